package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.album.bucket.ui.AlbumMediaGridTest;
import collage.lib.core.layout.puzzle.view.PuzzleView;

/**
 * The collage page: the device's albums show as tabs of photo grids, the photos tapped are collected
 * in the strip below, and Next opens the collage editor with them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageChooserTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private void putPhotos(int count) throws Exception {
        AlbumMediaGridTest.Photos.paths.clear();
        File album = new File(app.getFilesDir(), "Collage");
        album.mkdirs();
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF000000 | (0x402010 * (i + 1)));
            File file = new File(album, "IMG_" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            AlbumMediaGridTest.Photos.paths.add(file.getAbsolutePath());
        }
        Robolectric.setupContentProvider(AlbumMediaGridTest.Photos.class, MediaStore.AUTHORITY);
    }

    private static RecyclerView grid(View display) {
        return grid(display, R.id.recyclerView);
    }

    private static RecyclerView grid(View display, int id) {
        RecyclerView grid = display.findViewById(id);
        if (grid != null) {
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1920);
        }
        return grid;
    }

    @Test
    public void threePickedPhotosOpenTheCollageEditor() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        putPhotos(4);
        PuzzleActivity2 activity = Robolectric.buildActivity(PuzzleActivity2.class).setup().get();
        View display = activity.findViewById(R.id.photo_display);

        waitFor(() -> grid(display) != null && grid(display).getAdapter().getItemCount() == 4
                && grid(display).findViewHolderForAdapterPosition(3) != null);
        for (int position : new int[]{0, 2, 3}) {
            grid(display).findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        TextView count = activity.findViewById(R.id.tv_selected_sheets);
        waitFor(() -> "3".equals(count.getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rcv_selected_pictures).getVisibility());

        activity.findViewById(R.id.tv_next_step).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(PuzzleEditActivity.class.getName(), editor.getComponent().getClassName());
        ArrayList<String> paths = editor.getStringArrayListExtra("photo_path");
        assertEquals(3, paths.size());
        assertTrue(paths.contains(AlbumMediaGridTest.Photos.paths.get(2)));
        assertEquals(3, editor.getIntExtra("piece_size", 0));

        // The editor lays the three photos out.
        PuzzleEditActivity edit = Robolectric.buildActivity(PuzzleEditActivity.class, editor).setup().get();
        PuzzleView puzzle = edit.findViewById(R.id.puzzle_view);
        waitFor(() -> puzzle.pieces.size() == 3);
    }

    @Test
    public void onTheFirstCollagePageATappedLayoutOpensTheEditorWithIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        putPhotos(3);
        PuzzleActivity activity = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
        View display = activity.findViewById(R.id.photo_display);
        waitFor(() -> grid(display) != null && grid(display).findViewHolderForAdapterPosition(2) != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_empty_container).getVisibility());
        for (int position : new int[]{0, 1}) {
            grid(display).findViewHolderForAdapterPosition(position).itemView.performClick();
        }

        // The strip offers the two-photo layouts once both thumbnails are in.
        waitFor(() -> grid(activity.findViewById(R.id.puzzle_list), R.id.puzzle_list).getAdapter().getItemCount() == 6
                && grid(activity.findViewById(R.id.puzzle_list), R.id.puzzle_list).findViewHolderForAdapterPosition(2) != null);
        assertEquals(View.GONE, activity.findViewById(R.id.fl_empty_container).getVisibility());
        grid(activity.findViewById(R.id.puzzle_list), R.id.puzzle_list).findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(PuzzleEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(2, editor.getStringArrayListExtra("photo_path").size());
        assertEquals(2, editor.getIntExtra("theme_id", -1));
        assertEquals("v1", editor.getStringExtra("version"));
    }

    @Test
    public void aPhotoDeselectedBeforeItsThumbnailLoadsStaysOutOfTheSelection() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        putPhotos(2);
        PuzzleActivity2 activity = Robolectric.buildActivity(PuzzleActivity2.class).setup().get();
        View display = activity.findViewById(R.id.photo_display);
        waitFor(() -> grid(display) != null && grid(display).findViewHolderForAdapterPosition(1) != null);

        // The first photo is tapped on and off before its thumbnail has loaded, then the second one is picked.
        for (int position : new int[]{0, 0, 1}) {
            grid(display).findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        TextView count = activity.findViewById(R.id.tv_selected_sheets);
        waitFor(() -> !"0".equals(count.getText().toString()));
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1", count.getText().toString());

        activity.findViewById(R.id.tv_next_step).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(Collections.singletonList(AlbumMediaGridTest.Photos.paths.get(1)),
                editor.getStringArrayListExtra("photo_path"));
    }
}
