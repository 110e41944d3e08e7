package app.ad.flow.nativead.card;

/** The app's layouts resources under the short name the ad cards of this package use. */
public class BaseRecyclerAdapter extends com.lanlevel.cameraaccts.R.layout {
}
