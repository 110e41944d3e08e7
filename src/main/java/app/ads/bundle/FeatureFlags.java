/*
 * Exposes one config-driven boolean switch read through AppInfo; it is true when the value is
 * absent and false for anything but "true".
 */
package app.ads.bundle;

import androidx.annotation.RestrictTo;

import app.channel.AppInfo;
import lib.protect.core.text.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class FeatureFlags {
    static {
        StringDecoder.decode("");
    }

    public static boolean isEnabled() {
        return Boolean.parseBoolean(
                AppInfo.getConfigValue(StringDecoder.decode(""), StringDecoder.decode(""),
                        Boolean.TRUE.toString()));
    }
}
