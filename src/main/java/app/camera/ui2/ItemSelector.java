package app.camera.ui2;

/**
 * The view that shows a row of camera menus; a menu asks it to redraw after its selection
 * changes.
 */
public interface ItemSelector {
    void refresh();
}
