package app.base.editor.common;

/**
 * The app's layout resources, under the name the title bar reads them by.
 */
public final class Layer extends com.lanlevel.cameraaccts.R.layout {
    private Layer() {
    }
}
