package core.common.base.base;

/** The app's drawable resources under the name the account screens import. */
public final class Drawables extends com.lanlevel.cameraaccts.R.drawable {
    private Drawables() {
    }
}
