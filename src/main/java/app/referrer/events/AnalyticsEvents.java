package app.referrer.events;

import android.os.Bundle;

import app.channel.AppInfo;

/**
 * Reports an install-referrer event: the channel written in the apk, the channel the app runs
 * under and the referrer the store handed over.
 */
public final class AnalyticsEvents {

    private AnalyticsEvents() {
    }

    public static void logEvent(String event, String action, String apkChannel, String channel, String referrer) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putString("apk_channel", apkChannel);
        bundle.putString("channel", channel);
        bundle.putString("referrer", referrer);
        AppInfo.logEvent(event, 0, bundle);
    }
}
