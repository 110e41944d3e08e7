package app.banner;

/** The app's layout resources, under the name the view bindings use. */
public final class AppLayoutRes extends com.lanlevel.cameraaccts.R.layout {
    private AppLayoutRes() {
    }
}
