package app.update3;

/**
 * The app's string resources: the strings the update prompts read.
 */
public final class StringRes2 extends com.lanlevel.cameraaccts.R.string {
    private StringRes2() {
    }
}
