package app.ads.banner.view.core.page.widget;

import android.content.Context;

import valrirel.HomeBanner;

import app.ads.banner.ui.widget.layer.view.Layer;

/** The banner view the template home page shows by default. */
public final class AdConfig2 {

    public static Layer getDefaultConfig(Context context) {
        return new HomeBanner(context, null);
    }
}
