package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.abc.camera.view.camera.CameraCaptureTest;
import com.bramerel.edit.free.CameraApp;
import com.bramerel.edit.gallery.ui.AlbumCropActivity;
import com.bramerel.edit.gallery.widget.crop.AlbumCropView;
import com.filter.camera.lite.tricks.FaceManager;
import com.filter.camera.lite.tricks.feature.camera.lite.IllegalStateFailure;
import com.gallery.picker.select.data.LayerStack;
import com.lanlevel.cameraaccts.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.album.bucket.ui.AlbumMediaGridTest;
import app.display.hdr.device.analytics.EventTracker;
import app.res.ResIds;
import base.feature.common.core.nav.LinkRouter;
import standin.face.SharedFaceServer;
import tools.StartApp;

/**
 * The face functions from their routes (function_play links), as a user goes: the tricks page's
 * picked photo comes back to it and is transformed; a face function's shot in the camera goes on
 * to the face editor, and the grow-old page's other types to their screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraCaptureTest.FrameCamera.class)
public class FaceRoutesTest {

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the folders of the first app data dir it saw; each test has its own.
        Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        app.screenshot.core.feature.notify.tracker.EventTracker.instance = null;
        SharedFaceServer.useInApp();
    }

    @After
    public void tearDown() throws Exception {
        SharedFaceServer.dropFromApp();
        FaceManager.INSTANCE.setHandler(null);
        LayerStack.INSTANCE.getStack().clear();
        GrowOldPageActivity.lastClickTime = 0;
        ShadowCamera.clearCameraInfo();
        AlbumMediaGridTest.Photos.paths.clear();
        app.screenshot.core.feature.notify.tracker.EventTracker.instance = null;
    }

    private static Activity openRoute(String function) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://routes.app.example/function_play?function=" + function));
        return StartApp.start(StartApp.resolve(link), 500, 3);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** The started screen of the given class, from the newest down. */
    private static ShadowActivity.IntentForResult started(Activity from, Class<?> screen) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        while (next != null && !screen.getName().equals(next.intent.getComponent().getClassName())) {
            next = shadowOf(from).getNextStartedActivityForResult();
        }
        return next;
    }

    /** The phone holds one photo, of the colour. */
    private static void putPhoto(int color) throws Exception {
        putPhoto(color, 64, 64);
    }

    private static void putPhoto(int color, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        AlbumMediaGridTest.Photos.paths.clear();
        AlbumMediaGridTest.Photos.paths.add(photo.getPath());
        Robolectric.setupContentProvider(AlbumMediaGridTest.Photos.class, MediaStore.AUTHORITY);
    }

    /** The picker picks the phone's photo, and its crop screen crops it as it opens. */
    private static AlbumCropActivity pickAndCrop(MediaSelectActivity picker) throws Exception {
        waitFor(() -> picker.contentFragment.grid != null && picker.contentFragment.grid.getView() != null
                && ((RecyclerView) picker.contentFragment.grid.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        RecyclerView grid = picker.contentFragment.grid.getView().findViewById(R.id.recyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        AlbumCropActivity cropScreen = Robolectric.buildActivity(AlbumCropActivity.class,
                started(picker, AlbumCropActivity.class).intent).setup().get();
        AlbumCropView cropView = cropScreen.findViewById(ResIds.fl_crop_view);
        waitFor(() -> cropView.sourceBitmap != null);
        // The crop frame takes the asked ratio on the pass after the photo shows.
        shadowOf(Looper.getMainLooper()).idle();
        cropScreen.findViewById(ResIds.iv_finish).performClick();
        waitFor(cropScreen::isFinishing);
        return cropScreen;
    }

    /** The picker the screen opened picks the phone's photo, crops it and hands it back. */
    private static void pickPhoto(Activity screen, ShadowActivity.IntentForResult open) throws Exception {
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, open.intent).setup().get();
        AlbumCropActivity cropScreen = pickAndCrop(picker);
        shadowOf(picker).receiveResult(cropScreen.getIntent(), shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        waitFor(picker::isFinishing);
        shadowOf(screen).receiveResult(open.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTricksPageTransformsThePhotoPickedOnIt() throws Exception {
        // The face pages get their actions at consent.
        ((CameraApp) RuntimeEnvironment.getApplication()).onPrivacyAgreed();
        TricksActivity tricks = (TricksActivity) openRoute("magic_age");
        tricks.tricksFragment.currentFragment.getView().findViewById(R.id.tv_pick_image).performClick();
        ShadowActivity.IntentForResult picker = started(tricks, MediaSelectActivity.class);
        assertEquals(60001, picker.requestCode);

        putPhoto(Color.rgb(40, 90, 200));
        pickPhoto(tricks, picker);

        IllegalStateFailure preview = (IllegalStateFailure) tricks.tricksFragment.currentFragment;
        preview.getView().findViewById(R.id.tv_preview_transform).performClick();
        ImageView image = preview.getView().findViewById(R.id.iv_preview_image);
        // The stand-in's magic face flattens each channel to steps of 64: red 40 becomes 32.
        BooleanSupplier shown = () -> image.getDrawable() instanceof BitmapDrawable
                && Math.abs(Color.red(((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(16, 16)) - 32) <= 3;
        waitFor(shown);
        assertTrue(shown.getAsBoolean());
    }

    /** A face function's picker, from its permission page's album button, crops the picked face 3:4. */
    @Test
    public void aFaceFunctionsPickCropsTheFaceThreeToFour() throws Exception {
        putPhoto(Color.GRAY, 640, 800);
        PermissionActivity permission = (PermissionActivity) openRoute("old_fusion_v3");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permission.findViewById(R.id.ia).performClick();
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class,
                started(permission, MediaSelectActivity.class).intent).setup().get();
        AlbumCropActivity cropScreen = pickAndCrop(picker);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(shadowOf(cropScreen).getResultIntent().getData().getPath(), size);
        // The crop screen scales the face to the screen's width (320×400); its 3:4 frame spans the whole height.
        assertEquals("300x400", size.outWidth + "x" + size.outHeight);
    }

    @Test
    public void aFaceFunctionsShotInTheCameraOpensTheFaceEditor() throws Exception {
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        putPhoto(Color.GRAY);
        // The function's launcher opens the permission page; its camera button, once allowed, the camera.
        PermissionActivity permission = (PermissionActivity) openRoute("face_fusion");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permission.findViewById(R.id.asv).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, camera.cameraFragment.bottomLayout.unlockButton.getVisibility());
        // A device camera reports its lens's focal length; Robolectric's leaves it out.
        Camera.Parameters parameters = camera.cameraFragment.cameraView.camera.getParameters();
        parameters.set("focal-length", "4.0");
        camera.cameraFragment.cameraView.camera.setParameters(parameters);

        camera.cameraFragment.bottomLayout.shutterButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent editor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("valrirel.PhotoImageTransformationActivity", editor.getComponent().getClassName());
        assertEquals("face_fusion", editor.getStringExtra("extra_arg1"));
        assertTrue(new File(editor.getStringExtra("image_path")).length() > 0);
        assertTrue(camera.isFinishing());
    }

    /** The camera of the grow-old page hands a picked photo to the hairstyle screen, and for its other types to the age editor. */
    @Test
    public void theGrowOldPagesHairAndOtherTypesReachTheirScreens() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        String[][] cases = {{"change_hair", HairstyleActivity.class.getName(), "change_hair"},
                {"grow_old", "valrirel.PhotoImageTransformationActivity", "old_fusion_v3"}};
        for (String[] c : cases) {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                    .putExtra("form_source", "grow_old_page").putExtra("extra_type", c[0]);
            CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
            camera.launchFeature(Uri.fromFile(photo).toString(), "come_from_album", "", 0);

            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(c[1], next.getComponent().getClassName());
            assertEquals(c[2], next.getStringExtra("extra_arg1"));
            assertEquals(photo.getPath(), next.getStringExtra("image_path"));
            assertTrue(camera.isFinishing());
        }
    }

    /** A face function's link opened from a notification is counted under the notification, not as a bare deeplink. */
    @Test
    public void aFunctionOpenedFromANotificationIsCountedUnderIt() throws Exception {
        LinkRouter.open("xapplink://routes.app.example/function_play?function=old_fusion_v3",
                RuntimeEnvironment.getApplication(), "sys_notify");
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GrowOldPageActivity.class.getName(), page.getComponent().getClassName());

        Robolectric.buildActivity(GrowOldPageActivity.class, page).setup();

        // The page's view event: its name, then where it was opened from.
        String source = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(EventTracker.TAG)) {
            if (source == null && item.msg.startsWith("fun_unlock_guide|")) {
                source = item.msg.split("\\|", -1)[1];
            }
        }
        assertEquals("deeplink_sys_notify", source);
    }
}
