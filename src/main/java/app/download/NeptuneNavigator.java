/*
 * Opens the "neptune" destination through AppInfo only when the device falls into a rollout
 * bucket. One method reads the bucket from remote config, and the other takes it as an argument.
 */
package app.download;

import android.os.Bundle;

import app.channel.AppInfo;
import app.config3.RolloutBucket2;

public class NeptuneNavigator {

    public static void navigateIfEnabled(int to, Bundle extras, boolean bucketCheck) {
        // With bucketCheck false, the rollout gate is skipped and navigation always happens.
        if (bucketCheck) {
            // The config default is "10", and a non-numeric value makes parseInt throw
            // NumberFormatException.
            String dp = AppInfo.getConfigValue("yGMhWU0", String.valueOf(10));
            int bucket = Integer.parseInt(dp);
            if (!RolloutBucket2.isInRollout(AppInfo.getContext(), bucket)) {
                return;
            }
        }
        AppInfo.navigate("neptune", to, extras);
    }

    public static void navigateInBucket(int to, Bundle extras, int bucket) {
        if (!RolloutBucket2.isInRollout(AppInfo.getContext(), bucket)) {
            return;
        }
        AppInfo.navigate("neptune", to, extras);
    }
}
