package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tools.StartApp;

/** A deep link goes through the manifest to the router, which opens its screen over home. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Test
    public void deepLinkOpensItsScreen() {
        Intent link = StartApp.resolve(new Intent(Intent.ACTION_VIEW,
                Uri.parse("xapplink://routes.app.example/setting?form_source=test")));
        assertEquals(DeepLinkRouterActivity.class.getName(), link.getComponent().getClassName());

        DeepLinkRouterActivity router = Robolectric.buildActivity(DeepLinkRouterActivity.class, link).setup().get();

        // Robolectric hands back the most recent start first: the target, then home below it.
        Intent target = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("test", target.getStringExtra("form_source"));
        assertEquals(LauncherActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(router.isFinishing());
    }

    @Test
    public void unknownLinkIsCancelled() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://routes.app.example/no_such_page"));
        DeepLinkRouterActivity router = Robolectric.buildActivity(DeepLinkRouterActivity.class, link).setup().get();
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(router).getResultCode());
        assertTrue(router.isFinishing());
    }

    @Test
    public void deepLinkForAResultPassesTheResultOn() {
        Intent link = StartApp.resolve(new Intent(Intent.ACTION_VIEW,
                Uri.parse("xapplink://routes.app.example/setting?form_source=test")));
        ActivityController<DeepLinkRouterActivity> controller =
                Robolectric.buildActivity(DeepLinkRouterActivity.class, link);
        // Started by an activity that waits for the result.
        shadowOf(controller.get()).setCallingActivity(new ComponentName("x.y", "x.y.Caller"));
        DeepLinkRouterActivity router = controller.setup().get();

        Intent target = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), target.getComponent().getClassName());
        assertTrue((target.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(router.isFinishing());
    }
}
