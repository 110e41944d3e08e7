package app.ad.flow.nativead.common;

/**
 * The app's string resources, under the name the ad layer reads them by.
 */
public final class StringRes2 extends com.lanlevel.cameraaccts.R.string {
    private StringRes2() {
    }
}
