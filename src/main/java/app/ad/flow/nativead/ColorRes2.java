package app.ad.flow.nativead;

/** The app's colours under the short name the ad loading view reads them by. */
public class ColorRes2 extends com.lanlevel.cameraaccts.R.color {
}
