/*
 * Base model for a carousel control that cycles through a list of items, tracking the chosen
 * index, visibility and selection state. Clicks and position changes go through dialogUtil to
 * update the view, then notify the registered listener; items and dialogUtil must be set before
 * onClick or setPosition run.
 */
package app.ui.camera.view.panel.carousel.model;

import java.util.List;

import app.ui.camera.view.panel.ControlPanel;
import app.camera.ui2.ItemSelector;
import ratio.ListenerBinder;

public abstract class AppConfig implements EventTracker, ListenerBinder {
    public ItemSelector dialogUtil;
    public List<AppContext> items;
    public ControlPanel.NetworkResponse listener;
    public int position;
    public boolean visible = true;
    public boolean selected;

    public AppConfig(ImageLoader2 iconLoader) {
    }

    @Override
    public void onClick() {
        onBeforeClick();

        // Advance to the next item, wrapping around to the first one
        if (++position >= items.size()) {
            position = 0;
        }

        dialogUtil.update(this);

        dialogUtil.refresh();

        if (listener != null) {
            listener.onChanged(this);
        }
    }

    @Override
    public List<AppContext> getItems() {
        return items;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setSelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
        }
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void onBeforeClick() {
    }

    public void notifyChanged() {
        dialogUtil.update(this);
        if (listener != null) {
            listener.onChanged(this);
        }
    }

    @Override
    public void setListener(ControlPanel.NetworkResponse listener) {
        this.listener = listener;
    }

    @Override
    public void setPosition(int position) {
        // Setting the current position again returns early, so no select, update or listener call
        // happens.
        if (this.position == position) {
            return;
        }
        this.position = position;
        dialogUtil.select(this);
        notifyChanged();
    }


    @Override
    public int getPosition() {
        return position;
    }
}
