package ads.nativecard;

/** The app's strings under the short name the ad cards of this package use. */
public class ActivityRef extends com.lanlevel.cameraaccts.R.string {
}
