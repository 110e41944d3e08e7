package app.gallery.puzzle.editor.module;

/**
 * The puzzle editor's name for the app's R.drawable: its fields are the app's drawable resources.
 */
public final class DrawableIds extends com.lanlevel.cameraaccts.R.drawable {

    private DrawableIds() {
    }
}
