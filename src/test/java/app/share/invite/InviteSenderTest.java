/*
 * Drives InviteSender against Robolectric's package manager. One test installs a package and reads
 * the intent the sender starts. The other names a package that is not installed and checks the
 * callback, the toast and that no activity starts.
 */
package app.share.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An invite goes to the chosen app; an app that is not installed is told to the user and the caller. */
@RunWith(RobolectricTestRunner.class)
public class InviteSenderTest {

    @Test
    public void installedAppGetsTheInviteText() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo chat = new PackageInfo();
        chat.packageName = "org.example.chat";
        // Registering the package makes the package manager report it as installed.
        shadowOf(app.getPackageManager()).installPackage(chat);

        InviteSender.send(InviteSender.create(app).setPackageName("org.example.chat").setText("Try this camera "));

        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("org.example.chat", sent.getPackage());
        assertEquals("Try this camera ", sent.getStringExtra(""));
    }

    @Test
    public void missingAppIsToldAndNothingStarts() {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda store the package name it is told about.
        String[] told = new String[1];

        InviteSender.send(InviteSender.create(app).setPackageName("org.example.gone").setText("Try this camera ")
                .setCallback((context, packageName) -> told[0] = packageName));
        // Runs what is queued on the main looper, so a toast or callback posted there has happened
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("org.example.gone", told[0]);
        assertEquals("The app is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
