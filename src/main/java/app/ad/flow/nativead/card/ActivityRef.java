package app.ad.flow.nativead.card;

/** The app's strings resources under the short name the ad cards of this package use. */
public class ActivityRef extends com.lanlevel.cameraaccts.R.string {
}
