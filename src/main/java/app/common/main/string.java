package app.common.main;

/**
 * The app's string resources: the texts of the SMS contact picker.
 */
public final class string extends com.lanlevel.cameraaccts.R.string {
    private string() {
    }
}
