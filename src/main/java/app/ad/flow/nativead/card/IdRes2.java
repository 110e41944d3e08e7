package app.ad.flow.nativead.card;

/** The app's view ids under the short name the ad cards of this package use. */
public class IdRes2 extends com.lanlevel.cameraaccts.R.id {
}
