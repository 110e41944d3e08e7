package com.bramerel.edit.free.vip;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Lets a tip goods be bought only once per interval: a second tap on the same goods within it
 * is refused.
 */
public final class ClickThrottle {
    public static final ClickThrottle INSTANCE = new ClickThrottle();

    private static final String PREFS = "vip_click_throttle";
    private static final long INTERVAL = 3000L;

    private ClickThrottle() {
    }

    public final boolean canPurchase(Context context, String goodsId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long last = prefs.getLong(goodsId, 0L);
        if (now - last < INTERVAL) {
            return false;
        }
        prefs.edit().putLong(goodsId, now).apply();
        return true;
    }
}
