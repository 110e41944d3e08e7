package app.data.feed.page;

/** The app's raw resources, under the name the dynamic wallpaper guide reads them by. */
public final class ResourceIds extends com.lanlevel.cameraaccts.R.raw {
    private ResourceIds() {
    }
}
