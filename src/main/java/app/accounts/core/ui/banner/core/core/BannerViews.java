package app.accounts.core.ui.banner.core.core;

import android.content.Context;

/** Makes the home list's banner view. */
public final class BannerViews {
    private BannerViews() {
    }

    public static BannerView create(Context context) {
        return new BannerView(context);
    }
}
