package app.core.ui.ads.flow;

/** The app's drawables under the short name the flow ad card uses. */
public class PageType extends com.lanlevel.cameraaccts.R.drawable {
}
