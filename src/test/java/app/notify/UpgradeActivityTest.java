package app.notify;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.download.ApkFileUtil;
import app.download4.DownloadHelper;
import app.ipc.storage.MultiProcessPrefs;
import app.pkginfo.PackageSnapshot;
import app.update3.IdResources;

/** An update offer whose apk is already downloaded: taking it goes to the install at once, without fetching it again. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {

    @After
    public void tearDown() {
        // The dialog's prefs service and the download helper are kept in statics; the next test's application makes its own.
        MultiProcessPrefs.instance = null;
        DownloadHelper.instance = null;
    }

    @Test
    public void takingAnOfferWhoseApkIsThereInstallsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageSnapshot offer = new PackageSnapshot();
        offer.packageName = app.getPackageName();
        offer.from = app.getPackageName();
        offer.versionCode = 999;
        offer.type = PackageSnapshot.TYPE_APK;
        offer.buttonText = "Update";
        // Nothing listens there: a second fetch would fail and leave no file.
        offer.downloadUrl = offer.url = "http://127.0.0.1:9/update.apk";
        byte[] bytes = "downloaded apk".getBytes("UTF-8");
        File apk = ApkFileUtil.getApkFile(app, offer);
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), bytes);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        Intent intent = new Intent(app, UpgradeActivity.class);
        offer.writeToIntent(intent);
        intent.putExtra("extra_source", "manual");

        ActivityController<UpgradeActivity> controller = Robolectric.buildActivity(UpgradeActivity.class, intent).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(IdResources.dialog_pos_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent guide = shadowOf(app).getNextStartedActivity();
        // The screen's callbacks are kept in statics until it is destroyed.
        controller.destroy();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertArrayEquals(bytes, Files.readAllBytes(apk.toPath()));
    }
}
