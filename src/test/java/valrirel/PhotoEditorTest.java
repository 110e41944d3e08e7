package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.camera.model.Photo;
import app.camera.sticker.view.Sticker;
import app.photo.ui.PhotoEnhanceFragment;
import noncommercial.camerax.graffiti.ui.GraffitiFragment;

/**
 * The photo editor (PhotoEditActivity3): it opens on a photo with the editor chooser, each
 * editor changes the photo, and Save writes the edited picture to the album.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {

    private static final int ORANGE = Color.rgb(200, 120, 40);
    private Context context;
    private Photo photo;

    @Before
    public void writePhoto() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(ORANGE);
        File file = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photo = new Photo(1, 1, "Camera", 0, 0, Uri.fromFile(file), file.length());
    }

    /** Opens the editor on the photo and picks one editor in its chooser. */
    private PhotoEditActivity3 openWith(int option) {
        Intent intent = new Intent(context, PhotoEditActivity3.class).putExtra("Photo", photo);
        PhotoEditActivity3 activity = Robolectric.buildActivity(PhotoEditActivity3.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = ((AlertDialog) dialog).getListView();
        list.performItemClick(list.getAdapter().getView(option, null, list), option, option);
        idle();
        assertFalse(dialog.isShowing());
        return activity;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drag on the view from (x0, y0) to (x1, y1). */
    private static void stroke(View view, float x0, float y0, float x1, float y1) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Taps a row of a list; rows answer after the click debounce. */
    private void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Taps Save and returns the JPEG that went to the album. */
    private Bitmap save(PhotoEditActivity3 activity) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // the first picture put into the album of a test gets id 1
        shadowOf(activity.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), jpeg);
        activity.findViewById(R.id.generate_button).performClick();
        idle();
        assertEquals("Photo save succeeded", ShadowToast.getTextOfLatestToast());
        return BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
    }

    private static void assertColor(int expected, int actual) {
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("expected #%06X, was #%06X", expected & 0xFFFFFF, actual & 0xFFFFFF), d < 24);
    }

    @Test
    public void effectTurnsThePhotoGreyAndIsSaved() {
        PhotoEditActivity3 activity = openWith(0);
        FilterImageView image = activity.findViewById(R.id.image);
        RecyclerView effects = activity.findViewById(R.id.effect_list);
        tap(effects, 7); // Inkwell
        Bitmap saved = save(activity);
        int centre = saved.getPixel(saved.getWidth() / 2, image.getHeight() / 2);
        assertEquals(Color.red(centre), Color.green(centre), 3);
        assertEquals(Color.green(centre), Color.blue(centre), 3);
        assertTrue(Color.red(centre) > 60 && Color.red(centre) < 200);
    }

    @Test
    public void reapplyingTheOverlayWithOnlyMoreBrightnessSavesABrighterPhoto() {
        PhotoEditActivity3 activity = openWith(0);
        FilterImageView image = activity.findViewById(R.id.image);
        Bitmap overlay = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        overlay.eraseColor(Color.WHITE);
        image.setOverlay(overlay, 50, 0);
        image.setOverlay(overlay, 80, 0); // only the brightness changes

        Bitmap saved = save(activity);
        int centre = saved.getPixel(saved.getWidth() / 2, image.getHeight() / 2);
        assertTrue(Color.red(centre) > Color.red(ORANGE) && Color.blue(centre) > Color.blue(ORANGE));
    }

    @Test
    public void stickerIsAddedMovedAndSaved() {
        PhotoEditActivity3 activity = openWith(1);
        StickerImageView canvas = activity.findViewById(R.id.image);
        RecyclerView stickers = activity.findViewById(R.id.recycler);
        tap(stickers, 0);
        assertEquals(2, canvas.getChildCount());
        Sticker sticker = (Sticker) canvas.getChildAt(1);
        int cx = canvas.getWidth() / 2, cy = canvas.getHeight() / 2;
        int stickerColour = sticker.bitmap.getPixel(32, 32);

        // drag the sticker 60 px to the right
        stroke(sticker, cx, cy, cx + 60, cy);
        sticker.setStickEditMode(false);

        Bitmap saved = save(activity);
        assertColor(stickerColour, saved.getPixel(cx + 60, cy));
        assertColor(ORANGE, saved.getPixel(cx - 60, cy));
    }

    @Test
    public void stickerHandlesScaleAndDeleteIt() {
        PhotoEditActivity3 activity = openWith(1);
        StickerImageView canvas = activity.findViewById(R.id.image);
        tap(activity.findViewById(R.id.recycler), 2);
        Sticker sticker = (Sticker) canvas.getChildAt(1);
        float[] c = sticker.getCorners();
        float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
        // pull the scale handle twice as far from the centre
        stroke(sticker, c[4], c[5], cx + 2 * (c[4] - cx), cy + 2 * (c[5] - cy));
        c = sticker.getCorners();
        assertEquals(2 * sticker.bitmap.getWidth(), Math.hypot(c[2] - c[0], c[3] - c[1]), 1.0);

        stroke(sticker, c[0], c[1], c[0], c[1]); // tap the delete handle
        assertEquals(1, canvas.getChildCount());
    }

    @Test
    public void brightnessMakesThePhotoLighter() throws Exception {
        PhotoEditActivity3 activity = openWith(4);
        SeekBar brightness = activity.findViewById(R.id.seekbar_brightness);
        PhotoEnhanceFragment fragment = (PhotoEnhanceFragment) activity.getSupportFragmentManager().findFragmentByTag("EditFragment");
        brightness.setProgress(brightness.getMax());
        fragment.onStopTrackingTouch(brightness);
        PhotoEnhanceFragment.executor.submit(() -> { }).get();
        idle();
        int pixel = fragment.getBitmap().getPixel(10, 10);
        assertTrue(Color.red(pixel) > Color.red(ORANGE) && Color.blue(pixel) > Color.blue(ORANGE));
        assertNotNull(save(activity));
    }

    @Test
    public void cropSavesTheSquareCut() {
        Bitmap saved = save(openWith(2));
        assertEquals(120, saved.getWidth());
        assertEquals(120, saved.getHeight());
    }


    @Test
    public void brushPaintsAndEraserBringsThePhotoBack() {
        PhotoEditActivity3 activity = openWith(3);
        DrawView canvas = activity.findViewById(R.id.drawView);
        GraffitiFragment fragment = (GraffitiFragment) activity.getSupportFragmentManager().findFragmentByTag("EditFragment");
        float y = canvas.getHeight() / 2f;
        stroke(canvas, 10, y, canvas.getWidth() - 10, y);
        Bitmap painted = fragment.getBitmap();
        assertColor(0x5D5D5D, painted.getPixel(80, 60));

        activity.findViewById(R.id.button_eraser).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        stroke(canvas, 10, y, canvas.getWidth() - 10, y);
        assertColor(ORANGE, fragment.getBitmap().getPixel(80, 60));
        assertEquals(160, save(activity).getWidth());
    }
}
