package app.base.editor.common;

/**
 * The app's view ids, under the name the title bar reads them by.
 */
public final class ImageLoader2 extends com.lanlevel.cameraaccts.R.id {
    private ImageLoader2() {
    }
}
