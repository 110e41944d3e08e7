package ads.nativecard;

/** The app's colours under the short name the ad cards of this package use. */
public class ColorRes2 extends com.lanlevel.cameraaccts.R.color {
}
