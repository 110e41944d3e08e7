package valrirel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import app.album.bucket.ui.AlbumMediaGridTest;

/**
 * The photo chooser asks the picker for a picture: one picked from another album comes back as
 * the chooser reads it, and the chooser switches to that album.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoChooserPickTest {

    /** FileProvider keeps the folders of the first app data dir it saw; each test has its own. */
    @Before
    public void forgetEarlierTests() throws Exception {
        Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void aPictureOfAnotherAlbumSwitchesTheChooserToThatAlbum() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Holiday");
        folder.mkdirs();
        File picture = new File(folder, "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        AlbumMediaGridTest.Photos.paths.clear();
        AlbumMediaGridTest.Photos.paths.add(picture.getAbsolutePath());
        Robolectric.setupContentProvider(AlbumMediaGridTest.Photos.class, MediaStore.AUTHORITY);

        PhotoChooserActivity chooser = Robolectric.buildActivity(PhotoChooserActivity.class).setup().get();
        chooser.findViewById(R.id.i9).performClick();
        ShadowActivity.IntentForResult request = shadowOf(chooser).getNextStartedActivityForResult();
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, request.intent).setup().get();
        RecyclerView grid = null;
        for (int i = 0; i < 100 && (grid == null || grid.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            View shown = picker.contentFragment.grid == null ? null : picker.contentFragment.grid.getView();
            grid = shown == null ? null : shown.findViewById(R.id.recyclerView);
        }
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        chooser.onActivityResult(request.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertEquals(picture.getAbsolutePath(), chooser.selectedImagePath);
        assertEquals(1, chooser.sourceType);
        assertEquals("Holiday", chooser.bucketName);
    }

    @Test
    public void doneReturnsThePictureTheChooserShows() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM/Camera");
        folder.mkdirs();
        AlbumMediaGridTest.Photos.paths.clear();
        for (String name : new String[]{"one.jpg", "two.jpg", "three.jpg"}) {
            AlbumMediaGridTest.Photos.paths.add(new File(folder, name).getAbsolutePath());
        }
        Robolectric.setupContentProvider(AlbumMediaGridTest.Photos.class, MediaStore.AUTHORITY);

        PhotoChooserActivity chooser = Robolectric.buildActivity(PhotoChooserActivity.class).setup().get();
        for (int i = 0; i < 100 && chooser.pager.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, chooser.pager.getAdapter().getCount());
        chooser.pager.setCurrentItem(1);
        chooser.findViewById(R.id.i8).performClick();

        assertEquals(AlbumMediaGridTest.Photos.paths.get(1), shadowOf(chooser).getResultIntent().getStringExtra("imagepath"));
    }
}
