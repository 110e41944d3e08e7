package AppHolder.base.DeepLinkRouter.ActionKeys.ui;

/** The app's view ids under the name the drag container imports. */
public class DimenUtils extends com.lanlevel.cameraaccts.R.id {
}
