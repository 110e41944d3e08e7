package ads.nativecard;

/** The app's view ids under the short name the ad cards of this package use. */
public class BaseAdapter extends com.lanlevel.cameraaccts.R.id {
}
