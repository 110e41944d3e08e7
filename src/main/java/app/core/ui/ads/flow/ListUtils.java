package app.core.ui.ads.flow;

/** The app's layouts under the short name the flow ad card uses. */
public class ListUtils extends com.lanlevel.cameraaccts.R.layout {
}
