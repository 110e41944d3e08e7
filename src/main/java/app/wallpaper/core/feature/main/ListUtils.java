package app.wallpaper.core.feature.main;

/** The app's style resources, under the name the wallpaper download dialog reads them by. */
public final class ListUtils extends com.lanlevel.cameraaccts.R.style {
    private ListUtils() {
    }
}
