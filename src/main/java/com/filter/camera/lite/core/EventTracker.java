package com.filter.camera.lite.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Events of the face result views. The call carries every value of the event, those left at their
 * default as null; the event goes out under its page and action with the other given values, in
 * order, as its label.
 */
public final class EventTracker {

    public static void trackEvent(String page, String ref, String action, String value4, String value5, String value6,
                                  String value7, String value8, String value9, String value10, String key,
                                  String value12, String value13, String value14, String value15, String value16,
                                  String value17, int mask, Object marker) {
        List<String> values = new ArrayList<>();
        for (String value : new String[]{ref, value4, value5, value6, value7, value8, value9, value10, key,
                value12, value13, value14, value15, value16, value17}) {
            if (value != null) {
                values.add(value);
            }
        }
        com.filter.camera.lite.analytics.EventTracker.INSTANCE.track(page, action,
                values.isEmpty() ? null : TextUtils.join(",", values), null);
    }
}
