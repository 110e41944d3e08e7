package app.core.ui.ads.flow;

/** The app's strings under the short name the flow ad card uses. */
public class StringRes2 extends com.lanlevel.cameraaccts.R.string {
}
