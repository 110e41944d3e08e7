package app.base.editor.common;

/**
 * The app's styleable attributes, under the name the title bar reads them by.
 */
public final class Sticker extends com.lanlevel.cameraaccts.R.styleable {
    private Sticker() {
    }
}
