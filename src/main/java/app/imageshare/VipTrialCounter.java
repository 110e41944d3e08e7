/*
 * Tracks per-feature free-use counts in shared preferences: canUse checks the stored count and
 * consume lowers it, each under a key built from KEY_PREFIX and the feature name.
 */
package app.imageshare;

import android.content.Context;

import com.filter.camera.common.pref.CommonSharedPrefs;

import Encodings.runtime.internal.Preconditions;

import app.display.hdr.device.StringDecryptor;

public final class VipTrialCounter {
    public static final String KEY_PREFIX = StringDecryptor.decrypt("");
    public static final VipTrialCounter INSTANCE = new VipTrialCounter();
    public static final String PREF_NAME = StringDecryptor.decrypt("");

    // Each feature starts with two free uses.
    public final boolean canUse(Context context, String feature) {
        Preconditions.checkParam(context, StringDecryptor.decrypt(""));
        Preconditions.checkParam(feature, StringDecryptor.decrypt(""));
        // A key that was never written reads as the default, so canUse stays true until consume
        // has run twice for that feature.
        return CommonSharedPrefs.loadInt(PREF_NAME, context, Preconditions.keyFor(KEY_PREFIX, feature), 2) > 0;
    }

    public final void consume(Context context, String feature) {
        Preconditions.checkParam(context, StringDecryptor.decrypt(""));
        Preconditions.checkParam(feature, StringDecryptor.decrypt(""));
        // There is no floor and no canUse check here: a third consume stores -1, which canUse
        // still treats as used up.
        CommonSharedPrefs.saveInt(PREF_NAME, context, Preconditions.keyFor(KEY_PREFIX, feature), CommonSharedPrefs.loadInt(PREF_NAME, context, Preconditions.keyFor(KEY_PREFIX, feature), 2) - 1);
    }
}
