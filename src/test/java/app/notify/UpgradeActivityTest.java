/*
 * Starts UpgradeActivity with an APK offer pointing at a local HttpServer and clicks the dialog's
 * positive button. It then waits for the served bytes to land in the file
 * AppUpdateReceiver.getApkFile names for that offer. The After method stops the server and clears
 * the static prefs instance, so nothing carries over into the next test.
 */
package app.notify;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import app.ipc.storage.MultiProcessPrefs;
import app.permission.prompt.AppUpdateReceiver;
import app.pkginfo.PackageSnapshot;
import app.update3.IdResources;

/** An update offer with an apk to fetch: the upgrade screen shows it and taking it downloads the apk. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {
    private HttpServer server;

    @After
    public void stopServer() {
        // server stays null if the test failed before creating it.
        if (server != null) {
            server.stop(0);
        }
        // The dialog's prefs service is kept in a static; the next test's application makes its own.
        MultiProcessPrefs.instance = null;
    }

    @Test
    public void takingTheOfferDownloadsTheApk() throws Exception {
        final byte[] apk = "offered apk bytes".getBytes("UTF-8");
        // Port 0 lets the system pick a free port, which getAddress reads back for the download
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update.apk", exchange -> {
            // The content length is sent before the body, so the response holds exactly these
            // bytes.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();

        Application app = RuntimeEnvironment.getApplication();
        PackageSnapshot offer = new PackageSnapshot();
        offer.packageName = app.getPackageName();
        offer.versionCode = 999;
        offer.type = PackageSnapshot.TYPE_APK;
        offer.buttonText = "Update";
        offer.downloadUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/update.apk";
        Intent intent = new Intent(app, UpgradeActivity.class);
        offer.writeToIntent(intent);
        // writeToIntent puts the offer into the intent's extras, next to the source extra.
        intent.putExtra("extra_source", "manual");

        // setup takes the activity through its start-up callbacks, after which the offer dialog is
        // expected to be showing.
        Robolectric.buildActivity(UpgradeActivity.class, intent).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(IdResources.dialog_pos_button).performClick();

        File file = AppUpdateReceiver.getApkFile(app, offer);
        long until = System.currentTimeMillis() + 10000L;
        // Polls for up to ten seconds until the file holds at least the served length, idling the
        // main looper each round. A file that exists but is still short does not end the wait.
        while ((!file.exists() || file.length() < apk.length) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50L);
        }
        assertTrue(file.exists());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }
}
