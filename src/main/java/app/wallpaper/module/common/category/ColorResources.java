package app.wallpaper.module.common.category;

/** The app's color resources, under the name the wallpaper pages read them by. */
public final class ColorResources extends com.lanlevel.cameraaccts.R.color {
    private ColorResources() {
    }
}
