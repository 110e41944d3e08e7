package com.filter.camera.lite.tricks;

import static org.junit.Assert.assertNotNull;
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
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import valrirel.CameraActivity;

/**
 * The camera screen opened for the cartoon feature builds the trick preview page (AdConfig2's
 * CartoonFragmentBuilder): the album's picture is cartooned and its blur shows behind the coming
 * result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrickPreviewPageTest {

    @After
    public void tearDown() {
        FaceEffectManager.INSTANCE.setResultListener(null);
        FaceEffectManager.INSTANCE.setBitmapLoader(null);
    }

    @Test
    public void cartoonFeatureShowsTheCartoonedPictureBlurredOnThePreviewPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 90, 200));
        File photo = new File(context.getCacheDir(), "cartoon.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("extra_type", "cartoon_face");
        intent.putExtra("extra_arg3", true);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        camera.onActivityResult(50000, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();

        FunPreviewFragment page = (FunPreviewFragment) camera.currentFragment;
        ImageView preview = page.resultView.findViewById(Id.iv_pic);
        // The pictures are made in the background; the page shows the blur afterwards, from the main thread.
        for (int i = 0; i < 200 && !(preview.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Colours come in flat levels (multiples of 64 plus 32), give or take JPEG noise.
        assertTrue(Math.abs(Color.blue(page.cartoonBitmap.getPixel(16, 16)) - 224) < 12);
        assertNotNull(page.resultBitmap);
        assertTrue(preview.getDrawable() instanceof BitmapDrawable);
    }
}
