package app.data.feed.page;

/** The app's drawable resources, under the name the wallpaper pages reads them by. */
public final class DrawableResources extends com.lanlevel.cameraaccts.R.drawable {
    private DrawableResources() {
    }
}
