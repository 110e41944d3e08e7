/*
 * Exercises OpenGuideActivity, the screen that offers to open a package. Each test registers a
 * fake package with a launcher activity in the shadow package manager, starts the guide through
 * its companion's startActivity and builds the activity from the intent that was started. Tapping
 * open must launch the package and finish; tapping close must finish without starting anything,
 * and an unknown package makes the guide finish on its own.
 */
package org.lorvaria.ssplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The SSP's guide to open an app that was just installed from an ad. */
@RunWith(RobolectricTestRunner.class)
public class SspInstallGuideTest {

    private static final String PKG = "com.example.installed";

    /**
     * Uses the companion helper instead of a hand-built intent, so the activity gets the extras
     * the helper writes; it asserts the started intent targets OpenGuideActivity.
     */
    private Intent startGuide(String pkg) {
        Application app = RuntimeEnvironment.getApplication();
        OpenGuideActivity.Companion.startActivity(app, pkg);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(OpenGuideActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * Registers pkg with the given label and a MAIN/LAUNCHER activity named pkg + ".Main", so a
     * launch lookup for the package can find it; for PKG that is com.example.installed.Main.
     */
    private void install(String pkg, String label) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // A failure here becomes an AssertionError, which fails the test and keeps the helper free
        // of a throws clause.
        try {
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void openLaunchesTheInstalledApp() {
        install(PKG, "Installed App");
        ActivityController<OpenGuideActivity> controller =
                Robolectric.buildActivity(OpenGuideActivity.class, startGuide(PKG)).setup();
        OpenGuideActivity activity = controller.get();

        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        // Depends on the layout: the title is the second child of the first view in the content
        // frame, and it must show the label given at install.
        TextView title = (TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(1);
        assertTrue(title.getText().toString().contains("Installed App"));

        activity.findViewById(R.id.ssp_open_guide_open).performClick();
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertNotNull(launched);
        // Only the package of the launched component is checked, not its class.
        assertEquals(PKG, launched.getComponent().getPackageName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeAndUnknownPackageOpenNothing() {
        install(PKG, "Installed App");
        OpenGuideActivity shown = Robolectric.buildActivity(OpenGuideActivity.class, startGuide(PKG)).setup().get();
        shown.findViewById(R.id.ssp_open_guide_close).performClick();
        assertTrue(shown.isFinishing());
        // Close must start no activity from the guide.
        assertNull(shadowOf(shown).getNextStartedActivity());

        OpenGuideActivity unknown = Robolectric.buildActivity(OpenGuideActivity.class,
                startGuide("com.example.missing")).setup().get();
        // The package was never installed: setup alone must make the guide finish.
        assertTrue(unknown.isFinishing());
    }
}
