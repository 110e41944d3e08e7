package app.ad.flow.nativead;

/** The app's view ids under the short name the ad loading view reads them by. */
public class IdRes2 extends com.lanlevel.cameraaccts.R.id {
}
