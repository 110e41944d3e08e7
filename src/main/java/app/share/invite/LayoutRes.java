package app.share.invite;

/**
 * The app's layout resources: the invite share screen and the SMS contact rows.
 */
public final class LayoutRes extends com.lanlevel.cameraaccts.R.layout {
    private LayoutRes() {
    }
}
