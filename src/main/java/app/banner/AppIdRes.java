package app.banner;

/** The app's view ids, under the name the view bindings use. */
public final class AppIdRes extends com.lanlevel.cameraaccts.R.id {
    private AppIdRes() {
    }
}
