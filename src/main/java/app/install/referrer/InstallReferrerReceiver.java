package app.install.referrer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import bolts.Task;

import app.cache.remote.RemoteConfig;
import app.referrer.events.AnalyticsEvents;
import app.channel.AppInfo;
import app.notice.ApkChannelReader;
import app.notice.ReferrerStore;
import app.display.hdr.device.StringDecryptor;

public class InstallReferrerReceiver extends BroadcastReceiver implements Runnable {

    // -1 until registered; afterwards counts detected referrer mismatches
    public static int dirty = -1;

    public static void register() {
        if (dirty == -1) {
            dirty = 0;
            InstallReferrerReceiver receiver = new InstallReferrerReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(RemoteConfig.ACTION);
            AppInfo.getContext().registerReceiver(receiver, filter);
            receiver.run();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        Task.BACKGROUND_EXECUTOR.execute(this);
    }

    @Override
    public void run() {
        String referrer = RemoteConfig.getString(StringDecryptor.decrypt(""), "");
        String channel = AppInfo.getChannelId2();
        if (TextUtils.isEmpty(referrer) || referrer.equals(channel)) {
            return;
        }
        dirty ++;
        String channel2 = ApkChannelReader.getChannel(AppInfo.getContext());
        AnalyticsEvents.logEvent(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                channel2,
                channel,
                referrer
        );
        ReferrerStore.save(referrer);
    }
}
