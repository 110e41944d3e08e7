/*
 * Fetches the "trade_module" tracker once at class load and forwards posted bundles to it.
 */
package ads.consent.bridge;

import android.os.Bundle;

import lib.info.base.AppConfig;
import ubaeuba9ub95ubcdub9fubbeubcdubb0.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95.uba9ubaaub95.uba9ubaaub95.Tracker;

public class TradeModuleHolder {

    public static Tracker tracker;

    static {
        tracker = AppConfig.getTracker("trade_module");
    }

    public static void dispatch(int adType, Bundle bundle) {
        // Copying the field into a local makes the null check and the post use the same reference;
        // with a null tracker dispatch does nothing.
        Tracker current = tracker;
        if (current != null) current.post(adType, bundle);
    }
}
