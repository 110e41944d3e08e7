package app.ui.carousel.model;

import java.util.List;

import ratio.ListenerBinder;

/**
 * A camera menu (ratio, timer, flash, lens, mode): a list of choices of which one is selected.
 */
public interface ItemGroup extends ListenerBinder {

    /** Hands a menu the listener that its choices go to. */
    interface Binder {
        void onBind(ListenerBinder binder);
    }

    /** Keeps the callback that hands the menu the controller's listener when a choice is made. */
    void bind(Binder binder);

    List<MenuItem> attemptCount();

    List<MenuItem> getItems();

    int getDefaultIndex();

    int getIndex();

    int selectedIndex();

    void onItemClick(int position);

    void onClick();

    void loadItems();

    void setShown(boolean shown);

    boolean isVisible();

    void setActive(boolean active);

    boolean isSelected();

    void setEnabled(boolean enabled);

    boolean isAvailable();
}
