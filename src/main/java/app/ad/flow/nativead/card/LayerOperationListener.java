package app.ad.flow.nativead.card;

/** The app's drawables resources under the short name the ad cards of this package use. */
public class LayerOperationListener extends com.lanlevel.cameraaccts.R.drawable {
}
