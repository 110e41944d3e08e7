/*
 * Exposes SDK tunables as typed getters over PropFile. Each method reads one entry with getLong,
 * getInt, getBoolean or get, and logs the raw result when SspSdkKt.DEBUG is on. It then returns
 * that result, in some cases after a unit conversion or a match against a position id. The methods
 * share no state besides the PropFile singleton, so they can be called in any order through
 * INSTANCE.
 */
package org.lorvaria.ssplib;

import android.util.Log;

import Encodings.text.StringAffixUtils;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

public final class SspProp {

    public static final SspProp INSTANCE = new SspProp();

    public final long getEffectiveSecond() {
        // Here the fallback is given as a decrypted string rather than as a long, unlike the
        // boolean getters, which pass a literal.
        long effectiveSecond = PropFile.INSTANCE.getLong(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        if (SspSdkKt.DEBUG) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + effectiveSecond);
        }
        return effectiveSecond;
    }

    public final long getTimerStamp() {
        long timerStamp = PropFile.INSTANCE.getLong(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        if (SspSdkKt.DEBUG) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + timerStamp);
        }
        return timerStamp;
    }

    /**
     * This and the other string getters return the raw property text; any parsing is left to the
     * caller.
     */
    public final String getGetLocationProviderType() {
        String sProp = PropFile.INSTANCE.get(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        if (SspSdkKt.DEBUG) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + sProp);
        }
        return sProp;
    }

    /**
     * Each position has its own switch. The key is posId plus a fixed suffix, and a missing entry
     * yields true, so the download pop-up stays enabled unless it is turned off for that position.
     */
    public final boolean getDownLoadPositionPopEnable(String posId) {
        Intrinsics.checkNotNullParameter(posId, StringDecryptor.decrypt(""));
        PropFile file = PropFile.INSTANCE;
        String key = posId + StringDecryptor.decrypt("");
        boolean downLoadPositionPopEnable = file.getBoolean(StringDecryptor.decrypt(""), key, true);
        if (SspSdkKt.DEBUG) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + downLoadPositionPopEnable);
        }
        return downLoadPositionPopEnable;
    }

    public final boolean getGetDownLoadDoubleCheckPopEnable() {
        // Unlike the per-position switch above, this one is global and falls back to false.
        boolean doubleCheckPopEnable = PropFile.INSTANCE.getBoolean(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), false);
        if (SspSdkKt.DEBUG) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") +
                    doubleCheckPopEnable);
        }
        return doubleCheckPopEnable;
    }

    public final int getDownloadAppCacheCount() {
        int downloadAppCacheCount = PropFile.INSTANCE.getInt(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        if (SspSdkKt.DEBUG) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") +
                    downloadAppCacheCount);
        }
        return downloadAppCacheCount;
    }

    /**
     * posId 是否命中激励视频点击上报的配置
     *
     * @return true 表示命中配置
     */
    public final boolean isRewardClickTrackWithVideo(String posId) {
        Intrinsics.checkNotNullParameter(posId, StringDecryptor.decrypt(""));
        String rewardTrackWithVideoPosId = PropFile.INSTANCE.get(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), "");
        if (SspSdkKt.DEBUG) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") +
                    rewardTrackWithVideoPosId);
        }
        // An absent or blank entry short-circuits to false before StringAffixUtils.hasAffix runs.
        // Otherwise posId is tested against the configured value, with the third argument passed
        // as false.
        return !StringsKt.isBlank(rewardTrackWithVideoPosId) &&
                StringAffixUtils.hasAffix(posId, rewardTrackWithVideoPosId, false, 2, null);
    }

    /**
     * 获取服务器地址配置
     *
     * @return 服务器地址
     */
    public final String getServerUrl() {
        String serverUrl = PropFile.INSTANCE.get(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        if (SspSdkKt.DEBUG) {
            Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + serverUrl + "\"");
        }
        return serverUrl;
    }

    /**
     * 开关，是否启用打开 app
     *
     * @return true 启用
     */
    public final boolean isOpenAppEnable() {
        // Opening other apps stays off unless the property enables it.
        boolean openAppEnable = PropFile.INSTANCE.getBoolean(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), false);
        if (SspSdkKt.DEBUG) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + openAppEnable);
        }
        return openAppEnable;
    }

    public final String getGetDeepLinkSchemeAppNameMatch() {
        String sProp = PropFile.INSTANCE.get(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        if (SspSdkKt.DEBUG) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + sProp);
        }
        return sProp;
    }

    public final String getGetTrackImpressWhenDisplayStr() {
        String sProp = PropFile.INSTANCE.get(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        if (SspSdkKt.DEBUG) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + sProp);
        }
        return sProp;
    }

    public final long getGetRegisterLocationTimeOut() {
        // The entry is in seconds and is logged without conversion. The return multiplies it by
        // 1000, so a stored 30 becomes 30000 ms.
        long timeOutSecond = PropFile.INSTANCE.getLong(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        if (SspSdkKt.DEBUG) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + timeOutSecond);
        }
        return timeOutSecond * 1000;
    }

    public final long getGetRegisterLocationInterval() {
        // The return scales the stored number by 1000 × 60, so a stored 5 becomes 300000 ms, while
        // the log still shows the raw 5.
        long sProp = PropFile.INSTANCE.getLong(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        if (SspSdkKt.DEBUG) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + sProp);
        }
        return sProp * 1000 * 60;
    }

    /**
     * 华为安装开关，默认开启
     */
    public final boolean isHuaweiLaunchInstallWith1Dp() {
        // Unlike most switches here, this one falls back to true, so the behaviour stays on unless
        // the property disables it.
        boolean hwPopUpWithLaunchInstall = PropFile.INSTANCE.getBoolean(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), true);
        if (SspSdkKt.DEBUG) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") +
                    hwPopUpWithLaunchInstall);
        }
        return hwPopUpWithLaunchInstall;
    }

    public final String getGetMediaViewStartPlayImpressTimeWithId() {
        String sProp = PropFile.INSTANCE.get(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        if (SspSdkKt.DEBUG) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + sProp);
        }
        return sProp;
    }

}
