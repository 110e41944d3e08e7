package app.gallery.puzzle.editor.module;

/**
 * The puzzle editor's name for the app's R.string: its fields are the app's string resources.
 */
public final class StringIds extends com.lanlevel.cameraaccts.R.string {

    private StringIds() {
    }
}
