package app.ads.sdk.bundle;

import android.content.Context;
import android.util.SparseIntArray;

/**
 * The layout and style an ad view showed a cached ad in, by the ad's cache id; 0 when the ad was
 * not shown in a registered view.
 */
public final class AppContext {
    public static final SparseIntArray LAYOUTS = new SparseIntArray();
    public static final SparseIntArray STYLES = new SparseIntArray();

    public static synchronized void register(int adCacheId, int layoutId, int styleId) {
        LAYOUTS.put(adCacheId, layoutId);
        STYLES.put(adCacheId, styleId);
    }

    public static synchronized int getLayoutId(Context context, int adCacheId) {
        return LAYOUTS.get(adCacheId);
    }

    public static synchronized int getStyleId(Context context, int adCacheId) {
        return STYLES.get(adCacheId);
    }
}
