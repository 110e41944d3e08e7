package app.core.ui.ads.flow;

/** The app's colours under the short name the flow ad card uses. */
public class ColorRes2 extends com.lanlevel.cameraaccts.R.color {
}
