package app.camera.core.feature.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.photo.camera.editor.order.AdConfig2;
import app.photo.edit.ui.photo.photograph.ActivityHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetInputStream;

import valrirel.CameraActivity;
import app.ui.core.screen.FaceFusionFragment;
import app.ui.core.screen.GrowOldPreviewFragment;
import com.filter.camera.lite.tricks.ExitCutEditHelper;
import com.filter.camera.lite.tricks.FaceEffectManager;
import org.junit.After;
import standin.face.FaceTricksServer;
import standin.face.SharedFaceServer;

/**
 * The feature page that the camera screen builds for a picture (AdConfig2, as CameraActivity's
 * launchFeature fills it) runs its face effect on the face server and shows the result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeaturePageEffectTest {
    private static FaceTricksServer server;
    private File photo;

    @Before
    public void setUp() throws Exception {
        server = SharedFaceServer.get();
        Context context = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "camera_common_host.prop"))) {
            out.write(("tricks.host=" + server.baseUrl() + "\n").getBytes(StandardCharsets.UTF_8));
        }
        // A new copy of the host file: the app reads it afresh, as when the cloud updates it.
        app.cache.broadcast.base.AppContext.INSTANCE.onFileUpdated("camera_common_host.prop");
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 90, 200));
        photo = new File(context.getCacheDir(), "feature.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    @After
    public void tearDown() throws Exception {
        FaceEffectManager.INSTANCE.setResultListener(null);
        SharedFaceServer.dropFromApp();
    }

    private FeaturePictureFragment open(String type) throws InterruptedException {
        return show(new AdConfig2().setPhotoMode(true).setExtraType(type).setImagePath(photo.getPath()).buildFragment());
    }

    private static FeaturePictureFragment show(Fragment page) throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        FeaturePictureFragment feature = (FeaturePictureFragment) page;
        for (int i = 0; i < 200 && feature.result == null && feature.errorMessage == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return feature;
    }

    @Test
    public void growOldPageShowsTheAgedPicture() throws Exception {
        FeaturePictureFragment page = open("photo_age");
        assertTrue(page instanceof GrowOldPreviewFragment);
        assertNotNull(page.result);
        int pixel = page.result.getPixel(16, 16);
        // The blue photo comes back faded to sepia.
        assertTrue(Color.red(pixel) > Color.blue(pixel));
    }

    /** The face swap page: its presenter checks the face and offers the materials, the generator fuses the first. */
    private FeaturePictureFragment openFusion(String type, String version, int colour) throws Exception {
        // The device's face detector does not run on the host: the app's helper answers that the photo shows one.
        FaceEffectManager.INSTANCE.setResultListener(new ExitCutEditHelper() {
            @Override
            public boolean hasFace(Bitmap bitmap) {
                return true;
            }
        });
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        FeaturePictureFragment page = show(new AdConfig2().setPhotoMode(true).setExtraType(type).setAttemptCount(version)
                .setImagePath(photo.getPath()).buildFragment());
        assertTrue(page instanceof FaceFusionFragment);
        return page;
    }

    @Test
    public void faceFusionPageShowsTheFusedPicture() throws Exception {
        FeaturePictureFragment page = openFusion("face_fusion", "", Color.LTGRAY);
        assertNotNull(page.result);
        assertTrue(page.resultUrl.startsWith(server.baseUrl() + "results/"));
    }

    @Test
    public void faceFusionPageShowsTheServersNoFaceAnswer() throws Exception {
        FeaturePictureFragment page = openFusion("face_fusion", "", Color.BLACK);
        assertNull(page.result);
        assertNotNull(page.errorMessage);
    }

    /** Grow old, second version: the page offers the age grades of the app's config and asks for the first. */
    @Test
    public void oldFusionPageShowsThePictureOfTheFirstAgeGrade() throws Exception {
        FeaturePictureFragment page = openFusion("grow_old", "2", Color.rgb(40, 90, 200));
        assertNotNull(page.result);
        int pixel = page.result.getPixel(16, 16);
        assertTrue(Color.red(pixel) > Color.blue(pixel));
    }

    /** A device's stream of a compressed asset, which reports no bytes available until read. */
    @Implements(AssetManager.AssetInputStream.class)
    public static class CompressedAsset extends ShadowArscAssetInputStream {
        @Implementation
        protected int available() {
            return 0;
        }
    }

    @Test
    @Config(shadows = CompressedAsset.class)
    public void oldFusionPageReadsTheAgeGradesOfACompressedAsset() throws Exception {
        FeaturePictureFragment page = openFusion("grow_old", "2", Color.rgb(40, 90, 200));
        assertNotNull(page.result);
        int pixel = page.result.getPixel(16, 16);
        assertTrue(Color.red(pixel) > Color.blue(pixel));
    }

    @Test
    public void albumPickOutsideGrowOldModeOpensThePhotoPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        intent.putExtra("extra_type", "cartoon_face");
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        camera.onActivityResult(50000, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera.currentFragment instanceof ActivityHolder);
        ActivityHolder page = (ActivityHolder) camera.currentFragment;
        // The page loads the picked picture in the background; a picture it cannot read sends it
        // back to the camera.
        for (int i = 0; i < 200 && page.bitmap == null && camera.currentFragment == page; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(page.bitmap);
        assertTrue(camera.currentFragment == page && page.isAdded());
    }
}
