package app.res;

/** The app's string resources, under the name the album code reads them by. */
public final class StringRes2 extends com.lanlevel.cameraaccts.R.string {
    private StringRes2() {
    }
}
