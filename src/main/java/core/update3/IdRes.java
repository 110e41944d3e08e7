package core.update3;

/**
 * The app's id resources: the view ids of the update notifications.
 */
public final class IdRes extends com.lanlevel.cameraaccts.R.id {
    private IdRes() {
    }
}
