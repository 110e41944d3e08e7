package app.cartoon.magic.core.face;

/** The cartoon face jobs' name for the app's R.string: its fields are the app's string resources. */
public final class Strings extends com.lanlevel.cameraaccts.R.string {

    private Strings() {
    }
}
