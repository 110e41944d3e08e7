package com.bramerel.edit.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import ads.config.AdSdkManager;
import app.api.EventTracker;
import app.core.crash.CrashReporter;
import app.core.crash.log.CrashLogRecorder;
import app.display.hdr.device.privacy.PrivacyPrefs;
import app.ui.dialog.PrivacyPolicy;

@RunWith(RobolectricTestRunner.class)
@Config(application = CameraApp.class)
public class AppStartInitTest {

    /** Consent and the ad SDK are process-wide; earlier tests in this JVM may have set them. */
    @BeforeClass
    public static void freshProcess() {
        PrivacyPolicy.accepted = false;
        AdSdkManager.initialized = false;
    }

    @Test
    public void onCreateRunsPrivacyFreeInitAndTheRestOnlyAfterConsent() {
        CameraApp app = (CameraApp) RuntimeEnvironment.getApplication();

        // Before consent: the basic init is up; the ad SDK is not.
        assertTrue(CameraApp.registerWakeTime > 0);
        assertFalse(PrivacyPrefs.isAgreed(app));
        assertFalse(AdSdkManager.isInitialized());

        // The splash reports the consent: the consent-gated work runs.
        PrivacyPrefs.setAgreed(app);
        app.onPrivacyAgreed();
        assertTrue(AdSdkManager.isInitialized());
        // The store's network events reach the analytics log through the reporter set at consent.
        EventTracker.trackNetworkMonitor("config", "id1", 200, 5L, "ok");
        assertTrue(ShadowLog.getLogsForTag("EventTracker").stream().anyMatch(l -> l.msg.startsWith("store_network_monitor|")));
    }

    @Test
    public void crashAfterStartIsRecordedWithTheActivityLog() throws Exception {
        CameraApp app = (CameraApp) RuntimeEnvironment.getApplication();
        CrashLogRecorder.record("SplashActivity", "resumed");

        CrashReporter.report(new IllegalStateException("boom"));

        File[] records = new File(app.getFilesDir(), "crash").listFiles();
        assertEquals(1, records.length);
        String stack = new String(Files.readAllBytes(new File(records[0], "stack.txt").toPath()));
        String log = new String(Files.readAllBytes(new File(records[0], "entry").toPath()));
        assertTrue(stack.contains("boom"));
        assertTrue(log.contains("SplashActivity"));
    }
}
