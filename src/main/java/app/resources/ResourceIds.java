package app.resources;

/** The app's styles under the short name the web dialogs use. */
public class ResourceIds extends com.lanlevel.cameraaccts.R.style {
}
