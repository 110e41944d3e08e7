/*
 * Answers feature-gate questions by asking RolloutBucket or RolloutBucket2 whether this device
 * falls within a rollout of a given size. Most gates pass a fixed 1. isDelayEnabled reads its size
 * from remote config, and isEnabledForUser lets test mode skip the bucket check.
 */
package app.cache.expiry;

import android.content.Context;
import android.text.TextUtils;

import app.channel.AppInfo;
import app.config3.RolloutBucket;
import app.config3.RolloutBucket2;
import app.display.hdr.device.StringDecryptor;

public class Layer {
    public static boolean isAlphaEnabled(Context context) {
        return RolloutBucket2.isInRollout(context, 1);
    }

    public static boolean isBetaEnabled(Context context) {
        return RolloutBucket.isInRollout(context, 1);
    }

    public static boolean isGammaEnabled(Context context) {
        return RolloutBucket2.isInRollout(context, 1);
    }

    public static boolean isDeltaEnabled(Context context) {
        return RolloutBucket.isInRollout(context, 1);
    }

    public static boolean isEpsilonEnabled(Context context) {
        return RolloutBucket.isInRollout(context, 1);
    }

    public static boolean isDelayEnabled() {
        String delayStr = AppInfo.getConfigValue(StringDecryptor.decrypt(""), "");
        // Falls back to 10 when the config value is missing or empty. A non-numeric value also
        // leaves 10 because the parse exception is swallowed: "25" gives 25, while "abc" gives 10.
        int interval = 10;
        if (!TextUtils.isEmpty(delayStr)) {
            try {
                interval = Integer.parseInt(delayStr);
            } catch (Exception ignored) {}
        }
        return RolloutBucket2.isInRollout(AppInfo.getContext(), interval);
    }

    public static boolean isEnabledForUser() {
        // Test mode always enables the feature, whatever bucket the device is in.
        if (AppInfo.isTestMode())
            return true;
        return RolloutBucket2.isInRollout(AppInfo.getContext(), 1);
    }
}
