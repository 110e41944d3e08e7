package core.common.base.base;

/** The app's layout resources under the name the account screens import. */
public final class Layouts extends com.lanlevel.cameraaccts.R.layout {
    private Layouts() {
    }
}
