package app.album.bucket.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import android.view.View;
import android.widget.TextView;

import com.bramerel.edit.gallery.ui.AlbumPreviewActivity;
import com.gallery.picker.select.ui.DownloadManager2;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Map;

import app.camera.order.ScanThrottle;
import app.album.image.AppComponents;
import app.gallery.picture.model.PictureConfig;

/**
 * The album grids: AlbumMediaFragment (with its PhotoDeletePresenter) lists the MediaStore's
 * pictures of DCIM/Sticker, and a tap on one in a single pick hands it back to the screen that
 * asked; the picker screen's grid (AlbumMediaFragment2 in DownloadManager2) lists all pictures,
 * hands a tapped one back, and shows its empty state when the MediaStore holds none.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumMediaGridTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String picture(String name) throws Exception {
        File dir = new File(folder.getRoot(), "DCIM/Sticker");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file.getPath();
    }

    @Test
    public void listsTheStickerPicturesAndATapHandsOneBack() throws Exception {
        Photos.paths.clear();
        Photos.paths.addAll(Arrays.asList(picture("a.jpg"), picture("b.jpg"),
                folder.newFile("other.jpg").getPath()));
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        PictureConfig.Builder builder = new PictureConfig.Builder();
        builder.setRequestCode(3000);
        builder.setSingleChoice(true);
        AppComponents.setup(builder.build());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlbumMediaFragment grid = new AlbumMediaFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commitNow();
        RecyclerView list = grid.requireView().findViewById(R.id.recyclerView);
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);

        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertTrue(host.isFinishing());
        assertEquals(3000, shadowOf(host).getResultCode());
        assertEquals(Arrays.asList(Photos.paths.get(1)),
                shadowOf(host).getResultIntent().getStringArrayListExtra("chooser_result_picture_list"));
    }

    @Test
    public void aStickerPictureWithoutADisplayNameIsListedWithTheOthers() throws Exception {
        Photos.paths.clear();
        Photos.paths.addAll(Arrays.asList(picture("a.jpg"), picture("b.jpg")));
        Photos.unnamed.add(Photos.paths.get(0));
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        AppComponents.setup(new PictureConfig.Builder().build());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlbumMediaFragment grid = new AlbumMediaFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commitNow();
        RecyclerView list = grid.requireView().findViewById(R.id.recyclerView);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** The phone's MediaStore holding the given files, answering each asked column by its name. */
    public static class Photos extends ContentProvider {
        public static final List<String> paths = new ArrayList<>();
        /** Files whose row has no display name. */
        public static final Set<String> unnamed = new HashSet<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (projection == null) {
                projection = new String[]{"_id", "_data", "bucket_id", "mime_type"};
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            long id = 0;
            for (String path : paths) {
                id++;
                String bucket = new File(path).getParentFile().getName();
                // A bucket's query gets that bucket's pictures only.
                if (selection != null && selection.startsWith("bucket_id") && !args[0].equals(String.valueOf(bucket.hashCode()))) {
                    continue;
                }
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case "_id": row[i] = id; break;
                        case "_display_name": row[i] = unnamed.contains(path) ? null : new File(path).getName(); break;
                        case "_data": row[i] = path; break;
                        case "bucket_display_name": row[i] = bucket; break;
                        case "bucket_id": row[i] = (long) bucket.hashCode(); break;
                        case "mime_type": row[i] = "image/jpeg"; break;
                        default: row[i] = 1000L * id;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** FileProvider keeps the folders of the first app data dir it saw; each test has its own. */
    @Before
    public void forgetEarlierTests() throws Exception {
        Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Photos.unnamed.clear();
        // Taps within 500 ms of one another (an earlier test's) are taken as one.
        ScanThrottle.lastTimedAllowTime = 0;
    }

    /** Opens the picker screen for a pick under request code 7, once the MediaStore holds the files. */
    private DownloadManager2 openPicker(FragmentActivity host, String... names) throws Exception {
        return openPicker(host, 1, names);
    }

    private DownloadManager2 openPicker(FragmentActivity host, int max, String... names) throws Exception {
        Photos.paths.clear();
        for (String name : names) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
            Photos.paths.add(file.getPath());
        }
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        PictureConfig.Builder builder = new PictureConfig.Builder();
        builder.setRequestCode(7);
        builder.setMax(max);
        AppComponents.setup(builder.build());
        DownloadManager2 picker = DownloadManager2.Companion.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, picker).commitNow();
        View empty = picker.grid.requireView().findViewById(R.id.no_photo_gallery_layout);
        RecyclerView list = picker.grid.requireView().findViewById(R.id.recyclerView);
        for (int i = 0; i < 100 && empty.getVisibility() != View.VISIBLE && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return picker;
    }

    @Test
    public void thePickersGridListsAllPicturesAndATapHandsOneBack() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DownloadManager2 picker = openPicker(host, "IMG_1.jpg", "IMG_2.jpg", "IMG_3.jpg");
        RecyclerView list = picker.grid.requireView().findViewById(R.id.recyclerView);

        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, picker.grid.requireView().findViewById(R.id.no_photo_gallery_layout).getVisibility());
        assertEquals(View.GONE, picker.loadingView.getVisibility());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertTrue(host.isFinishing());
        assertEquals(7, shadowOf(host).getResultCode());
        assertEquals("IMG_2.jpg", shadowOf(host).getResultIntent().getData().getLastPathSegment());
    }

    @Test
    public void aMultiPickIsMadeInThePreviewAndNextHandsItBack() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DownloadManager2 picker = openPicker(host, 3, "IMG_1.jpg", "IMG_2.jpg", "IMG_3.jpg");
        RecyclerView list = picker.grid.requireView().findViewById(R.id.recyclerView);

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(AlbumPreviewActivity.class.getName(), opened.intent.getComponent().getClassName());
        AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class, opened.intent).setup().get();
        preview.findViewById(R.id.fl_check_view).performClick();
        preview.findViewById(R.id.tv_preview_next).performClick();
        picker.onActivityResult(opened.requestCode, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        assertTrue(host.isFinishing());
        assertEquals(7, shadowOf(host).getResultCode());
        assertEquals("IMG_3.jpg", shadowOf(host).getResultIntent().getData().getLastPathSegment());
    }

    @Test
    public void anEmptyMediaStoreShowsThePickersEmptyState() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DownloadManager2 picker = openPicker(host);

        assertEquals(View.VISIBLE, picker.grid.requireView().findViewById(R.id.no_photo_gallery_layout).getVisibility());
        assertEquals(View.GONE, picker.loadingView.getVisibility());
        assertTrue(!host.isFinishing());
    }
}
