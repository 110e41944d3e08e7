/*
 * Builds its Tracker once at class load from an AppConfig builder for "CameraJM" that is switched
 * on before build, then passes posted bundles to it.
 */
package ads.consent.bridge;

import android.os.Bundle;

import lib.info.base.AppConfig;
import ubaeuba9ub95ubcdub9fubbeubcdubb0.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95.uba9ubaaub95.uba9ubaaub95.Tracker;

public class CameraModuleHolder {

    public static Tracker tracker;

    static
    {
        Tracker.EditRendererBean editRendererBean = AppConfig.createBuilder("CameraJM");
        // Enabling happens before build() so the built tracker carries that setting.
        editRendererBean.setEnabled(true);
        tracker = editRendererBean.build();
    }

    public static void dispatch(int adType, Bundle bundle) {
        tracker.post(adType, bundle);
    }
}
