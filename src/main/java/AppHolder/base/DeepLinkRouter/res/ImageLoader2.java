package AppHolder.base.DeepLinkRouter.res;

/** The app's view ids under the name the custom widgets import. */
public class ImageLoader2 extends com.lanlevel.cameraaccts.R.id {
}
