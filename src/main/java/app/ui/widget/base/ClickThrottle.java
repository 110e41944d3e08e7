package app.ui.widget.base;

/** The app's string resources under the name the loading overlay imports. */
public class ClickThrottle extends com.lanlevel.cameraaccts.R.string {
}
