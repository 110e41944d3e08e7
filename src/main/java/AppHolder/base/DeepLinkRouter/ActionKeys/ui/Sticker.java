package AppHolder.base.DeepLinkRouter.ActionKeys.ui;

/** The app's styleable attributes under the name the drag container imports. */
public class Sticker extends com.lanlevel.cameraaccts.R.styleable {
}
