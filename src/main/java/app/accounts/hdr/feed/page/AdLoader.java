package app.accounts.hdr.feed.page;

import com.camera.core.common.StringUtils;

/**
 * The feed page's ad state: whether a rewarded ad is loaded and waiting to be shown.
 */
public final class AdLoader {
    public static final AdLoader INSTANCE = new AdLoader();

    private AdLoader() {
    }

    public final boolean isLoaded() {
        return StringUtils.isLoaded();
    }
}
