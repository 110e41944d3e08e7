package app.data.feed.page.res;

/** The app's style resources, under the name the dynamic wallpaper guide reads them by. */
public final class ListUtils extends com.lanlevel.cameraaccts.R.style {
    private ListUtils() {
    }
}
