package app.update3;

/**
 * The app's layout resources: the layouts the update prompts and notifications read.
 */
public final class LayoutRes extends com.lanlevel.cameraaccts.R.layout {
    private LayoutRes() {
    }
}
