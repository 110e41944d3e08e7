package app.ad.flow.nativead;

/** The app's layouts under the short name the ad loading view reads them by. */
public class BaseRecyclerAdapter extends com.lanlevel.cameraaccts.R.layout {
}
