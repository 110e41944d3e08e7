package app.share.invite;

/**
 * The app's string resources: the texts of the invite share screen.
 */
public final class StringRes2 extends com.lanlevel.cameraaccts.R.string {
    private StringRes2() {
    }
}
