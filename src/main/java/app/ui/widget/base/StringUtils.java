package app.ui.widget.base;

/** The app's color resources under the name the loading overlay imports. */
public class StringUtils extends com.lanlevel.cameraaccts.R.color {
}
