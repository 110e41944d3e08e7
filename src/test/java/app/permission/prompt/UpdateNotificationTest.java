/*
 * Saves update offers through AppUpdateReceiver and checks what dispatch or ImageNotification.show
 * posts to the notification manager's shadow. A posted notification's tap is expected to open
 * UpgradeActivity with the offer and the source string given to ImageNotification. setUp
 * initialises the receiver with the application before any test saves an offer.
 */
package app.permission.prompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.pkginfo.PackageSnapshot;

/** An update offer that is stored, then posted as a notification whose tap opens the upgrade screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateNotificationTest {

    private Application app;
    private NotificationManager nm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppUpdateReceiver.getInstance().init(app);
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Builds an offer for this app with version 200 and a download URL; only the flags vary
     * between cases.
     */
    private PackageSnapshot offer(int flags) {
        PackageSnapshot s = new PackageSnapshot();
        s.packageName = app.getPackageName();
        s.versionCode = 200;
        s.versionName = "2.0.0";
        s.flags = flags;
        s.title = "New version";
        s.content = "Faster filters";
        s.downloadUrl = "http://localhost:1/app.apk";
        return s;
    }

    @Test
    public void storedOfferIsPostedAndItsTapOpensTheUpgradeScreen() {
        AppUpdateReceiver r = AppUpdateReceiver.getInstance();
        r.saveUpdate(app, offer(PackageSnapshot.FLAG_UPDATABLE | PackageSnapshot.FLAG_PROMPT));

        // dispatch returns true when it posts the stored offer for the given package.
        assertTrue(r.dispatch(app, app.getPackageName(), new ImageNotification(app, "pending")));

        assertEquals(1, shadowOf(nm).size());
        // 1110 is the id the notification is expected under.
        Notification n = shadowOf(nm).getNotification(1110);
        // The intent saved inside the PendingIntent is the one a tap would start.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("app.notify.UpgradeActivity", tap.getComponent().getClassName());
        assertEquals("pending", tap.getStringExtra("extra_source"));
        PackageSnapshot carried = PackageSnapshot.fromIntent(tap);
        assertEquals(200, carried.versionCode);
        assertEquals("New version", carried.title);
        // All three predicates must hold for the offer carried through the intent, which was saved
        // with the updatable and prompt flags.
        assertTrue(carried.isUpdatable() && carried.shouldPrompt() && carried.isRemote());
    }

    @Test
    public void noOfferOrANullOfferPostsNothing() {
        AppUpdateReceiver r = AppUpdateReceiver.getInstance();
        // Before any offer is saved, dispatch returns false.
        assertFalse(r.dispatch(app, app.getPackageName(), new ImageNotification(app, "pending")));

        // An offer saved with flags of -1 is not posted either.
        r.saveUpdate(app, offer(-1));
        assertFalse(r.dispatch(app, app.getPackageName(), new ImageNotification(app, "pending")));
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void nothingIsPostedWhenNotificationsAreOff() {
        // With notifications switched off on the shadow, show posts nothing, even for an updatable
        // offer.
        shadowOf(nm).setNotificationsEnabled(false);
        AppUpdateReceiver.getInstance().saveUpdate(app, offer(PackageSnapshot.FLAG_UPDATABLE));

        new ImageNotification(app, "auto").show(offer(PackageSnapshot.FLAG_UPDATABLE));

        assertEquals(0, shadowOf(nm).size());
    }
}
