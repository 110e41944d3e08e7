/*
 * Forwards ad event bundles to a Tracker. The Tracker is loaded once through AppConfig in the
 * static initializer, so it exists before any onAdEvent call.
 */
package app.util.core;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.bootstrap.core.AppConfig;
import ubaeuba9ub95ubcdub9fubbeubcdubb0.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95.uba9ubaaub95.uba9ubaaub95.Tracker;
import app.display.hdr.device.StringDecryptor;

@Deprecated
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class AdEventObserver {

    public static final Tracker tracker;

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        tracker = AppConfig.load(StringDecryptor.decrypt(""));
    }

    @Deprecated
    public static void onAdEvent(@NonNull Bundle args) {
        // Each bundle is handed to the shared tracker along with the same fixed event code on
        // every call.
        tracker.dispatch(67244405, args);
    }
}
