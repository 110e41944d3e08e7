package app.ads.mediation.card.sdk;

/** The app's strings under the short name the ad cards of this package use. */
public class AdStrings extends com.lanlevel.cameraaccts.R.string {
}
