/*
 * Shows ShareDialogFragment in a Robolectric activity after registering two fake apps that accept
 * image sends. It then reads the share list's adapter and taps the last cell. The test clears
 * ShareTargetHelper.imageTargets and calls init so that init runs with these apps installed. The
 * cleanup empties FileProvider's static root cache after each test.
 */
package app.face.ui.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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
import app.share.adapter.ShareAdapter;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @After
    public void forgetProviderRoots() throws Exception {
        // sCache is private and static, so reflection reaches it, and get(null) reads the
        // class-level map.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static void install(String pkg) throws Exception {
        ComponentName target = new ComponentName(pkg, pkg + ".SendActivity");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        pm.addIntentFilterForActivity(target, filter);
    }

    /**
     * The list leads with the WeChat friend and timeline entries and caps at three cells, the last one
     * "more"; tapping "more" hands the page's picture to the system chooser.
     */
    @Test
    public void moreCellSharesThePicture() throws Exception {
        install("org.example.chat");
        install("org.example.mail");
        ShareTargetHelper.INSTANCE.imageTargets = null;
        ShareTargetHelper.init(RuntimeEnvironment.getApplication());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.jpg");
        // An empty file is enough here, because only its path ends up in the share.
        new FileOutputStream(picture).close();

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareDialogFragment dialog = new ShareDialogFragment("Look", picture.getPath(),
                "https://example.org/page", "Title", null, "Description");
        dialog.showDialog(activity);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = dialog.getView().findViewById(com.filter.camera.lite.R.id.dialog_h5_share_list);
        ShareAdapter adapter = (ShareAdapter) list.getAdapter();
        // The first two entries are fixed ones for a single messaging app, its friend entry and
        // its timeline screen, and they come ahead of the installed apps.
        assertEquals("com.tencent.mm", adapter.items.get(0).getPackageName());
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", adapter.items.get(1).getLauncherName());
        // The count is capped at three cells, and the third is the more cell.
        assertEquals(3, adapter.getItemCount());

        // Measure and layout make the list bind view holders, so that position 2 can be found.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        ShareAdapter.SpacingDecoration more = (ShareAdapter.SpacingDecoration) list.findViewHolderForAdapterPosition(2);
        // The test expects no tag on the more cell's icon before it is clicked.
        assertNull(more.icon.getTag());
        more.icon.performClick();

        // The click starts a chooser from the activity. Its wrapped intent carries the picture as
        // EXTRA_STREAM and the dialog's first argument, "Look", as EXTRA_TEXT.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
        Intent inner = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = inner.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().endsWith("page.jpg"));
        assertEquals("Look", inner.getStringExtra(Intent.EXTRA_TEXT));
    }
}
