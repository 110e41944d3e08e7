package core.common.base.base;

/** The app's string resources under the name the account screens import. */
public final class Strings extends com.lanlevel.cameraaccts.R.string {
    private Strings() {
    }
}
