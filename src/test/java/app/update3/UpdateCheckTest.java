package app.update3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.backend.LocalBackend;
import app.camera.order.ServiceStarter;
import app.download.ApkFileUtil;
import app.download4.DownloadHelper;
import app.ipc.storage.MultiProcessPrefs;
import app.notify.GuideActivity;
import app.notify.UpgradeActivity;
import app.permission.prompt.AppUpdateReceiver;
import app.pkginfo.PackageSnapshot;

/** The update check at start asks the backend, keeps a newer offer and posts it once home is visible. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private Application app;
    private NotificationManager nm;

    @Before
    public void setUp() throws Exception {
        LocalBackend.start();
        app = RuntimeEnvironment.getApplication();
        // The update hub is a static singleton: drop an earlier test's application (and its stored offer).
        AppUpdateReceiver.getInstance().init(app);
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        AppUpdater.getPlacement().visible(false);
        LocalBackend.stop();
        // The dialog's prefs service is kept in a static; the next test's application makes its own.
        MultiProcessPrefs.instance = null;
        DownloadHelper.instance = null;
    }

    private PackageSnapshot awaitOffer() throws InterruptedException {
        PackageSnapshot s = null;
        for (int i = 0; i < 200 && s == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            s = AppUpdateReceiver.getInstance().getSnapshot(app, app.getPackageName());
        }
        return s;
    }

    @Test
    public void offerFromTheBackendIsKeptAndPostedWhenHomeIsVisible() throws Exception {
        ServiceStarter.startUpdater(app, "launch");
        PackageSnapshot offer = awaitOffer();
        assertNotNull(offer);
        assertEquals(200, offer.versionCode);
        assertTrue(LocalBackend.requests().stream().anyMatch(r -> r.startsWith("POST /api/app/update {")));
        assertEquals(0, shadowOf(nm).size());

        AppUpdater.getPlacement().visible(true);
        assertEquals(1, shadowOf(nm).size());
    }

    @Test
    public void tappingThePostedOfferOpensTheUpgradeScreenWhoseUpdateDownloadsTheApkThenLeadsToTheInstall() throws Exception {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        ServiceStarter.startUpdater(app, "launch");
        assertNotNull(awaitOffer());
        AppUpdater.getPlacement().visible(true);
        Notification posted = shadowOf(nm).getAllNotifications().get(0);
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();

        ActivityController<UpgradeActivity> controller = Robolectric.buildActivity(UpgradeActivity.class, tap).setup();
        UpgradeActivity screen = controller.get();
        assertEquals(200, screen.snapshot.versionCode);
        assertTrue(screen.dialog.isShowing());
        String shown = texts(screen.dialog.getWindow().getDecorView());

        // Taking the offer fetches the apk the backend names to where the installer looks for it, and
        // installs it: installs from unknown sources are not allowed yet, so the guide to that setting
        // opens first.
        screen.dialog.findViewById(IdResources.dialog_pos_button).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
            next = shadowOf(app).getNextStartedActivity();
        }
        File apk = ApkFileUtil.getApkFile(app, screen.snapshot);
        // The screen's callbacks are kept in statics until it is destroyed.
        controller.destroy();
        assertTrue(shown, shown.contains("Faster filters"));
        assertEquals(APK, new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(200, PackageSnapshot.fromIntent(next).versionCode);
    }

    private static final String APK = "apk of version 200";

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void anOfferNotNewerThanTheInstalledAppIsDropped() {
        PackageSnapshot old = new PackageSnapshot();
        old.versionCode = 1;
        old.flags = PackageSnapshot.FLAG_UPDATABLE;
        AppUpdater.getPlacement().visible(true);
        AppUpdater.onOffer(app, old);
        assertNull(AppUpdateReceiver.getInstance().getSnapshot(app, app.getPackageName()));
        assertEquals(0, shadowOf(nm).size());
    }
}
