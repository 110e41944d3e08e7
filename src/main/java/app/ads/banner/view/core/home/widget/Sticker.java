/*
 * Every choice here rests on the same ShareContext.isSameModel check on NIPAI and HUAHAI. When it
 * is true: type 2, five slots, an AppContext banner and the indicator on. When it is false: type
 * 1, four slots and an AppConfig banner, and isDefault returns true.
 */
package app.ads.banner.view.core.home.widget;

import android.content.Context;

import app.ads.banner.view.core.home.widget.observer.AppConfig;
import app.ads.banner.view.core.page.widget.home.AppContext;
import app.display.hdr.device.ShareContext;
import app.module.home.main.widget.tab.view.DimenUtils;

public final class Sticker {

    public static final DimenUtils createBanner(Context context) {
        if (getType() == 2) {
            return new AppContext(context, null, 0, 6, null);
        } else {
            return new AppConfig(context, null, 0, 6, null);
        }
    }

    public static final int getSlotCount() {
        return (ShareContext.isSameModel(ShareContext.EditorApp.NIPAI, ShareContext.EditorApp.HUAHAI) ? 5 : 4);
    }

    public static final int getType() {
        return (ShareContext.isSameModel(ShareContext.EditorApp.NIPAI, ShareContext.EditorApp.HUAHAI) ? 2 : 1);
    }

    /** The banner's page indicator shows on the five-slot kind. */
    public static final boolean isIndicatorEnabled() {
        return getType() == 2;
    }

    public static final boolean isDefault() {
        // XOR with true negates the check, so isDefault is true exactly when getType returns 1.
        return (ShareContext.isSameModel(ShareContext.EditorApp.NIPAI, ShareContext.EditorApp.HUAHAI) ^ true);
    }
}
