package app.ads.mediation.card.sdk;

/** The app's layouts under the short name the ad cards of this package use. */
public class AdLayouts extends com.lanlevel.cameraaccts.R.layout {
}
