package app.share.invite;

/**
 * The app's id resources: the views of the invite share screen.
 */
public final class IdRes extends com.lanlevel.cameraaccts.R.id {
    private IdRes() {
    }
}
