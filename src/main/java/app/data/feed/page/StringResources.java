package app.data.feed.page;

/** The app's string resources, under the name the wallpaper pages reads them by. */
public final class StringResources extends com.lanlevel.cameraaccts.R.string {
    private StringResources() {
    }
}
