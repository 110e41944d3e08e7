package app.resources;

/** The app's layouts under the short name the web dialogs use. */
public class LayoutIds extends com.lanlevel.cameraaccts.R.layout {
}
