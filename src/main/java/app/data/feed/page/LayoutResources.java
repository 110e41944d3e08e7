package app.data.feed.page;

/** The app's layout resources, under the name the wallpaper pages reads them by. */
public final class LayoutResources extends com.lanlevel.cameraaccts.R.layout {
    private LayoutResources() {
    }
}
