package org.lorvaria.mediation.baidu;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.google.common.base.Strings;

import app.ads.sdk.config.InitCallback;

import app.display.hdr.device.StringDecryptor;

public class BaiduInitializer implements InitCallback {

    public static final String TAG = StringDecryptor.decrypt("KR9VPiQPA008DA0DQzAfTyhYPAkU");

    @SuppressLint("LongLogTag")
    @Override
    public void initialize(@NonNull final Context context, @Nullable final InitCallback.Callback2 FontLoader) {
        final String appKey = BaiduConfiguration.getInstance().getAppKey();
        if (Strings.isNullOrEmpty(appKey)) {
            if (FontLoader != null) {
                FontLoader.onFailure();
            }
            return;
        }

        new BDAdConfig.Builder().setAppsid(appKey).build(context).init();

        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        MobadsPermissionSettings.setPermissionLocation(true);
        MobadsPermissionSettings.setPermissionStorage(true);
        MobadsPermissionSettings.setPermissionAppList(true);

        if (FontLoader != null) {
            FontLoader.onSuccess();
        }
    }
}
