/*
 * Per-network switch read through AppInfo.getConfigValue rather than preferences. The lookup uses
 * a fixed group key and an item key made from the adapter's source tag plus a suffix.
 */
package app.adblock.prefs;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.channel.AppInfo;
import app.display.hdr.device.StringDecryptor;

/**
 * 按网络源读取的开关配置，未配置时默认开启
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class NetworkFlags {

    static {
        StringDecryptor.decrypt("");
    }

    public static final String key = StringDecryptor.decrypt("");

    public static boolean isEnabled(@NonNull BaseCustomNetWork<?, ?> nativeAdAdapter) {
        String configKey = nativeAdAdapter.getSourceTag() + StringDecryptor.decrypt("");
        // The default "true" leaves unconfigured networks enabled. Boolean.parseBoolean accepts
        // only "true", ignoring case, so any other stored text, including "1", disables the
        // network.
        String config = AppInfo.getConfigValue(key, configKey, Boolean.TRUE.toString());
        boolean bool = Boolean.parseBoolean(config);
        final boolean isValidConfig = bool;
        return isValidConfig;
    }

}
