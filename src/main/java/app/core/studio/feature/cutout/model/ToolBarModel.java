package app.core.studio.feature.cutout.model;

import android.util.SparseArray;

import app.core.studio.feature.cutout.listener.ListenerDefaults;
import app.core.studio.feature.cutout.listener.ToolListener;
import app.ui.page.model.PageState;

/** The cutout page's tool bar: its config, default state, value and the listener of each tool id. */
public class ToolBarModel {
    public final PageState config = new PageState(0);
    public final PageState pageState = new PageState(0);
    public final SparseArray<ToolListener> listeners = new SparseArray<>();
    public final ForwardButton forwardButton = new ForwardButton();
    public final MenuBar menuBar = new MenuBar();
    public int value;

    public PageState getConfig() {
        return config;
    }

    public PageState getPageState() {
        return pageState;
    }

    public int getValue() {
        return value;
    }

    public void setListener(int id, ToolListener listener) {
        listeners.put(id, listener);
        ListenerDefaults.add(listener);
    }

    public ForwardButton getForwardButton() {
        return forwardButton;
    }

    public MenuBar getMenuBar() {
        return menuBar;
    }
}
