package com.lib.core.common.ui.feed;

import android.content.Context;

import ads.consent.bridge.EventTracker;

/** Reports a tap on a feed template: its id, use count and extra data. */
public final class ItemClickLogger {
    private ItemClickLogger() {
    }

    public static void log(Context context, String id, String count, String extra) {
        EventTracker.report(id, count, extra);
    }
}
