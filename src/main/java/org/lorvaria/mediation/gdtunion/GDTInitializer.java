/*
 * Starts the GDT SDK with the app key from GDTConfiguration and reports the outcome to the
 * optional callback.
 */
package org.lorvaria.mediation.gdtunion;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;
import com.qq.e.comm.managers.GDTAdSdk;

import app.ads.sdk.config.InitCallback;

/**
 * 广点通初始化: starts the SDK with the configured app key; no key, no start.
 */
public class GDTInitializer implements InitCallback {

    @Override
    public void initialize(@NonNull Context context, @Nullable Callback2 callback2) {
        String appKey = GDTConfiguration.getInstance().getAppKey();
        // A null or empty key reports failure and skips GDTAdSdk.init; otherwise onSuccess is
        // called right after init returns.
        if (Strings.isNullOrEmpty(appKey)) {
            if (callback2 != null) {
                callback2.onFailure();
            }
            return;
        }
        GDTAdSdk.init(context, appKey);
        if (callback2 != null) {
            callback2.onSuccess();
        }
    }
}
