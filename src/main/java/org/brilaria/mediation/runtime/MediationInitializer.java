package org.brilaria.mediation.runtime;

import android.content.Context;

import app.channel.AppInfo;

/**
 * The mediation runtime's view of the app: the application context the ad networks are started
 * with, and whether the app runs in test mode (test app keys then replace the configured ones).
 */
public final class MediationInitializer {

    public static final MediationInitializer instance = new MediationInitializer();

    /** The same runtime under the name Kotlin callers use. */
    public static final MediationInitializer Companion = instance;

    private MediationInitializer() {
    }

    public Context getContext() {
        return AppInfo.getContext();
    }

    public boolean isTestMode() {
        return AppInfo.isTestMode();
    }
}
