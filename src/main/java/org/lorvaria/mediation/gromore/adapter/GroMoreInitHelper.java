/*
 * Gathers app and user identity values from stored preferences and manifest metadata, builds a
 * mediation SDK config from them and starts the SDK, and maps the ad network that served a shown
 * ad to a short source label. init fills the static fields, stops when no app id is found, and
 * passes buildV2Config's result to GMMediationAdSdk.initialize. buildV2Config reads those same
 * static fields, so it needs init to have run first for the segment data to be present. The isInit
 * and configSuccess flags are process-wide state: the first marks that a start was attempted, the
 * second flips once the SDK reports its config as loaded.
 */
package org.lorvaria.mediation.gromore.adapter;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.lorvaria.mediation.gromore.GroMoreConfiguration;

import app.adblock.prefs.AdBlockManager;
import app.adblock.prefs.PrefsStore;
import app.ads.core.MetaDataReader;
import app.channel.AppInfo;
import app.display.hdr.device.StringDecryptor;

public class GroMoreInitHelper {
    public static final String TAG = StringDecryptor.decrypt("");

    public static final boolean DEBUG = false;

    public static String appId;
    public static String userId;
    public static String userChannel;
    public static String userSubChannel;
    public static String userValueGroup;
    /**
     * Custom segment pairs; null until init first runs past its isInit check, then replaced with a
     * fresh map on each such pass.
     */
    public static Map<String, String> userCustomInfos = null;

    /**
     * Set just before the SDK is initialized, not when it finishes, so it only records that a
     * start was attempted with a non-empty app id.
     */
    public static AtomicBoolean isInit = new AtomicBoolean(false);
    /**
     * Flipped to true from the SDK's config-load callback and never reset here.
     */
    public static final AtomicBoolean configSuccess = new AtomicBoolean(false);

    public static boolean getInitStatus() {
        return isInit.get();
    }

    public static String getUserId() {
        return userId;
    }

    /**
     * Looks the key up in the preference store first and falls back to manifest metadata only when
     * that gives null or empty; any exception from either lookup is swallowed, so callers get null
     * instead of a crash.
     */
    public static String getValueWithKey(Context context, String key) {
        String result = null;
        try {
            result = PrefsStore.getInstance(context).getString(key, null);
            if (TextUtils.isEmpty(result)) {
                result = MetaDataReader.readMetaData(context, key);
            }
        } catch (Exception e) {
            //ignored
        }
        return result;
    }

