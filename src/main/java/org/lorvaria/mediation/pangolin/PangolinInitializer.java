/*
 * Starts the Pangolin ad SDK (TTAdSdk) with the app key from PangolinConfiguration, then reports
 * the outcome to the caller's Callback2 and to EventLogger. Before initializing, a flag from
 * AdBlockManager picks one of two TTAdConfig builds. The two builds match except for the
 * direct-download network types. Each SDK outcome logs one event carrying the start time, then
 * notifies the callback if it is non-null.
 */
package org.lorvaria.mediation.pangolin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.common.base.Strings;

import org.lorvaria.mediation.pangolin.init.TTAdManagerHolder;

import app.ads.bundle.EventLogger;
import app.ads.sdk.config.InitCallback;
import app.channel.AppInfo;

import app.adblock.prefs.AdBlockManager;
import app.display.hdr.device.StringDecryptor;

public class PangolinInitializer implements InitCallback {
    public static final String TAG = StringDecryptor.decrypt("KR9VPiQPA008DA0DQzAfTzpYOwoOBlA7");

    @SuppressLint("LongLogTag")
    @Override
    public void initialize(@NonNull Context context, @Nullable Callback2 callback) {
        // The key is read on every call, so a key set later is picked up by the next initialize.
        String key = PangolinConfiguration.getInstance().getAppKey();

        // A null or empty key fails at once, before TTAdSdk.init and before any event is logged,
        // so logged events only cover real init attempts.
        if (Strings.isNullOrEmpty(key)) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        // This flag is the only thing that decides which config branch runs.
        final boolean isUseHttps = AdBlockManager.getInstance(context).isEnabled(StringDecryptor.decrypt("EQY="));

        // The start time is captured before either init call, so both outcome logs measure from
        // it. It uses elapsedRealtime, which is not affected by wall-clock changes.
        final long start = SystemClock.elapsedRealtime();
        // Direct download network types are only set when the flag is off
        if (isUseHttps) {
            // This config is the same as the else branch, minus the directDownloadNetworkType
            // call.
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(key)
                    .useTextureView(true) //默认使用TextureView播放视频
                    .appName(TTAdManagerHolder.getAppName(AppInfo.getContext()))
                    .titleBarTheme(1)
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                    .debug(false)
                    .supportMultiProcess(false) //是否支持多进程，true支持
                    .build(), new TTAdSdk.InitCallback() {
                @Override
                public void fail(int code, String msg) {
                    // On failure the log gets the string "false" plus an extra detail: the error
                    // code and msg joined by a decoded separator.
                    EventLogger.logEvent("", "", start, StringDecryptor.decrypt("MQtXMgINA1ccAwgeUDQBCBBcJw=="), Boolean.toString(false), code + StringDecryptor.decrypt("Ww==") + msg);
                    if (callback != null) {
                        callback.onFailure();
                    }
                }

                @Override
                public void success() {
                    // On success the log gets the same event name with "true" and no detail
                    // argument.
                    EventLogger.logEvent("", "", start, StringDecryptor.decrypt("MQtXMgINA1ccAwgeUDQBCBBcJw=="), Boolean.toString(true));
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });

        } else {
            // Any change to the shared builder settings has to be made in both branches to keep
            // them in step.
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(key)
                    .useTextureView(true) //默认使用TextureView 播放视频
                    .appName(TTAdManagerHolder.getAppName(AppInfo.getContext()))
                    .titleBarTheme(1)
                    .allowShowNotify(true) //是否允许sdk 展示通知 栏提示
                    .allowShowPageWhenScreenLock(true) //是否在 锁屏场景支持展示广告落地页
                    .debug(false)
                    // 允许直接下载的网络状态集合
                    .directDownloadNetworkType(4, 3, 5, 1, 2, 6)
                    .supportMultiProcess(false) // 是否支持多进程，true为支持
                    .build(), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    // The success path mirrors the one above: one log, then onSuccess.
                    EventLogger.logEvent("", "", start, StringDecryptor.decrypt("MQtXMgINA1ccAwgeUDQBCBBcJw=="), Boolean.toString(true));
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void fail(int code, String msg) {
                    // The failure path mirrors the one above, with the same detail format.
                    EventLogger.logEvent("", "", start, StringDecryptor.decrypt("MQtXMgINA1ccAwgeUDQBCBBcJw=="), Boolean.toString(false), code + StringDecryptor.decrypt("Ww==") + msg);
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        }
    }
}
