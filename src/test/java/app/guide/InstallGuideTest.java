package app.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.download.ApkFileUtil;
import app.download.ApkInstaller;
import app.download4.DownloadHelper;
import app.notify.GuideActivity;
import app.pkginfo.PackageSnapshot;
import app.update3.IdResources;

/** A downloaded apk, while installs from unknown sources are not allowed, goes through the guide first: its dialog, then the setting; back from it, the guide is done. */
@RunWith(RobolectricTestRunner.class)
public class InstallGuideTest {

    @After
    public void tearDown() {
        // The download helper keeps this test's application; the next test makes its own.
        DownloadHelper.instance = null;
    }

    @Test
    public void theGuideShowsItsDialogThenOpensTheSetting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageSnapshot offer = new PackageSnapshot();
        offer.packageName = app.getPackageName();
        offer.versionCode = 999;
        offer.type = PackageSnapshot.TYPE_APK;
        File apk = ApkFileUtil.getApkFile(app, offer);
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);

        assertFalse(ApkInstaller.install(app, offer));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class, guide).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UnknownSourceDialog);
        dialog.findViewById(IdResources.app_update_guide_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, opened.getAction());

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
