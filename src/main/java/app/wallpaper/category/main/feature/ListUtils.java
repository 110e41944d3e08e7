package app.wallpaper.category.main.feature;

/** The app's style resources, under the name the wallpaper web dialog reads them by. */
public final class ListUtils extends com.lanlevel.cameraaccts.R.style {
    private ListUtils() {
    }
}
