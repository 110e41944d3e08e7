package app.feature.core.base.wallpaper;

/** Who sets a still wallpaper once its picture is ready: the app's own setter unless another is given. */
public final class WallpaperCallbacks {

    public static final WallpaperCallbacks INSTANCE = new WallpaperCallbacks();

    public OnCompletedListener listener = new StillWallpaperSetter();

    private WallpaperCallbacks() {
    }

    public OnCompletedListener getListener() {
        return listener;
    }

    public void setListener(OnCompletedListener listener) {
        this.listener = listener;
    }
}
