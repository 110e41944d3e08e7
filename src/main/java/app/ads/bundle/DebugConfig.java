package app.ads.bundle;

import androidx.annotation.RestrictTo;

import app.channel.AppInfo;
import app.display.hdr.device.StringDecryptor;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class DebugConfig {

    static {
        StringDecryptor.decrypt("");
    }

    public static boolean isEnabled() {
        return Boolean.parseBoolean(AppInfo.getConfigValueOrDefault(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                Boolean.TRUE.toString()));
    }
}
