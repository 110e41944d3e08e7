package app.camera.ui2;

import app.ui.camera.view.panel.carousel.model.AppConfig;

/**
 * The view that shows a row of camera menus; a menu asks it to redraw after its selection
 * changes.
 */
public interface ItemSelector {
    void refresh();

    /** A carousel control's current item changed: redraw it. */
    default void update(AppConfig control) {
        refresh();
    }

    /** A carousel control was moved to another position: redraw it. */
    default void select(AppConfig control) {
        refresh();
    }
}
