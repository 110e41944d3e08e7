package AppHolder.base.DeepLinkRouter.res;

/** The app's styleable attributes under the name the custom widgets import. */
public class WidgetStyleables extends com.lanlevel.cameraaccts.R.styleable {
}
