package app.camera.core.ui.edit.photo.widget;

/** A menu item that acts again when tapped while its tool is already open. */
public interface ReselectableItem {
    void onReselected();
}
