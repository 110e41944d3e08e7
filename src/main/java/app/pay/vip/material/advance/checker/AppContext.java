package app.pay.vip.material.advance.checker;

import app.channel.AppInfo;

/** Whether a paid (advance) material is still locked: it is for every user who is not VIP. */
public final class AppContext {

    private AppContext() {
    }

    public static boolean needsDownload(String materialId) {
        return !AppInfo.isVip();
    }
}
