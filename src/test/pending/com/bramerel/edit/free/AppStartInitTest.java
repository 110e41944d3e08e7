package com.bramerel.edit.free;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import AppEnv.Const.CrashHandler;
import ads.config.AdSdkManager;
import app.banner.PrivacyDialog;
import app.display.hdr.device.privacy.PrivacyPrefs;
import app.ui.dialog.PrivacyPolicy;

@RunWith(RobolectricTestRunner.class)
@Config(application = CameraApp.class)
public class AppStartInitTest {

    @After
    public void forgetConsent() {
        PrivacyPolicy.accepted = false;
    }

    @Test
    public void onCreateRunsPrivacyFreeInitAndTheRestOnlyAfterConsent() {
        CameraApp app = (CameraApp) RuntimeEnvironment.getApplication();

        // Before consent: crash capture, service holders and the basic init are up; the ad SDK is not.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertNotNull(PrivacyDialog.DialogFactory.instance());
        assertTrue(CameraApp.registerWakeTime > 0);
        assertFalse(PrivacyPrefs.isAgreed(app));
        assertFalse(AdSdkManager.isInitialized());

        // The splash reports the consent: the consent-gated work runs.
        PrivacyPrefs.setAgreed(app);
        app.onPrivacyAgreed();
        assertTrue(AdSdkManager.isInitialized());
    }
}
