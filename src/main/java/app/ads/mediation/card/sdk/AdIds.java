package app.ads.mediation.card.sdk;

/** The app's view ids under the short name the ad cards of this package use. */
public class AdIds extends com.lanlevel.cameraaccts.R.id {
}
