package app.core.ui.ads.flow;

/** The app's view ids under the short name the flow ad card uses. */
public class IdRes2 extends com.lanlevel.cameraaccts.R.id {
}
