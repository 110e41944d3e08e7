package ads.nativecard;

/** The app's animations under the short name the ad cards of this package use. */
public class AnimRes extends com.lanlevel.cameraaccts.R.anim {
}
