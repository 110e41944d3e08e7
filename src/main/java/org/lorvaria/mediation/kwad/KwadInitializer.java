/*
 * Starts the Kwad ad SDK with the key from KwadConfiguration and reports the outcome through an
 * optional callback. A null or empty key ends initialization at once with a failure callback.
 * Otherwise the SDK is configured, recommendation flags and the debug switch are set, a broadcast
 * is sent, and success is reported last.
 */
package org.lorvaria.mediation.kwad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import app.channel.AppInfo;
import ads.config.DebugSwitch;
import app.ads.sdk.config.InitCallback;

import app.display.hdr.device.StringDecryptor;

/**
 * @description: 快手初始化.
 */
public class KwadInitializer implements InitCallback {
    public static final String TAG = StringDecryptor.decrypt("KR9VPiQPA008DA0DQzAfTyFONAk=");

    @SuppressLint("LongLogTag")
    @Override
    public void initialize(@NonNull Context context, @Nullable Callback2 FontLoader) {
        // If the configuration class cannot be loaded, getInstance throws a RuntimeException that
        // leaves this method before either callback runs.
        String kwadKey = KwadConfiguration.getInstance().getAppKey();
        if (Strings.isNullOrEmpty(kwadKey)) {
            if (FontLoader != null) {
                FontLoader.onFailure();
            }
            return;
        }
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(kwadKey)
                .appName(AppInfo.getAppName())
                .showNotification(true)
                .debug(false)
                .build());

        KsAdSDK.setPersonalRecommend(true); // 打开个性化推荐
        KsAdSDK.setProgrammaticRecommend(true); // 打开程序化推荐

        DebugSwitch.setDebug(true);
        // The broadcast is sent only after KsAdSDK.init has been called, so its receivers act on
        // an initialized SDK.
        context.sendBroadcast(new Intent(StringDecryptor.decrypt("AARdJwIIDhc8AxUPVyFDAAlNPAIPRHICMigkcAEyIiV0BSEkPnw=")));

        // Success is signalled only after every step above has run without throwing.
        if (FontLoader != null) {
            FontLoader.onSuccess();
        }
    }
}
