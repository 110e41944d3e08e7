package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.bramerel.edit.gallery.ui.AlbumPreviewActivity;
import com.bramerel.edit.gallery.ui.AlbumPreviewTest;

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
import java.time.Duration;
import java.util.Map;

import app.camera.order.ShareTargetHelper;
import app.share.ui.AppInfo;
import app.ui.dialog.ConfirmDialog3;
import app.sizing.DetailRecord;

/** After an edit the result page shows the saved picture with the share targets; a tap hands the picture on. */
@RunWith(RobolectricTestRunner.class)
public class SaveResultPageTest {

    private static final ComponentName TARGET = new ComponentName("org.example.chat", "org.example.chat.SendActivity");

    @After
    public void forgetProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** As the editors open the page (PuzzleLauncher's extras), with a chat app installed. */
    private PhotoSaveActivity openResultPage(File saved, File original) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(TARGET);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        pm.addIntentFilterForActivity(TARGET, filter);
        ShareTargetHelper.INSTANCE.imageTargets = null;
        ShareTargetHelper.init(app);

        DetailRecord record = new DetailRecord();
        record.totalLabel = "photo_edit_page";
        record.position = 4;
        Intent intent = new Intent(app, PhotoSaveActivity.class);
        intent.putExtra("image_path", saved.getPath());
        intent.putExtra("no_market_original_bitmap_cache_file_path", original.getPath());
        intent.putExtra("extra_statistic", record);
        intent.putExtra("picture_count", 1);
        PhotoSaveActivity page = Robolectric.buildActivity(PhotoSaveActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void savedPictureWithShareTargetsAndTapSharesIt() throws Exception {
        PhotoSaveActivity page = openResultPage(picture("saved.jpg"), picture("original.jpg"));

        ImageView photo = page.findViewById(R.id.iv_saved_photo);
        assertNotNull(photo);
        assertNotNull(photo.getDrawable());
        LinearLayout apps = page.findViewById(R.id.ll_share_apps);
        View cell = null;
        for (int i = 0; i < apps.getChildCount(); i++) {
            if (TARGET.getPackageName().equals(((AppInfo) apps.getChildAt(i).getTag()).getPackageName())) {
                cell = apps.getChildAt(i);
            }
        }
        assertNotNull(cell);
        cell.performClick();

        Intent sent = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(TARGET, sent.getComponent());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().endsWith("saved.jpg"));
    }

    @Test
    public void targetNotInstalledGoesToTheChooser() throws Exception {
        PhotoSaveActivity page = openResultPage(picture("saved.jpg"), picture("original.jpg"));
        AppInfo gone = new AppInfo();
        gone.setPackageName("org.example.gone");
        gone.setLauncherName("org.example.gone.Share");

        page.faceFusionResultLive.onShareClick(gone);

        Intent sent = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
        Intent inner = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(inner.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("saved.jpg"));
    }

    @Test
    public void previewOfTheSavedPictureDeletesItOnceConfirmed() throws Exception {
        File saved = picture("kept.jpg");
        PhotoSaveActivity page = openResultPage(saved, picture("original.jpg"));
        Robolectric.setupContentProvider(AlbumPreviewTest.Media.class, MediaStore.AUTHORITY);
        page.findViewById(R.id.tv_open_image).performClick();
        AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();

        preview.findViewById(R.id.rl_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(saved.exists()); // the menu asks first
        ConfirmDialog3 ask = (ConfirmDialog3) preview.getSupportFragmentManager().findFragmentByTag("");
        ask.onEnable(8);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(saved.exists());
        assertTrue(preview.isFinishing());
    }
}
