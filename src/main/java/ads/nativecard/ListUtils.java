package ads.nativecard;

/** The app's layouts under the short name the ad cards of this package use. */
public class ListUtils extends com.lanlevel.cameraaccts.R.layout {
}
