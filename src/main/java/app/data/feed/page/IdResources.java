package app.data.feed.page;

/** The app's id resources, under the name the wallpaper pages reads them by. */
public final class IdResources extends com.lanlevel.cameraaccts.R.id {
    private IdResources() {
    }
}
