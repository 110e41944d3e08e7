package AppHolder.ui.DeepLinkRouter.Channel;

/** The app's colours under the name the verification-code field reads them by. */
public final class Layer extends com.lanlevel.cameraaccts.R.color {
}
