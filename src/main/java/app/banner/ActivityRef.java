package app.banner;

/** The app's layout resources, under the name the banner adapter uses. */
public final class ActivityRef extends com.lanlevel.cameraaccts.R.layout {
    private ActivityRef() {
    }
}
