/*
 * Follows one picture through the app. The manifest must route an image ACTION_SEND to
 * ShareReceiverActivity, whose started intent opens PhotoEditActivity. The editor's save then
 * starts the result page, and that page's share list sends the saved file to a registered target
 * app. Each screen is built from the intent the previous one started, and waitFor bridges the
 * steps that finish later on other threads.
 */
package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.camera.order.ShareTargetHelper;
import app.crop.panel.frame.bitmap.AdCallback;
import app.share.ui.AppInfo;

/**
 * A picture another app shares in opens in the editor; its save opens the result page, which shows the saved
 * picture with the installed share targets, and a tapped target gets the picture through its own intent.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPictureEditShareTest {

    private static final ComponentName TARGET = new ComponentName("org.example.chat", "org.example.chat.SendActivity");

    @After
    public void forgetProviderRoots() throws Exception {
        // Clears FileProvider's static root cache after the test, since the next test has another
        // data folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Checks the condition first, then sleeps 20 ms and idles the main looper, for at most 200
     * rounds (4 s). It never fails by itself, so each call is followed by an assertion.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sharedInEditedSavedAndSharedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(TARGET);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        pm.addIntentFilterForActivity(TARGET, filter);
        // As at consent (CameraApp.onPrivacyAgreed): the share targets are read from the installed apps.
        ShareTargetHelper.INSTANCE.imageTargets = null;
        ShareTargetHelper.init(app);

        File file = new File(Environment.getExternalStorageDirectory(), "incoming.png");
        file.getParentFile().mkdirs();
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // A 40 × 20 opaque PNG with real pixels, so the editor has a bitmap to decode and the
        // saved file gets bytes.
        photo.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // The system hands the app's ACTION_SEND to the screen the manifest names for it.
        android.content.pm.ResolveInfo handler = app.getPackageManager()
                .resolveActivity(new Intent(send).setPackage(app.getPackageName()), 0);
        assertEquals(ShareReceiverActivity.class.getName(), handler.activityInfo.name);
        ShareReceiverActivity receiver = Robolectric.buildActivity(ShareReceiverActivity.class, send).setup().get();
        // The receiver's started intent becomes the editor's input, with no separate check here.
        Intent editIntent = shadowOf(receiver).getNextStartedActivity();

        PhotoEditActivity editor = Robolectric.buildActivity(PhotoEditActivity.class, editIntent).setup().get();
        AdCallback canvas = editor.presenter;
        // The editor loads the picture asynchronously; the background bitmap being set shows it is
        // ready for save.
        waitFor(() -> canvas.forwardBitsO.getBackgroundBitmap() != null);
        assertNotNull(canvas.forwardBitsO.getBackgroundBitmap());

        // Save writes the picture off the UI thread, then the editor opens the result page.
        editor.findViewById(R.id.anq).performClick();
        Intent[] resultIntent = new Intent[1];
        // Each poll pops one started intent. Any intent without the cache-path extra is dropped,
        // so only the result-page intent is kept.
        waitFor(() -> {
            Intent next = shadowOf(editor).getNextStartedActivity();
            if (next != null && next.hasExtra("no_market_original_bitmap_cache_file_path")) {
                resultIntent[0] = next;
            }
            return resultIntent[0] != null;
        });
        assertNotNull(resultIntent[0]);
        String saved = resultIntent[0].getStringExtra("image_path");
        // A non-empty file at image_path shows the save wrote the picture.
        assertTrue(new File(saved).length() > 0);

        // Without the cloud switch to the saved page, the result page is the complete page.
        assertEquals(NewYearResultActivity.class.getName(), resultIntent[0].getComponent().getClassName());
        Activity page = Robolectric.buildActivity(NewYearResultActivity.class, resultIntent[0]).setup().get();
        ImageView shown = page.findViewById(R.id.co_iv_image);
        waitFor(() -> shown.getDrawable() != null);
        assertNotNull(shown.getDrawable());

        RecyclerView targets = page.findViewById(R.id.rv_co_share);
        // Laid out at exactly 1080 wide and up to 1920 high, the list creates its item views,
        // which the search below needs.
        targets.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        targets.layout(0, 0, 1080, 1920);
        View cell = null;
        for (int i = 0; i < targets.getChildCount(); i++) {
            View icon = targets.getChildAt(i).findViewById(R.id.share_app_icon_view);
            // Items without an icon view or an AppInfo tag are skipped; the last matching icon
            // wins.
            Object tag = icon == null ? null : icon.getTag();
            if (tag instanceof AppInfo && TARGET.getPackageName().equals(((AppInfo) tag).getPackageName())) {
                cell = icon;
            }
        }
        assertNotNull(cell);
        cell.performClick();

        Intent sent = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(TARGET, sent.getComponent());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared Uri must end with the saved file's name, so what is handed on is the edited
        // picture, not the incoming file.
        assertTrue(stream.toString(), stream.toString().endsWith(new File(saved).getName()));
    }
}
