package app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.bramerel.edit.free.CameraApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.display.hdr.device.privacy.PrivacyPrefs;
import app.download4.PrefsHelper;
import app.ipc.storage.MultiProcessPrefs;
import app.permission.prompt.AppUpdateReceiver;
import app.pkginfo.PackageSnapshot;

/** An update push for this app shows the kept offer: a notification, and the upgrade screen after the prompt's delay. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePushTest {

    private CameraApp app;
    private NotificationManager nm;

    @Before
    public void setUp() {
        app = (CameraApp) RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        PrivacyPrefs.setAgreed(app);
        app.onPrivacyAgreed();
        AppUpdateReceiver.getInstance().init(app);
        PackageSnapshot offer = new PackageSnapshot();
        offer.packageName = app.getPackageName();
        offer.versionCode = 200;
        offer.flags = PackageSnapshot.FLAG_UPDATABLE | PackageSnapshot.FLAG_PROMPT;
        offer.preloaded = true;
        AppUpdateReceiver.getInstance().saveUpdate(app, offer);
    }

    private void push(String pkg) {
        app.sendBroadcast(new Intent("org.neptune.act.APUP").putExtra("pkg", pkg)
                .putExtra("REQUEST_TYPE", "auto"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAutoPushForThisAppPostsTheOfferAndOpensTheUpgradeScreen() {
        push(app.getPackageName());

        assertEquals(1, shadowOf(nm).size());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(UpgradeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(200, PackageSnapshot.fromIntent(started).versionCode);
    }

    @Test
    public void aPushForAnotherPackageIsIgnored() {
        push("com.other.app");

        assertEquals(0, shadowOf(nm).size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theInstallOfATrackedUpdateIsCountedOnce() {
        String pkg = "com.other.app";
        String key = PrefsHelper.getKey(pkg);
        MultiProcessPrefs.putString(app, key, "src", "upgrade");
        MultiProcessPrefs.putInt(app, key, "versionCode", 7);
        MultiProcessPrefs.putLong(app, key, "time", System.currentTimeMillis());
        PackageInfo installed = new PackageInfo();
        installed.packageName = pkg;
        installed.versionCode = 7;
        shadowOf(app.getPackageManager()).installPackage(installed);

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(PrefsHelper.getString(app, pkg));
    }
}
