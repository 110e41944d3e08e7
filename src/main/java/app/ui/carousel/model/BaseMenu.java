package app.ui.carousel.model;

import java.util.ArrayList;
import java.util.List;

import app.camera.ui2.ItemSelector;

/**
 * Base of the camera menus. Choosing an entry stores its position, lets the bound callback hand
 * the controller's listener to {@link #setIndexListener} (which reports the choice through
 * {@link #dispatchIndex}) and redraws the host.
 */
public abstract class BaseMenu implements ItemGroup {
    public ItemSelector selector;
    public List<MenuItem> items = new ArrayList<>();
    /** The chosen position; below zero until a choice is made, and the default counts then. */
    public int index = -1;
    /** Below zero: the default is the entry whose value is 0 (the first when none has). */
    public int defaultIndex = -1;
    public boolean enabled = true;
    public boolean shown = true;
    public boolean active;
    public ItemGroup.Binder binder;

    public BaseMenu(ItemSelector selector) {
        this.selector = selector;
    }

    @Override
    public void bind(ItemGroup.Binder binder) {
        this.binder = binder;
    }

    @Override
    public List<MenuItem> attemptCount() {
        return items;
    }

    public List<MenuItem> getItems() {
        return items;
    }

    /**
     * The menu's current entry, which its icon shows: the chosen one, else the default (defaultIndex,
     * or the entry whose value is 0, or the first).
     */
    public int getDefaultIndex() {
        if (index >= 0) {
            return index;
        }
        for (int i = 0; defaultIndex < 0 && i < items.size(); i++) {
            if (items.get(i).getValue() == 0) {
                return i;
            }
        }
        return Math.max(defaultIndex, 0);
    }

    @Override
    public int getIndex() {
        return getDefaultIndex();
    }

    public int getSelectedIndex() {
        return getIndex();
    }

    @Override
    public int selectedIndex() {
        return getSelectedIndex();
    }

    @Override
    public void onItemClick(int position) {
        if (!enabled || position < 0 || position >= items.size()) {
            return;
        }
        index = position;
        if (binder != null) {
            binder.onBind(this);
        }
        refresh();
    }

    /** A tap on the menu's icon moves to the next entry, wrapping to the first. */
    @Override
    public void onClick() {
        if (items.isEmpty()) {
            return;
        }
        onItemClick((getIndex() + 1) % items.size());
    }

    @Override
    public void setIndexListener(IndexListener listener) {
        dispatchIndex(listener);
    }

    public void dispatchIndex(IndexListener listener) {
        if (listener != null) {
            listener.onIndexChanged(getIndex());
        }
    }

    @Override
    public void loadItems() {
    }

    public void refresh() {
        if (selector != null) {
            selector.refresh();
        }
    }

    @Override
    public void setShown(boolean shown) {
        this.shown = shown;
    }

    @Override
    public boolean isVisible() {
        return shown;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public boolean isSelected() {
        return active;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isAvailable() {
        return enabled;
    }
}
