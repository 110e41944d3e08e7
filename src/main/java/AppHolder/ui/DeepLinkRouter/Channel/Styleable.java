package AppHolder.ui.DeepLinkRouter.Channel;

/** The app's styleables under the name the verification-code field reads them by. */
public final class Styleable extends com.lanlevel.cameraaccts.R.styleable {
}
