package app.wallpaper.core.ui.category;

/** The app's style resources, under the name the wallpaper privacy dialog reads them by. */
public final class ListUtils extends com.lanlevel.cameraaccts.R.style {
    private ListUtils() {
    }
}
