package app.common.res;

/** The app's animations, under the name the guide views use. */
public final class AppConfig extends com.lanlevel.cameraaccts.R.anim {
    private AppConfig() {
    }
}
