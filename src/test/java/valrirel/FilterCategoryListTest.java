/*
 * Runs the filter categories screen against the local backend and follows it into the picker and
 * then the editor. The test waits for the category list to fill and taps its second row. It then
 * builds MediaSelectActivity from the intent that tap started, waits for the picker's grid to show
 * the one cached photo, and taps it. setUp and tearDown clear the static launch and tap timestamps
 * on both sides of the backend's start and stop, so a click is not dropped for falling too close
 * to an earlier test's.
 */
package valrirel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.album.bucket.ui.AlbumMediaGridTest;
import app.backend.LocalBackend;
import app.camera.order.ScanThrottle;
import app.data.core.common.DimenUtils;

/**
 * The filter categories screen lists the groups the server holds; picking one opens the photo
 * picker, whose picked photo opens the photo editor on that filter group.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterCategoryListTest {

    @Before
    public void setUp() throws Exception {
        // Editor launches within 1.5 s of an earlier test's are taken as one.
        DimenUtils.lastLaunchTime = 0;
        // Taps within 500 ms of an earlier test's are taken as one.
        ScanThrottle.lastTimedAllowTime = 0;
        // Started after the timestamps are cleared and stopped in tearDown; JUnit runs @After even
        // when the test fails, so the backend is not left running.
        LocalBackend.start();
    }

    @After
    public void tearDown() {
        LocalBackend.stop();
        // The picker tap and editor launch here would hold off the next test's.
        ScanThrottle.lastTimedAllowTime = 0;
        DimenUtils.lastLaunchTime = 0;
    }

    @Test
    public void categoriesAreListedAndOnePicksThePhotoForItsGroup() throws Exception {
        // Three arbitrary bytes, not a decodable image: the flow only needs a file whose path the
        // picker can list and hand on to the editor intent.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // paths is static and shared with other tests, so it is cleared first; a leftover entry
        // would add a grid cell and could change which path position 0 returns.
        AlbumMediaGridTest.Photos.paths.clear();
        AlbumMediaGridTest.Photos.paths.add(photo.getAbsolutePath());
        // Registers that provider under the MediaStore authority, so the picker's MediaStore
        // queries read exactly this one path.
        Robolectric.setupContentProvider(AlbumMediaGridTest.Photos.class, MediaStore.AUTHORITY);
        FilterCategoryActivity activity = Robolectric.buildActivity(FilterCategoryActivity.class).setup().get();
        // Polls up to 300 rounds 10 ms apart, about 3 s, idling the main looper each round so
        // results posted from the background load reach the adapter. It stops at the first
        // non-empty count.
        for (int i = 0; i < 300 && activity.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, activity.getAdapter().getItemCount());
        assertEquals("Film", activity.getAdapter().getItem(0).getName());
        assertEquals("Portrait", activity.getAdapter().getItem(1).getName());
        assertEquals(View.VISIBLE, activity.findViewById(com.filter.camera.lite.R.id.ivGo).getVisibility());

        RecyclerView list = activity.findViewById(com.filter.camera.lite.R.id.recyclerView);
        // Robolectric does not lay views out by itself, so the list is measured and laid out at
        // 1080x1920; without this getChildAt(1) would have no row to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Child 1 is the second row, Portrait, and the name later checked in the editor's
        // extra_operation.
        list.getChildAt(1).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaSelectActivity.class.getName(), started.getComponent().getClassName());

        // The picked photo opens in the photo editor on the chosen filter group.
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, started).setup().get();
        RecyclerView grid = null;
        // Up to 100 rounds 20 ms apart. The grid fragment or its view may not exist yet, so both
        // are checked for null before findViewById, and the loop waits for at least one cell.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View view = picker.contentFragment.grid == null ? null : picker.contentFragment.grid.getView();
            if (view != null && ((RecyclerView) view.findViewById(com.lanlevel.cameraaccts.R.id.recyclerView)).getAdapter().getItemCount() > 0) {
                grid = view.findViewById(com.lanlevel.cameraaccts.R.id.recyclerView);
                break;
            }
            Thread.sleep(20);
        }
        // Same manual measure and layout as for the category list, so
        // findViewHolderForAdapterPosition(0) finds a holder.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), editor.getStringExtra("image_path"));
        // The category tapped on the first screen rides through the picker to the editor under
        // extra_operation.
        assertEquals("Portrait", editor.getStringExtra("extra_operation"));
    }
}
