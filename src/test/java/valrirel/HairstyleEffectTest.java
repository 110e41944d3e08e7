package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import app.account.cancel.SessionManager;
import com.bramerel.edit.free.vip.VipBuyActivity;
import app.backend.LocalBackend;
import app.channel.AppInfo;
import app.ui.login.base.manager.LoginManager;
import standin.account.AccountServer;

/**
 * The hairstyle effect as the face page's camera opens it: the album's photo goes to the hairstyle
 * screen, the hairstyles of the backend's categories are locked until the user logs in, a chosen
 * one is put on the photo, and saving opens the result page with the saved picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HairstyleEffectTest {

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void chosenHairstyleIsPutOnThePhotoAndSaved() throws Exception {
        LocalBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        AppInfo.init(app);
        AccountServer.clear();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(app.getFilesDir(), "selfie.png");
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The face page's camera, opened for the hairstyle; the album hands back the photo.
        Intent open = new Intent(app, CameraActivity.class);
        open.putExtra("form_source", "grow_old_page");
        open.putExtra("extra_type", "change_hair");
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
        camera.onActivityResult(50000, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent intent = shadowOf(camera).getNextStartedActivity();
        assertEquals(HairstyleActivity.class.getName(), intent.getComponent().getClassName());

        HairstyleActivity screen = Robolectric.buildActivity(HairstyleActivity.class, intent).setup().visible().get();
        waitFor(() -> screen.editUtil.canvasView.getBackgroundBitmap() != null);
        RecyclerView[] grid = new RecyclerView[1];
        waitFor(() -> {
            androidx.fragment.app.Fragment page = screen.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof app.hairstyle.HairstyleSolidCategoryFragment).findFirst().orElse(null);
            grid[0] = page == null || page.getView() == null ? null
                    : page.getView().findViewById(com.filter.camera.lite.R.id.rv_solid_category_list);
            return grid[0] != null && grid[0].findViewHolderForAdapterPosition(0) != null;
        });

        // Locked while logged out: the tap opens the VIP purchase page and puts nothing on the photo.
        grid[0].findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent buy = shadowOf(app).getNextStartedActivity();
        assertNotNull(buy);
        assertEquals(VipBuyActivity.class.getName(), buy.getComponent().getClassName());
        assertTrue(screen.editUtil.isStickerEmpty());

        LoginManager.sendCode("13800000000", new account.login.api.RequestCallback<String>() {
            public void onStart() { }
            public void onSuccess(String response) { }
            public void onError(int errCode, String msg) { }
            public void onFinish() { }
        });
        LoginManager.loginByPhone(app, "13800000000", AccountServer.lastCode("13800000000"), null);
        assertTrue(SessionManager.isLoggedIn());
        grid[0].findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> !screen.editUtil.isStickerEmpty());

        // Saving writes the photo with its hairstyle and opens the result page on it.
        screen.findViewById(com.lanlevel.cameraaccts.R.id.iv_save).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent editor = shadowOf(screen).getNextStartedActivity();
        assertTrue(screen.isFinishing());
        // The result page gets the saved picture and the copy without the mark.
        assertEquals(NewYearResultActivity.class.getName(), editor.getComponent().getClassName());
        // The hairstyle (a dark disc) lies on the middle of the photo and in the saved picture.
        Bitmap saved = BitmapFactory.decodeFile(editor.getStringExtra("image_path"));
        assertTrue(android.graphics.Color.blue(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)) < 0x60);
        assertNotNull(BitmapFactory.decodeFile(editor.getStringExtra("no_market_original_bitmap_cache_file_path")));
        LocalBackend.stop();
    }
}
