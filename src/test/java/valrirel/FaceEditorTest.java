package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.LooperMode;

import app.camera.core.feature.stat.page.FeaturePage;
import app.editor.picture.feature.launcher.EditorLauncher;
import com.lanlevel.cameraaccts.R;

import standin.face.FaceTricksServer;
import standin.face.SharedFaceServer;

/**
 * The face editor as EditorLauncher opens it (a picked picture and the feature): the age steps or
 * fusion templates come from the material server, a tapped one goes to the face server and its
 * picture is shown and saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class FaceEditorTest {
    private File photo;

    /** The host settings written here stay cached for the process: later tests read the asset's. */
    @After
    public void dropHosts() throws Exception {
        SharedFaceServer.dropFromApp();
    }

    @Before
    public void setUp() throws Exception {
        FaceTricksServer server = SharedFaceServer.get();
        Context context = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "camera_common_host.prop"))) {
            out.write(("tricks.host=" + server.baseUrl() + "\n").getBytes(StandardCharsets.UTF_8));
        }
        app.cache.broadcast.base.AppContext.INSTANCE.onFileUpdated("camera_common_host.prop");
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 90, 200));
        photo = new File(context.getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // A member whose subscription runs for another hour.
        context.getSharedPreferences("vip_status_sp", Context.MODE_PRIVATE).edit()
                .putInt("key_vip_status", 1)
                .putLong("key_vip_end_time", System.currentTimeMillis() + 3_600_000L)
                .commit();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the editor on the photo as EditorLauncher starts it. */
    private PhotoImageTransformationActivity start(FeaturePage.Type type) {
        Application app = RuntimeEnvironment.getApplication();
        EditorLauncher.launch(app, photo.getPath(), type);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(PhotoImageTransformationActivity.class, intent).setup().get();
    }

    /** Opens the editor as EditorLauncher starts it and waits for its strip of materials. */
    private PhotoImageTransformationActivity open(FeaturePage.Type type, int items) throws InterruptedException {
        PhotoImageTransformationActivity activity = start(type);
        RecyclerView list = activity.findViewById(R.id.an2);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == items);
        assertEquals(items, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 4000, 200);
        return activity;
    }

    /** Taps a material and waits until the picture on screen turned red. */
    private static void tapAndWaitForRed(PhotoImageTransformationActivity activity, int position) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.an2);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ImageView result = activity.findViewById(R.id.a2_);
        waitFor(() -> result.getDrawable() instanceof BitmapDrawable
                && isRedderThanBlue(((BitmapDrawable) result.getDrawable()).getBitmap()));
        assertTrue(result.getDrawable() instanceof BitmapDrawable);
        assertTrue(isRedderThanBlue(((BitmapDrawable) result.getDrawable()).getBitmap()));
    }

    @Test
    public void olderStepShowsAndSavesTheAgedPicture() throws Exception {
        // The original first, then one step per age group (10 to 70 years).
        PhotoImageTransformationActivity activity = open(FeaturePage.Type.GROW_OLD, 8);
        // The blue photo comes back faded to sepia.
        tapAndWaitForRed(activity, 7);

        // Save hands the aged picture, saved, on to the result page.
        activity.findViewById(R.id.a2f).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        String saved = next[0].getStringExtra("image_path");
        assertTrue(new File(saved).exists());
        assertTrue(isRedderThanBlue(BitmapFactory.decodeFile(saved)));
        assertEquals("\u4fdd\u5b58\u6210\u529f", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fusionTemplateShowsTheFusedPicture() throws Exception {
        // The original, then the server's template, once the photo's face was found.
        PhotoImageTransformationActivity activity = open(FeaturePage.Type.SINGLE_FACE_CHANGE, 2);
        // The fusion stand-in swaps red and blue: the blue photo comes back red.
        tapAndWaitForRed(activity, 1);
    }

    @Test
    public void photoWithoutAFaceShowsTheNoFaceTip() throws Exception {
        // A black photo: the face server finds no face in it (code 407).
        Bitmap dark = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        dark.eraseColor(Color.BLACK);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            dark.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        PhotoImageTransformationActivity activity = open(FeaturePage.Type.GROW_OLD, 8);
        RecyclerView list = activity.findViewById(R.id.an2);
        list.findViewHolderForAdapterPosition(7).itemView.performClick();
        String tip = "\u672a\u68c0\u6d4b\u5230\u6e05\u6670\u6b63\u8138\uff0c\u8bf7\u8c03\u6574\u540e\u91cd\u8bd5";
        waitFor(() -> tip.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(tip, ShadowToast.getTextOfLatestToast());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.al2).getVisibility());
    }

    @Test
    public void serverDownShowsTheRetryScreen() throws Exception {
        // Nothing answers at the face server's address.
        Context context = RuntimeEnvironment.getApplication();
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "camera_common_host.prop"))) {
            out.write(("tricks.host=http://127.0.0.1:" + port + "/\n").getBytes(StandardCharsets.UTF_8));
        }
        app.cache.broadcast.base.AppContext.INSTANCE.onFileUpdated("camera_common_host.prop");
        PhotoImageTransformationActivity activity = start(FeaturePage.Type.SINGLE_FACE_CHANGE);
        android.view.View retry = activity.findViewById(R.id.al2);
        waitFor(() -> retry.getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, retry.getVisibility());
    }

    @Test
    public void aPhotoThatCantBeDecodedClosesThePageWithAMessage() throws Exception {
        // The picked file holds no picture.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("not a picture".getBytes(StandardCharsets.UTF_8));
        }
        PhotoImageTransformationActivity activity = start(FeaturePage.Type.SINGLE_FACE_CHANGE);
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("\u7167\u7247\u5904\u7406\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u4e0a\u4f20\uff01",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCancelledPressOnCompareBringsTheResultBack() throws Exception {
        PhotoImageTransformationActivity activity = open(FeaturePage.Type.GROW_OLD, 8);
        tapAndWaitForRed(activity, 7);
        View compare = activity.findViewById(R.id.z0);
        ImageView result = activity.findViewById(R.id.a2_);

        // Held down, the button shows the blue original.
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        waitFor(() -> !isRedderThanBlue(((BitmapDrawable) result.getDrawable()).getBitmap()));
        assertFalse(isRedderThanBlue(((BitmapDrawable) result.getDrawable()).getBitmap()));
        // The system takes the press away (no lift comes): the aged picture shows again.
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        waitFor(() -> isRedderThanBlue(((BitmapDrawable) result.getDrawable()).getBitmap()));
        assertTrue(isRedderThanBlue(((BitmapDrawable) result.getDrawable()).getBitmap()));
    }

    private static boolean isRedderThanBlue(Bitmap bitmap) {
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Color.red(pixel) > Color.blue(pixel);
    }
}