    public static void init(final Context context) {
        // Once a start has been attempted, later calls return at once, so values changed
        // afterwards are not read again.
        if (GroMoreInitHelper.isInit.get()) {
            return;
        }
        // Each field is filled only while still empty, so a value assigned directly to the static
        // field before init takes precedence over the stored one.
        if (TextUtils.isEmpty(GroMoreInitHelper.appId)) {
            GroMoreInitHelper.appId = GroMoreConfiguration.getInstance().getAppId();
        }
        if (TextUtils.isEmpty(userId)) {
            userId = getValueWithKey(context, StringDecryptor.decrypt(""));
        }
        if (TextUtils.isEmpty(userChannel)) {
            userChannel = getValueWithKey(context, StringDecryptor.decrypt(""));
        }
        if (TextUtils.isEmpty(userSubChannel)) {
            userSubChannel = getValueWithKey(context, StringDecryptor.decrypt(""));
        }
        if (TextUtils.isEmpty(userValueGroup)) {
            userValueGroup = getValueWithKey(context, StringDecryptor.decrypt(""));
        }

        userCustomInfos = new HashMap<>();
        String infos = getValueWithKey(context, StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(infos)) {
            // The stored string is split into entries and each entry into key and value; an entry
            // giving fewer than two parts is dropped, and a repeated key keeps the last value
            // because HashMap.put overwrites.
            String[] entrys = infos.split(StringDecryptor.decrypt(""));
            if (entrys.length > 0) {
                for (String entry : entrys) {
                    String[] keyVal = entry.split(StringDecryptor.decrypt(""));
                    if (keyVal.length > 1) {
                        userCustomInfos.put(keyVal[0], keyVal[1]);
                    }
                }
            }
        }

        // The user fields and custom map are already filled here, so an early return leaves them
        // set while isInit stays false, letting a later call try again.
        if (TextUtils.isEmpty(GroMoreInitHelper.appId)) {
            return;
        }
        // Set before the callback is registered and initialize is called, so a repeat call made
        // while initialization is under way returns early.
        GroMoreInitHelper.isInit.set(true);
        // Registered ahead of initialize; its only effects are a log line and setting
        // configSuccess.
        GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
            @Override
            public void configLoad() {
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                configSuccess.set(true);
            }
        });

        GMMediationAdSdk.initialize(context, buildV2Config(context));
    }

    public static GMAdConfig buildV2Config(Context context) {
        GMPangleOption.Builder builder = new GMPangleOption.Builder()
                .setIsPaid(false)
                .setTitleBarTheme(1)
                .setAllowShowNotify(true)
                .setAllowShowPageWhenScreenLock(true)
                .setIsUseTextureView(true)
                .setNeedClearTaskReset()
                .setKeywords("");

        // When the flag read from AdBlockManager is off, direct downloads are limited to the
        // listed network types; when it is on, the builder keeps its default.
        boolean globalDownloadHttpEnabled = AdBlockManager.getInstance(context).isEnabled(StringDecryptor.decrypt(""));
        if (!globalDownloadHttpEnabled) {
            builder.setDirectDownloadNetworkType(4, 3, 5, 1);
        }
        GMPangleOption pangleOption = builder.build();
        String appName = AppInfo.getAppName();
        GMAdConfig.Builder buildConfig = new GMAdConfig.Builder().setAppId(GroMoreInitHelper.appId)
                .setAppName(appName)
                .setDebug(DEBUG)
                .setOpenAdnTest(false)
                .setPublisherDid(getAndroidId(context))
                .setPangleOption(pangleOption)
                .setPrivacyConfig(new GMPrivacyConfig() {
                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }
                });

        // Segment data is attached only when userId, userChannel and userSubChannel are all
        // non-empty; userValueGroup and userCustomInfos are passed as they are, even if empty, and
        // the map is null if this runs before any init.
        if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userChannel) && !TextUtils.isEmpty(userSubChannel)){
            GMConfigUserInfoForSegment seg = new GMConfigUserInfoForSegment();
            seg.setUserId(userId);
            seg.setGender(StringDecryptor.decrypt(""));
            seg.setChannel(userChannel);
            seg.setSubChannel(userSubChannel);
            seg.setAge(999);
            seg.setUserValueGroup(userValueGroup);
            seg.setCustomInfos(userCustomInfos);

            buildConfig.setConfigUserInfoForSegment(seg);
        }

        return buildConfig.build();
    }

    /**
     * Returns null when the settings lookup throws; the stack trace is printed and nothing else
     * happens.
     */
    public static String getAndroidId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.System.getString(context.getContentResolver(), StringDecryptor.decrypt(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    @NonNull
    public static Optional<String> getHulkSource(@Nullable TTLoadBase tLoadBase) {
        if (tLoadBase == null) {
            return Optional.absent();
        }
        GMAdEcpmInfo ecpm = tLoadBase.getShowEcpm();
        if (ecpm != null) {
            final String platformSdkName = Strings.nullToEmpty(ecpm.getAdNetworkPlatformName());
            if (platformSdkName.equals(StringDecryptor.decrypt(""))) {
                return Optional.of(StringDecryptor.decrypt(""));
            }
            if (platformSdkName.equals(StringDecryptor.decrypt(""))) {
                return Optional.of(StringDecryptor.decrypt(""));
            }
            if (platformSdkName.equals(StringDecryptor.decrypt(""))) {
                return Optional.of(StringDecryptor.decrypt(""));
            }
            if (platformSdkName.equals(StringDecryptor.decrypt(""))) {
                return Optional.of(StringDecryptor.decrypt(""));
            }
        }
        return Optional.absent();
    }

    @NonNull
    public static Optional<String> getHulkSource(@Nullable Object showAdInfo) {
        if (showAdInfo == null) {
            return Optional.absent();
        }
        GMAdEcpmInfo ecpm = null;
        if (showAdInfo instanceof GMNativeAd) {
            ecpm = ((GMNativeAd) showAdInfo).getShowEcpm();
        } else if (showAdInfo instanceof GMDrawAd) {
            ecpm = ((GMDrawAd)showAdInfo).getShowEcpm();
        }
        if (ecpm != null) {
            // These comparisons repeat the ones in the other overload; if one list changes without
            // the other, the two methods will label the same network differently.
            final String platformSdkName = Strings.nullToEmpty(ecpm.getAdNetworkPlatformName());
            if (platformSdkName.equals(StringDecryptor.decrypt(""))) {
                return Optional.of(StringDecryptor.decrypt(""));
            }
            if (platformSdkName.equals(StringDecryptor.decrypt(""))) {
                return Optional.of(StringDecryptor.decrypt(""));
            }
            if (platformSdkName.equals(StringDecryptor.decrypt(""))) {
                return Optional.of(StringDecryptor.decrypt(""));
            }
            if (platformSdkName.equals(StringDecryptor.decrypt(""))) {
                return Optional.of(StringDecryptor.decrypt(""));
            }
        }
        return Optional.absent();
    }

}
