package app.data.feed.page.res;

/** The app's colour resources, under the name the dynamic wallpaper guide reads them by. */
public final class IllegalStateFailure extends com.lanlevel.cameraaccts.R.color {
    private IllegalStateFailure() {
    }
}
