/*
 * Receives broadcasts and turns each recognised action into work: most actions post a numbered
 * message to the target handler, one stores a Sticker in AppContext, one notifies tag listeners,
 * and one schedules a delayed tag refresh. Intents are dropped unless their extras can be read and
 * AppInfo reports ready.
 */
package app.store;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import bolts.Task;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import sdk.app.common.context.AppContext;
import app.cache.remote.RemoteConfig;
import sdk.config.sync.RemoteEvents;
import app.channel.AppInfo;

public final class CloudSyncReceiver extends BroadcastReceiver {

    public final BaseFragment target;
    /**
     * Guards the delayed sync: once set, further sync actions are skipped until something clears
     * it.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);

    public CloudSyncReceiver(BaseFragment target) {
        this.target = target;
    }

    @SuppressLint("LongLogTag")
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent == null) {
            return;
        }
        // Intents whose extras cannot be read are ignored.
        boolean isCloud = false;
        try {
            intent.getSerializableExtra("");
            isCloud = true;
        } catch (Exception e) {
        }
        if (!isCloud) {
            return;
        }

        final String action = intent.getAction();

        // Checked after the extras probe, so nothing is dispatched before the app reports ready.
        if (!AppInfo.isReady())
            return;
        // Message 2 carries the map itself as obj; extras that are missing or not a HashMap are
        // ignored without sending anything.
        if ("".equals(action)) {
            Serializable user = intent.getSerializableExtra("");
            if (user != null && user instanceof HashMap) {
                //noinspection unchecked
                HashMap<String, String> kv = (HashMap<String, String>) user;
                target.sendMessage(target.obtainMessage(2, kv));
            }
        } else if ("".equals(action)) {
            Serializable user = intent.getSerializableExtra("");
            if (user != null && user instanceof HashMap) {
                //noinspection unchecked
                HashMap<String, String> kv = (HashMap<String, String>) user;
                target.sendMessage(target.obtainMessage(3, kv));
            }
        } else if (TextUtils.equals("", action) || TextUtils.equals(AppContext.getTagAction(), action)) {
            Serializable tag = intent.getSerializableExtra("");
            if (tag != null && tag instanceof Sticker) {
                Sticker cloudTag = (Sticker) tag;
                AppContext.setSticker(cloudTag);
            }
        } else if (TextUtils.equals("", action)) {
            // Removing pending 4s first collapses a burst of these broadcasts into a single queued
            // message.
            target.removeMessages(4);
            target.sendEmptyMessage(4);
        } else if (TextUtils.equals("", action)) {
            String token = intent.getStringExtra("");
            if (token != null) {
                // Only the newest token stays queued, because any earlier undelivered 5 is removed
                // before posting.
                target.removeMessages(5);
                target.sendMessage(target.obtainMessage(5, token));
            }
        } else if (TextUtils.equals(RemoteEvents.ACTION_REMOTE, action)) {
            AppContext.notifyTags(Sticker.USER_TAGS_UPDATED);
        } else if (TextUtils.equals(RemoteConfig.ACTION_SYNC, action) && !running.get()) {
            // Waits 3000 ms, then runs TagSyncContinuation on the background executor, which sends
            // the same user-tags notification as the remote action branch.
            Task.delay(3000L).continueWith(TagSyncContinuation.INSTANCE, Task.BACKGROUND_EXECUTOR);
            running.set(true);
        }
    }
}
