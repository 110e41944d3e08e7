package com.beldarex.core.feature.material.edit.util;

import android.content.Context;
import android.os.Bundle;

import app.report.EventReporter;

/** Reports a material download's outcome on the app's analytics queue. */
public final class EventTracker {
    public static final EventTracker INSTANCE = new EventTracker();

    private EventTracker() {
    }

    public void report(Context context, int type, String pageId, long duration, String code, String fromSource, String times) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("page_id", pageId);
        bundle.putLong("duration", duration);
        bundle.putString("code", code);
        bundle.putString("from", fromSource);
        bundle.putString("times", times);
        EventReporter.getInstance().sendEventDeferred("material_download", type, bundle, 0, 0,
                System.currentTimeMillis(), false, false, null, null);
    }
}
