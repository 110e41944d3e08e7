package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.common.core.base.helper.ClickThrottle;
import collage.lib.core.layout.puzzle.view.PuzzleView;

/**
 * The collage editor opened as the collage page opens it: three picked photos are laid out, another
 * layout is chosen, the border and background are changed, two photos swap places and the collage is saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageEditTest {

    @Before
    public void resetClickThrottle() throws Exception {
        Field lastClickTime = ClickThrottle.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(null, 0L);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String photo(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo_" + Integer.toHexString(color) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    private static void tapTool(PuzzleEditActivity activity, int position) throws InterruptedException {
        RecyclerView tools = activity.findViewById(R.id.rcv_bottom_edit);
        waitFor(() -> tools.findViewHolderForAdapterPosition(position) != null);
        tools.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(PuzzleView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Opens the editor as the collage page does, with the photos at these paths. */
    private static PuzzleEditActivity openEditor(String... photoPaths) {
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(photoPaths));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleEditActivity.class)
                .putExtra("form_source", "collage_page")
                .putStringArrayListExtra("photo_path", paths)
                .putExtra("type", 1)
                .putExtra("piece_size", paths.size())
                .putExtra("theme_id", 0)
                .putExtra("version", "v1");
        return Robolectric.buildActivity(PuzzleEditActivity.class, intent).setup().get();
    }

    @Test
    public void threePhotosAreLaidOutEditedAndSaved() throws Exception {
        PuzzleEditActivity activity = openEditor(photo(Color.RED), photo(Color.GREEN), photo(Color.BLUE));
        PuzzleView puzzle = activity.findViewById(R.id.puzzle_view);
        waitFor(() -> puzzle.pieces.size() == 3);
        assertEquals("1-3-0", puzzle.getPuzzleLayout().getId());

        // Layout: the list offers the three-photo layouts; the fifth one is chosen and kept.
        tapTool(activity, 0);
        RecyclerView layouts = activity.findViewById(R.id.rcv_layout);
        waitFor(() -> layouts.getAdapter().getItemCount() == 6 && layouts.findViewHolderForAdapterPosition(4) != null);
        layouts.findViewHolderForAdapterPosition(4).itemView.performClick();
        waitFor(() -> puzzle.pieces.size() == 3);
        assertEquals("1-3-4", puzzle.getPuzzleLayout().getId());
        activity.findViewById(R.id.img_save).performClick();

        // Border: the gap between the photos follows the inner border bar.
        tapTool(activity, 5);
        ((SeekBar) activity.findViewById(R.id.seek_bar_inner_border)).setProgress(20);
        assertEquals(20f, puzzle.getPiecePadding(), 0f);
        activity.findViewById(R.id.img_save).performClick();

        // Background: a colour from the list.
        tapTool(activity, 1);
        RecyclerView colors = activity.findViewById(R.id.rcv_background_color);
        waitFor(() -> colors.findViewHolderForAdapterPosition(2) != null);
        colors.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(0xFFF44336, puzzle.getBackgroundNewColor());
        activity.findViewById(R.id.img_save).performClick();

        // Swap: the left photo is dragged onto the upper right one.
        Bitmap left = puzzle.pieces.get(0).bitmap;
        Bitmap upperRight = puzzle.pieces.get(1).bitmap;
        assertNotSame(left, upperRight);
        touch(puzzle, MotionEvent.ACTION_DOWN, puzzle.getWidth() / 4f, puzzle.getHeight() / 2f);
        touch(puzzle, MotionEvent.ACTION_UP, puzzle.getWidth() * 3 / 4f, puzzle.getHeight() / 4f);
        assertSame(upperRight, puzzle.pieces.get(0).bitmap);
        assertSame(left, puzzle.pieces.get(1).bitmap);

        // Save: the collage is written and the result page opens on it.
        activity.findViewById(R.id.save_button).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        File saved = new File(result.getStringExtra("image_path"));
        assertTrue(saved.length() > 0);
        assertEquals("1-3-4", result.getStringExtra("puzzle_type"));
        assertEquals(3, result.getIntExtra("picture_count", 0));
    }

    @Test
    public void aPhotoThatCantBeDecodedStillLetsTheOtherPhotosBePlaced() throws Exception {
        File broken = new File(RuntimeEnvironment.getApplication().getFilesDir(), "broken.jpg");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a jpeg".getBytes("UTF-8"));
        }
        PuzzleEditActivity activity = openEditor(photo(Color.RED), broken.getAbsolutePath(), photo(Color.BLUE));
        PuzzleView puzzle = activity.findViewById(R.id.puzzle_view);
        waitFor(() -> puzzle.pieces.size() == 3);
        assertNotNull(puzzle.pieces.get(0).bitmap);
        assertNotNull(puzzle.pieces.get(2).bitmap);
    }

    @Test
    public void backWithTheBackgroundPanelOpenClosesThePanelAndStaysOnThePage() throws Exception {
        PuzzleEditActivity activity = openEditor(photo(Color.RED), photo(Color.GREEN), photo(Color.BLUE));
        PuzzleView puzzle = activity.findViewById(R.id.puzzle_view);
        waitFor(() -> puzzle.pieces.size() == 3);
        int before = puzzle.getBackgroundNewColor();
        tapTool(activity, 1);
        RecyclerView colors = activity.findViewById(R.id.rcv_background_color);
        waitFor(() -> colors.findViewHolderForAdapterPosition(2) != null);
        colors.findViewHolderForAdapterPosition(2).itemView.performClick();

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_bottom_adjust).getVisibility());
        assertEquals(before, puzzle.getBackgroundNewColor());
    }
}
