package app.ad.flow.nativead.common;

/** The app's layouts under the short name the ad loading dialog reads them by. */
public class ListUtils extends com.lanlevel.cameraaccts.R.layout {
}
