/*
 * Recognises six age-transform style keys and, when the remote new-user flow flag is on, collapses
 * them into the single key "age_set".
 */
package com.filter.camera.lite.tricks;

import kotlin.jvm.internal.Intrinsics;

import app.payment.config.RemoteConfig;

/**
 * Centralizes age-style recognition used by filter flows.
 */
public final class AgeStyleUtil {

    public static boolean isAgeStyle(String style) {
        return Intrinsics.areEqual(style, "grow_old")
                || Intrinsics.areEqual(style, "old_fusion")
                || Intrinsics.areEqual(style, "old_fusion_v3")
                || Intrinsics.areEqual(style, "younger")
                || Intrinsics.areEqual(style, "younger_fusion")
                || Intrinsics.areEqual(style, "younger_fusion_v3");
    }

    public static String resolveStyle(String style) {
        if (!RemoteConfig.isNewUserFlowEnabled()) {
            return style;
        }
        // e.g. "younger_fusion" becomes "age_set"; other or null styles come back unchanged, since
        // areEqual is null-safe.
        return isAgeStyle(style) ? "age_set" : style;
    }
}
