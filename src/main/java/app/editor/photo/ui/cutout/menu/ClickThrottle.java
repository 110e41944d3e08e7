package app.editor.photo.ui.cutout.menu;

/**
 * What the canvas calls when a layer is clicked, at most once in the time the edit view sets.
 */
public interface ClickThrottle {
}
