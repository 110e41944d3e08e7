package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import com.filter.camera.lite.tricks.feature.camera.lite.AdConfig2;
import com.filter.camera.lite.tricks.feature.camera.lite.IllegalStateFailure;
import com.lanlevel.cameraaccts.R;

import standin.face.SharedFaceServer;

/**
 * The magic face tricks page as the app opens it: a picked photo opens the preview, whose
 * transform button sends the photo to the face server (the stand-in) and shows the picture that
 * comes back; a photo with no face shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class TricksPreviewTransformTest {

    @AfterClass
    public static void dropHostSettings() throws Exception {
        SharedFaceServer.dropFromApp();
    }

    @Before
    public void setUp() throws Exception {
        SharedFaceServer.useInApp();
    }

    private static File photo(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the page and picks the photo: the preview shows. */
    private static IllegalStateFailure preview(File photo) {
        Intent intent = new Intent().putExtra("extra_type", "magic_cartoon");
        TricksActivity activity = Robolectric.buildActivity(TricksActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AdConfig2 page = activity.tricksFragment;
        page.onActivityResult(60001, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        return (IllegalStateFailure) page.currentFragment;
    }

    /** Taps transform on the preview of the photo. */
    private static IllegalStateFailure transform(File photo) {
        IllegalStateFailure preview = preview(photo);
        View button = preview.getView().findViewById(R.id.tv_preview_transform);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        return preview;
    }

    @Test
    public void theTransformedPictureReplacesThePhoto() throws Exception {
        IllegalStateFailure preview = transform(photo("trick.jpg", Color.rgb(40, 90, 200)));
        ImageView image = preview.getView().findViewById(R.id.iv_preview_image);
        // The stand-in's magic face flattens each channel to steps of 64: red 40 becomes 32.
        BooleanSupplier shown = () -> image.getDrawable() instanceof BitmapDrawable
                && Math.abs(Color.red(((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(16, 16)) - 32) <= 3;
        waitFor(shown);
        assertTrue(shown.getAsBoolean());
    }

    @Test
    public void aPhotoWithoutAFaceShowsTheServersMessage() throws Exception {
        transform(photo("dark.jpg", Color.rgb(5, 5, 5)));
        waitFor(() -> "no face".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("no face", ShadowToast.getTextOfLatestToast());
    }

    /** With the avatar privacy switch on, the notice stands in the button's place until accepted. */
    @Test
    public void thePrivacyNoticeComesBeforeTheTransform() throws Exception {
        Map<String, String> values = new HashMap<>();
        values.put("avatar_privacy_switch", "1");
        app.cache.broadcast.base.AppContext.INSTANCE.updateValues(values);
        try {
            View page = preview(photo("notice.jpg", Color.rgb(40, 90, 200))).getView();
            View notice = page.findViewById(R.id.tv_preview_privacy);
            assertEquals(View.VISIBLE, notice.getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.tv_preview_transform).getVisibility());

            notice.performClick();
            assertEquals(View.GONE, notice.getVisibility());
            assertEquals(View.VISIBLE, page.findViewById(R.id.tv_preview_transform).getVisibility());
        } finally {
            values.put("avatar_privacy_switch", "0");
            app.cache.broadcast.base.AppContext.INSTANCE.updateValues(values);
            RuntimeEnvironment.getApplication().getSharedPreferences("sp_play_game_name", Context.MODE_PRIVATE)
                    .edit().clear().commit();
        }
    }
}
