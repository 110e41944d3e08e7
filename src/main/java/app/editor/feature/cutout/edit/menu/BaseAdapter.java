package app.editor.feature.cutout.edit.menu;

import java.util.ArrayList;
import java.util.List;

import app.ui.lifecycle.PageContract;
import app.ui.page.model.PageState;

/** The cutout editor's menu: its pages and the one chosen. */
public abstract class BaseAdapter {

    public final List<PageContract> items = new ArrayList<>();
    public int selectedPosition;

    /** The page that shows the given state. */
    public abstract PageContract toContract(PageState state);

    public List<PageContract> getItems() {
        return items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
