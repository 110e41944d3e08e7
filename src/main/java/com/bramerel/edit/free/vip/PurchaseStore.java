package com.bramerel.edit.free.vip;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the id of the last product bought, so the app knows it after a restart.
 */
public final class PurchaseStore {
    public static final PurchaseStore INSTANCE = new PurchaseStore();

    private static final String PREFS = "vip_purchase";
    private static final String KEY_PRODUCT = "product_id";

    private PurchaseStore() {
    }

    public final void save(Context context, String productId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString(KEY_PRODUCT, productId).apply();
    }
}
