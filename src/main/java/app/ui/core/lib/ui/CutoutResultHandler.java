package app.ui.core.lib.ui;

/** The result handler the settings page's cutout entry gives the picker (PictureConfig keeps it). */
public class CutoutResultHandler {
}
