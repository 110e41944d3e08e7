package app.puzzle.rating.feature.common.market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

/**
 * Tool for detecting installed app markets and jumping to them
 */
public final class JumpAppMarket {
    /**
     * Stateless singleton; every method works only from its arguments, so one shared instance
     * serves all callers.
     */
    public static final JumpAppMarket INSTANCE = new JumpAppMarket();

    static {
        Intrinsics.checkNotNullExpressionValue(INSTANCE.getClass().getName(), "JumpAppMarket.javaClass.name");
    }
    
    /**
     * Jump to specified app market
     * 
     * @param context Application context
     * @param marketPkg Target market package name
     */
    public final void jumpToMarket(Context context, String marketPkg) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(marketPkg, "marketPkg");
        try {
            // The details page is for this app's own package; marketPkg only chooses which store
            // opens it.
            Uri uri = Uri.parse(Intrinsics.stringPlus("market://details?id=", context.getPackageName()));
            Intrinsics.checkNotNullExpressionValue(uri, "parse(\"market://details?id=\" + context.packageName)");
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // Restricts resolution to that one market, so no chooser appears and other stores are
            // not used.
            intent.setPackage(marketPkg);
            // FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If the market has no matching activity, nothing happens and the caller gets no
            // signal.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } catch (Exception exception) {
            // Ignored: the market could not be opened
        }
    }
    
    /**
     * Detect installed market, priority: Huawei > OPPO > vivo > Xiaomi > Tencent
     * 
     * @param context Application context
     * @return Installed market package name
     */
    public final String detectMarketPackage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = "";
        // First installed market wins. Both OPPO packages are tried, legacy first. Returns "" when
        // none is found.
        if (!isInstalled(context, "com.huawei.appmarket")) {
            if (isInstalled(context, "com.oppo.market")) {
                string = "com.oppo.market";
            } else if (isInstalled(context, "com.heytap.market")) {
                string = "com.heytap.market";
            } else if (isInstalled(context, "com.bbk.appstore")) {
                string = "com.bbk.appstore";
            } else if (isInstalled(context, "com.xiaomi.market")) {
                string = "com.xiaomi.market";
            } else if (isInstalled(context, "com.tencent.android.qqdownloader")) {
                string = "com.tencent.android.qqdownloader";
            }
        } else {
            string = "com.huawei.appmarket";
        }
        return string;
    }
    
    /**
     * Get brand name by market package
     * 
     * @param pkg Market package name
     * @return Brand name
     */
    public final String brandOf(String pkg) {
        if (pkg != null) {
            switch (pkg) {
                case "com.huawei.appmarket":
                    return "HUAWEI";
                case "com.heytap.market":
                    return "OPPO";
                case "com.xiaomi.market":
                    return "XIAOMI";
                case "com.bbk.appstore":
                    return "VIVO";
                case "com.oppo.market":
                    return "OPPO";
                default:
                    return "";
            }
        }
        return "";
    }
    
    /**
     * Check if package is installed
     * 
     * @param context Application context
     * @param pkg Package name
     * @return True if installed
     */
    public final boolean isInstalled(Context context, String pkg) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pkg, "pkg");
        try {
            // GET_SIGNATURES
            context.getPackageManager().getPackageInfo(pkg, 256);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }
}
