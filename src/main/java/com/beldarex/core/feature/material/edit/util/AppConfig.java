package com.beldarex.core.feature.material.edit.util;

import android.content.Context;

import app.channel.AppInfo;

/** Whether material downloads may run: not while the app is blocked. */
public final class AppConfig {
    public static final Companion Companion = new Companion();
    private static final AppConfig INSTANCE = new AppConfig();

    public boolean isBlocked(Context context) {
        return AppInfo.isBlocked();
    }

    public static final class Companion {
        public AppConfig get() {
            return INSTANCE;
        }
    }
}
