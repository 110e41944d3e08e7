/*
 * Builds an ad network from the class name in an AdTrackingInfo through EventTracker.loadNetwork.
 * If that network reports support and NetworkFlags enables it, its source tags are copied into the
 * tracking info, the load is started and the request is recorded with AdTracker. Each failure path
 * reports ErrorCode.LOAD_FAILED through the listener and returns null, so callers get either a
 * started network or null after a callback.
 */
package ad.mediation.loader.mediation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.adblock.prefs.NetworkFlags;
import ad.event.AdRequestListener;
import ad.event.AdTrackingInfo;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import ubaeuba9ub95ubcdub9fubbeubcdubb0.ub95ub9fubbe.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubb8uba9ubb0ubcdubc7.AdTracker;

import app.display.hdr.device.StringDecryptor;

/**
 * 不同网络请求的广告管理类
 */
@SuppressLint("LongLogTag")
public class AppContext {

    static {
        StringDecryptor.init("");
    }

    /**
     * 按类名创建广告网络并请求广告，失败时通过回调返回错误
     *
     * @param context 上下文
     * @param trackingInfo 广告配置信息
     * @param listener 回调
     * @return 具体的广告网络的广告管理类
     */
    public static BaseCustomNetWork loadAd(@NonNull Context context, @NonNull AdTrackingInfo trackingInfo, @NonNull AdRequestListener listener) {
        String networkClassName = "";
        BaseCustomNetWork network;

        // A null trackingInfo or a blank className leaves the name empty, so class lookup fails
        // and the first catch reports the error.
        if (trackingInfo != null && !TextUtils.isEmpty(trackingInfo.className)) {
            networkClassName = trackingInfo.className;
        }

        try {
            // 通过反射创建广告网络实例
            network = EventTracker.loadNetwork(
                    networkClassName.trim());
        } catch (Exception e) {
            listener.onRequest(new TextPair(ErrorCode.LOAD_FAILED.code,
                    ErrorCode.LOAD_FAILED.message), null, false);
            return null;
        }

        try {
            // A null, unsupported or flag-disabled network skips loading and falls through to the
            // LOAD_FAILED callback below.
            if (network != null && network.isSupport() && NetworkFlags.isEnabled(network)) {
                // Tags are set before trackingInfo is handed to loadAd and AdTracker.
                trackingInfo.sourceTag = network.getSourceTag();
                trackingInfo.sourceTypeTag = network.getSourceParseTag();

                network.loadAd(context.getApplicationContext(), trackingInfo, listener);
                // Tracking runs only after loadAd returns without throwing.
                AdTracker.track(trackingInfo);
                return network;
            }
            listener.onRequest(new TextPair(ErrorCode.LOAD_FAILED.code,
                    ErrorCode.LOAD_FAILED.message), null, false);
        } catch (Exception exception) {
            // Exceptions from isSupport, the flag check, loadAd or tracking are all reported as
            // LOAD_FAILED.
            listener.onRequest(new TextPair(ErrorCode.LOAD_FAILED.code,
                    ErrorCode.LOAD_FAILED.message), null, false);
            return null;
        }
        return null;
    }

}
