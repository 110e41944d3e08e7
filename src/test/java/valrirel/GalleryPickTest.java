/*
 * Fills a fake MediaStore with three photo rows in two buckets, opens GalleryActivity with read
 * permission granted, and checks that it builds one tab per bucket and lists the first bucket's
 * photos. Tapping a photo opens a dialog menu. findText walks that dialog's view tree to the edit
 * entry and clicks it, and the started editor intent must carry the Photo for row 9. Without the
 * permission the activity finishes during setup.
 */
package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.camera.model.Photo;

/**
 * The camera gallery (GalleryActivity): it lists the phone's photos by album from MediaStore,
 * and a photo picked there opens in the photo editor.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryPickTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The phone's MediaStore as the test fills it: photos only. */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; putPhotos sets the
         * cursor before registering the provider, and every images query returns this same cursor
         * while other URIs get null.
         */
        static MatrixCursor photos;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? photos : null;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Puts photos into MediaStore: rows of id, bucket id, bucket name, added, modified, size. */
    private void putPhotos(Object[]... rows) {
        // The column order matches the row layout putPhotos' callers pass: id, bucket id, bucket
        // name, added, modified, size.
        Media.photos = new MatrixCursor(new String[]{"_id", "bucket_id", "bucket_display_name",
                "date_added", "date_modified", "_size"});
        for (Object[] row : rows) Media.photos.addRow(row);
        // Registered only after the cursor is filled, so the first query the activity makes
        // already sees every row.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The menu row that shows the given text in the tree. */
    private static View findText(View view, String text) {
        // The search is depth-first and the first match wins. Once a TextView with that exact text
        // is found, it climbs parents up to the enclosing QMUIDialogMenuItemView, the row that
        // takes the click.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!(view instanceof QMUIDialogMenuItemView)) view = (View) view.getParent();
            return view;
        }
        // Each child subtree is searched in order, and a null result moves on to the next child.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void photosAreListedByAlbumAndPickedPhotoOpensInTheEditor() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Camera (bucket 10) gets ids 7 and 9 and Screenshots (bucket 20) gets id 8. Row 7 has
        // date_modified 300 and row 9 has 100, so the assertions below expect Camera's list to
        // hold 2 photos with id 9 at position 1, after the newer id 7.
        putPhotos(new Object[]{7, 10, "Camera", 100, 300, 2048},
                new Object[]{8, 20, "Screenshots", 100, 200, 1024},
                new Object[]{9, 10, "Camera", 100, 100, 4096});
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        idle();

        // Two distinct bucket ids give two tabs, with Camera first.
        assertEquals(2, activity.getBinding().tab.getTabCount());
        assertEquals("Camera", activity.getBinding().tab.getTabAt(0).getText().toString());
        assertEquals("Screenshots", activity.getBinding().tab.getTabAt(1).getText().toString());
        // Fragment 0 is the page for the first tab, Camera.
        RecyclerView list = ((GalleryActivity.GalleryFragment) activity.getSupportFragmentManager()
                .getFragments().get(0)).getBinding().list;
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // idleFor advances the main looper clock by 300 ms and runs tasks posted with a delay in
        // that span, which a plain idle would leave pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Dialog menu = ShadowDialog.getLatestDialog();
        findText(menu.getWindow().getDecorView(), app.getString(com.lanlevel.cameraaccts.R.string.nc_camerax_edit_image))
                .performClick();
        idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditActivity3.class.getName(), started.getComponent().getClassName());
        Photo photo = started.getParcelableExtra("Photo");
        // The Photo's uri is the images content URI with _id 9 appended, the photo tapped at
        // position 1.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 9), photo.uri);
        assertEquals("Camera", photo.albumName);
    }

    @Test
    public void galleryClosesWithoutStoragePermission() {
        // No permission is granted in this test, so the activity is expected to be finishing as
        // soon as setup returns.
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
