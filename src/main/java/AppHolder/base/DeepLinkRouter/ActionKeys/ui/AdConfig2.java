package AppHolder.base.DeepLinkRouter.ActionKeys.ui;

/** The app's layouts under the name the drag container imports. */
public class AdConfig2 extends com.lanlevel.cameraaccts.R.layout {
}
