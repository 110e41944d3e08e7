package AppHolder.base.DeepLinkRouter.res;

/** The app's layouts under the name the custom widgets import. */
public class Layer extends com.lanlevel.cameraaccts.R.layout {
}
