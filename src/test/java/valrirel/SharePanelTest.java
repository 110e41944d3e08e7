package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridLayout;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import androidx.core.content.FileProvider;

import app.camera.order.ScanThrottle;
import app.camera.order.ShareTargetHelper;
import app.share.ui.AppInfo;
import app.share.ui.ShareLauncher;

@RunWith(RobolectricTestRunner.class)
public class SharePanelTest {

    private static final ComponentName TARGET = new ComponentName("org.example.chat", "org.example.chat.SendActivity");

    private PickShareAppActivity openPanel(File picture) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(TARGET);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        pm.addIntentFilterForActivity(TARGET, filter);
        // As at consent (CameraApp.onPrivacyAgreed): the target lists are read from the installed apps.
        ShareTargetHelper.INSTANCE.imageTargets = null;
        ShareTargetHelper.init(app);
        // As at a fresh start: no tap in the last two seconds (an earlier test's tap is kept in the static).
        ScanThrottle.lastAllowTime = 0;

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        ShareLauncher.start(caller, paths, true, null, 7);
        Intent panelIntent = shadowOf(caller).getNextStartedActivityForResult().intent;
        PickShareAppActivity panel = Robolectric.buildActivity(PickShareAppActivity.class, panelIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    /** FileProvider keeps each authority's roots in a static cache; every test has its own data folder. */
    @After
    public void forgetProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static File picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.jpg");
        new FileOutputStream(file).close();
        return file;
    }

    /** The panel lists the installed app; tapping it hands the picture to that app's intent. */
    @Test
    public void chosenAppGetsThePicture() throws Exception {
        PickShareAppActivity panel = openPanel(picture());
        GridLayout grid = panel.gridLayout;
        assertTrue(grid.getChildCount() >= 1);
        View cell = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View v = grid.getChildAt(i);
            if (TARGET.getPackageName().equals(((AppInfo) v.getTag()).getPackageName())) cell = v;
        }
        cell.performClick();

        Intent sent = shadowOf(panel).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(TARGET, sent.getComponent());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().endsWith("saved.jpg"));
        assertEquals(Activity.RESULT_OK, shadowOf(panel).getResultCode());
        assertTrue(panel.isFinishing());
    }

    /** A target that is not installed goes to the system chooser with the same picture. */
    @Test
    public void missingAppFallsBackToChooser() throws Exception {
        PickShareAppActivity panel = openPanel(picture());
        AppInfo gone = new AppInfo();
        gone.setPackageName("org.example.gone");
        gone.setLauncherName("org.example.gone.Share");
        panel.onAppSelected(gone);

        Intent sent = shadowOf(panel).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
        Intent inner = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(inner.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("saved.jpg"));
    }
}
