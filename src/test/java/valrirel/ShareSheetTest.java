/*
 * Walks the share sheet from the builder call to the chosen app's intent. A chat app is registered
 * for image ACTION_SEND, and the share targets and BaseAdapter are set up with the application.
 * The builder then starts ShareActivity from a plain activity. The test builds the sheet from that
 * intent, taps the target's icon and waits for the send. Provider roots are cleared after the
 * test.
 */
package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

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
import java.util.Map;

import app.camera.order.ShareTargetHelper;
import app.collage.core.module.share.cache.BaseAdapter;
import app.share.ui.AppInfo;

/** The share sheet lists the installed apps; a tapped app gets the picture through its own send intent. */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {

    private static final ComponentName TARGET = new ComponentName("org.example.chat", "org.example.chat.SendActivity");

    @After
    public void forgetProviderRoots() throws Exception {
        // FileProvider caches roots per authority in this private static map; clearing it after
        // the test keeps paths from this test's data folder out of the next test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void tappedAppGetsThePicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(TARGET);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        pm.addIntentFilterForActivity(TARGET, filter);
        // As at consent (CameraApp.onPrivacyAgreed).
        ShareTargetHelper.INSTANCE.imageTargets = null;
        // The static singleton keeps its list across tests, so the list is cleared before init
        // reads the installed apps.
        ShareTargetHelper.init(app);
        BaseAdapter.setup(app);

        File picture = new File(app.getCacheDir(), "cutout.jpg");
        new FileOutputStream(picture).close();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // startActivity must report true and start the sheet with a plain startActivity, which is
        // read back below.
        assertTrue(ShareActivity.ShareBuilder.create("cutout_edit_page").setImagePath(picture.getPath())
                .setAddWatermark(false).startActivity(caller));
        Intent sheetIntent = shadowOf(caller).getNextStartedActivity();
        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, sheetIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView apps = sheet.findViewById(R.id.share_app_recycler_view);
        View icon = null;
        // Only cells whose icon view carries an AppInfo for the target package count; other tags
        // are skipped.
        for (int i = 0; i < apps.getChildCount(); i++) {
            View cell = apps.getChildAt(i).findViewById(R.id.share_app_icon_view);
            Object tag = cell.getTag();
            if (tag instanceof AppInfo && TARGET.getPackageName().equals(((AppInfo) tag).getPackageName())) {
                icon = cell;
            }
        }
        assertNotNull(icon);
        icon.performClick();

        Intent sent = null;
        // Polls up to 100 × 20 ms = 2 s of real time, idling the looper each round, because the
        // send intent may be started after the click returns. getNextStartedActivity removes what
        // it returns, so the first intent found is kept.
        for (int i = 0; i < 100 && sent == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            sent = shadowOf(sheet).getNextStartedActivity();
        }
        assertNotNull(sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(TARGET, sent.getComponent());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().endsWith("cutout.jpg"));
    }
}
