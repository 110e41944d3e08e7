package app.ad.flow.nativead.common;

/** The app's view ids under the short name the ad loading dialog reads them by. */
public class BaseAdapter extends com.lanlevel.cameraaccts.R.id {
}
