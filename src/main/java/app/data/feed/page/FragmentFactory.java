/*
 * Central entry for the wallpaper feed: holds the placeholder image id, reads the feed switch from
 * RemoteConfig, forwards load reports for positive indexes to NoopTracker, and creates fresh
 * wallpaper or classify pages.
 */
package app.data.feed.page;

import app.payment.config.RemoteConfig;

public final class FragmentFactory {

    public static final FragmentFactory INSTANCE = new FragmentFactory();

    /** The image the wallpaper pages show while a picture loads. */
    public int placeholder;

    public final void setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
    }

    public final boolean isEnabled() {
        return RemoteConfig.isFeedEnabled();
    }

    public final void reportLoad(int index) {
        // Index 0 and negative indexes are not reported.
        if (index > 0) {
            NoopTracker.INSTANCE.reportLoad(index);
        }
    }

    public final LazyFragment createWallpaperFragment() {
        return new WallpaperFragment();
    }

    public final LazyFragment createClassifyFragment() {
        return new WallpaperClassifyFragment();
    }
}
