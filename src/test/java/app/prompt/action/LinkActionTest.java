/*
 * Checks that LinkAction.call, given a web address, an offer snapshot and a source tag, returns
 * true and starts an ACTION_VIEW intent for that address as a new task.
 */
package app.prompt.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.pkginfo.PackageSnapshot;

/** The upgrade offer's web link: taking it opens the page outside the app. */
@RunWith(RobolectricTestRunner.class)
public class LinkActionTest {

    @Test
    public void takingTheOfferOpensItsWebPage() {
        Application app = RuntimeEnvironment.getApplication();
        PackageSnapshot offer = new PackageSnapshot();
        offer.packageName = app.getPackageName();

        assertTrue(new LinkAction("http://localhost:18080/cloud/update.html", offer, "manual").call(app));

        // Robolectric records started activities instead of launching them, so the next one
        // recorded is the intent LinkAction sent.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://localhost:18080/cloud/update.html", opened.getDataString());
        // NEW_TASK is required because the intent is started from the application context, not
        // from an activity.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
