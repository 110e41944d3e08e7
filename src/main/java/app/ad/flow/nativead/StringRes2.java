package app.ad.flow.nativead;

/** The app's strings under the short name the ad loading view reads them by. */
public class StringRes2 extends com.lanlevel.cameraaccts.R.string {
}
