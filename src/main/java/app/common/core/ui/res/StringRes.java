package app.common.core.ui.res;

/** The app's string resources, under the name the filter catalogue reads them by. */
public final class StringRes extends com.lanlevel.cameraaccts.R.string {
    private StringRes() {
    }
}
