/*
 * Adds store diagnostics to a bundle: a version string, the key count from StoreFacade and the
 * entry count of the cache files directory, only when RolloutBucket2.isInRollout(..., 1) holds.
 */
package app.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import app.core.channel.AppInfo;
import app.core.thread.config.CloudConfig;
import app.config3.RolloutBucket2;

import java.io.File;

public final class DiagnosticsReporter implements CloudConfig.BundleHandler {
    @SuppressLint("LongLogTag")
    @Override
    public final void handle(Bundle bundle, Context context) {
        String[] list;
        if (bundle == null) {
            return;
        }
        if (!RolloutBucket2.isInRollout(AppInfo.getContext(), 1)) {
            return;
        }
        bundle.putString("CV_s", "1.7.0");
        bundle.putInt("CS_AC_l", StoreFacade.countKeys());
        File dir = CacheFiles.filesDir(AppInfo.getContext());
        int i = 0;
        // File.list returns null when the path is not a readable directory, so the count then
        // stays 0.
        if ((list = dir.list()) != null) {
            i = list.length;
        }
        bundle.putInt("CS_FC_l", i);
    }
}
