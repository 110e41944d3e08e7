/*
 * Builds a two-entry map holding an install mode and a per-install user id. The mode depends on
 * whether the provider reports a first launch. The id is kept in preferences, and a new one is
 * generated when the stored first-launch flag no longer matches the current state or when no id
 * has been stored.
 */
package app.channel;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

import app.config3.PrefsHelper;
import app.config3.StringCodec;
import app.config3.ProviderSettings;

import AppHolder.deeplink.DeepLinkRouter.Strings.StringDecryptor;

/**
 * channel manager
 */
public class ChannelManager {

    /**
     * 获取渠道信息
     */
    public static HashMap<String, String> getChannelInfo(Context context) {
        HashMap<String, String> channelInfo = new HashMap<>();
        boolean isFirstInstall = ProviderSettings.isFirstLaunch(context);

        String installMode = isFirstInstall
                ? StringDecryptor.decrypt("")
                : StringDecryptor.decrypt("");
        channelInfo.put(StringDecryptor.decrypt(""), installMode);

        String installStateKey = StringDecryptor.decrypt("");
        boolean lastInstallState = PrefsHelper.getBoolean(context,
                installStateKey, false);

        String uniqueUserId = PrefsHelper.getString(context, StringDecryptor.decrypt(""), null);
        boolean needUpdate = false;
        // A change in first-launch state since the last save replaces the id and stores the new
        // flag, so every change of install state gives a fresh id.
        if (lastInstallState != isFirstInstall) {
            lastInstallState = isFirstInstall;
            uniqueUserId = generateId();
            needUpdate = true;
            PrefsHelper.putBoolean(context, StringDecryptor.decrypt(""), lastInstallState);
        }

        // Covers the first call, where the lookup returns its null default, and also a stored
        // empty id.
        if (TextUtils.isEmpty(uniqueUserId)) {
            uniqueUserId = generateId();
            needUpdate = true;
        }

        // The id is written only when it changed, so repeated calls return the same stored id.
        if (needUpdate) {
            PrefsHelper.putString(context, StringDecryptor.decrypt(""), uniqueUserId);
        }

        channelInfo.put(StringDecryptor.decrypt(""), uniqueUserId);
        return channelInfo;
    }

    /**
     * Encodes a random UUID string with StringCodec, so each call gives a different value.
     */
    public static String generateId() {
        return StringCodec.encode(UUID.randomUUID().toString());
    }
}
