package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.edit.gallery.ui.AlbumCropActivity;
import com.bramerel.edit.gallery.widget.crop.AlbumCropView;
import com.gallery.picker.select.data.LayerStack;
import com.gallery.picker.select.ui.DownloadManager2;
import com.lanlevel.cameraaccts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import app.cache.broadcast.base.AppContext;
import app.camera.order.ScanThrottle;
import app.ui.core.lib.ui.CutoutAction;
import app.common.core.shared.util.UriPathUtils;
import app.album.bucket.ui.AlbumMediaGridTest;
import app.album.image.AppComponents;
import app.mitetix.CameraFragment;
import app.res.ResIds;
import app.gallery.picture.model.PictureConfig;
import app.screenshot.core.feature.notify.tracker.EventTracker;

/**
 * The photo picker as a screen opens it: MediaSelectActivity lists the pictures MediaStore holds,
 * a picked one goes back to the asking screen under its request code, and with no pictures the
 * picker shows its empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaSelectPickTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * FileProvider keeps the folders of the first app data dir it saw; each test has its own, so
     * that memory is cleared.
     */
    @Before
    public void forgetEarlierTests() throws Exception {
        Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Taps within 500 ms of one another (an earlier test's) are taken as one.
        ScanThrottle.lastTimedAllowTime = 0;
        // Cutout page launches within 1.5 s of one another are taken as one.
        CutoutEditActivity.lastClickTime = 0;
        // The picker's media manager keeps the albums of the first MediaStore it read.
        EventTracker.instance = null;
    }

    private File putPhotos(int count) throws IOException {
        AlbumMediaGridTest.Photos.paths.clear();
        File first = null;
        for (int i = 1; i <= count; i++) {
            File file = new File(app.getCacheDir(), "IMG_" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
            if (first == null) first = file;
            AlbumMediaGridTest.Photos.paths.add(file.getAbsolutePath());
        }
        Robolectric.setupContentProvider(AlbumMediaGridTest.Photos.class, MediaStore.AUTHORITY);
        return first;
    }

    /** Opens the picker from a screen the way the app's screens do, with the given request code. */
    private MediaSelectActivity openPicker(Activity caller, int requestCode) {
        PictureConfig.Builder builder = new PictureConfig.Builder();
        builder.setRequestCode(requestCode);
        builder.setShowCamera(true);
        MediaSelectActivity.LAUNCHER.start(caller, builder.build());
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        ActivityController<MediaSelectActivity> controller =
                Robolectric.buildActivity(MediaSelectActivity.class, started.intent).setup();
        return controller.get();
    }

    /** Lets the background read finish and its result reach the picker's grid. */
    private static RecyclerView waitForGrid(MediaSelectActivity picker) throws InterruptedException {
        DownloadManager2 content = picker.contentFragment;
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View view = content.grid == null ? null : content.grid.getView();
            if (view != null && (((RecyclerView) view.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0
                    || view.findViewById(R.id.no_photo_gallery_layout).getVisibility() == View.VISIBLE)) {
                break;
            }
            Thread.sleep(20);
        }
        RecyclerView grid = content.grid.getView().findViewById(R.id.recyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    @Test
    public void picturesAreListedAndThePickedOneGoesBackToTheAskingScreen() throws Exception {
        File first = putPhotos(3);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MediaSelectActivity picker = openPicker(caller, 7);

        RecyclerView grid = waitForGrid(picker);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, picker.contentFragment.grid.getView().findViewById(R.id.no_photo_gallery_layout).getVisibility());

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertTrue(picker.isFinishing());
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(7, shadow.getResultCode());
        Uri picked = shadow.getResultIntent().getData();
        assertEquals("content", picked.getScheme());
        assertEquals(first.getName(), picked.getLastPathSegment());
    }

    @Test
    public void anAlbumPickedFromTheTitleListFillsTheGridWithItsPictures() throws Exception {
        AlbumMediaGridTest.Photos.paths.clear();
        for (String name : new String[]{"Camera/IMG_1.jpg", "Holiday/beach.jpg", "Camera/IMG_2.jpg"}) {
            File file = new File(app.getCacheDir(), name);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
            AlbumMediaGridTest.Photos.paths.add(file.getPath());
        }
        Robolectric.setupContentProvider(AlbumMediaGridTest.Photos.class, MediaStore.AUTHORITY);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MediaSelectActivity picker = openPicker(caller, 7);
        RecyclerView list = waitForGrid(picker);
        assertEquals(3, list.getAdapter().getItemCount());
        DownloadManager2 content = picker.contentFragment;
        // The album list comes from the picker's presenter.
        for (int i = 0; i < 100 && content.albums.size() != 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        content.requireView().findViewById(R.id.picker_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView albums = content.requireView().findViewById(R.id.rv_album_bucket);
        albums.measure(1080, 1920);
        albums.layout(0, 0, 1080, 1920);
        // The list: all pictures first, then the albums.
        assertEquals(3, albums.getAdapter().getItemCount());
        int holiday = content.albums.get(1).getName().equals("Holiday") ? 1 : 2;
        albums.findViewHolderForAdapterPosition(holiday).itemView.performClick();
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() != 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Holiday", ((android.widget.TextView) content.requireView().findViewById(R.id.picker_title)).getText().toString());
    }

    @Test
    public void anotherAppsPickRequestGetsThePictureWithResultOk() throws Exception {
        File first = putPhotos(2);
        Intent pick = new Intent(Intent.ACTION_PICK).setType("image/*");
        Intent resolved = tools.StartApp.resolve(pick);
        MediaSelectActivity picker = (MediaSelectActivity) Robolectric
                .buildActivity(MediaSelectActivity.class, resolved).setup().get();

        RecyclerView grid = waitForGrid(picker);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Uri picked = shadowOf(picker).getResultIntent().getData();
        assertEquals("content", picked.getScheme());
        assertEquals(first.getName(), picked.getLastPathSegment());
    }

    @Test
    public void theCutoutPagesPickResolvesToThePickedFile() throws Exception {
        File first = putPhotos(2);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CutoutEditActivity.startCutoutPicker(caller, 1004);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, started.intent).setup().get();

        waitForGrid(picker).findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // As CutoutEditActivity.handleIntent reads the result.
        assertEquals(first.getAbsolutePath(),
                UriPathUtils.getPath(caller, shadowOf(picker).getResultIntent().getData()));
    }

    @Test
    public void thePickForTheSettingsCutoutEntryOpensTheCutoutPage() throws Exception {
        File first = putPhotos(1);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PictureConfig.Builder builder = new PictureConfig.Builder();
        builder.becomeUserAction(new CutoutAction("cutout", false));
        MediaSelectActivity.LAUNCHER.start(caller, builder.build());
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, started.intent).setup().get();

        waitForGrid(picker).findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent cutout = shadowOf(picker).getNextStartedActivity();
        assertEquals(CutoutEditActivity.class.getName(), cutout.getComponent().getClassName());
        assertEquals(first.getAbsolutePath(), cutout.getStringExtra("image_path"));
    }

    @Test
    public void theHomeScreensCutoutPickOpensTheCutoutPage() throws Exception {
        File first = putPhotos(1);
        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).get();
        home.startCutoutPicker();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, started.intent).setup().get();

        waitForGrid(picker).findViewHolderForAdapterPosition(0).itemView.performClick();

        // The home screen's picker crops first (setNeedCrop).
        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(5000, crop.requestCode);
        assertEquals(first.getAbsolutePath(), crop.intent.getStringExtra("image_path"));
        assertTrue(AppComponents.INSTANCE.getSelectionHelper().getPictureConfig().getTheme() instanceof CutoutAction);

        // Done on the crop screen hands the cropped picture to the cutout page.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(first)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AlbumCropActivity cropScreen = cropAndFinish(crop.intent, true);
        // The crop goes back to the picker under 5000, and the picker hands it on.
        assertEquals(5000, shadowOf(cropScreen).getResultCode());
        shadowOf(picker).receiveResult(crop.intent, 5000, shadowOf(cropScreen).getResultIntent());
        Intent cutout = null;
        for (int i = 0; i < 100 && cutout == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            cutout = shadowOf(picker).getNextStartedActivity();
            // Started screens are kept app-wide: the picker's start of the crop screen comes first.
            if (cutout != null && !CutoutEditActivity.class.getName().equals(cutout.getComponent().getClassName())) {
                cutout = null;
            }
            Thread.sleep(20);
        }
        assertEquals(CutoutEditActivity.class.getName(), cutout.getComponent().getClassName());
        assertTrue(new File(cutout.getStringExtra("image_path")).length() > 0);
        // The corner dragged in by the same length both ways cuts more of the 48 than of the 64:
        // the cut-out part is wider than the 4:3 picture (about 3:2).
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cutout.getStringExtra("image_path"), bounds);
        assertTrue(bounds.outWidth * 48 > bounds.outHeight * 64 * 1.1f);
        assertTrue(cropScreen.isFinishing());
    }

    /** Taps Done on the crop screen once the picture is on it; the crop screen then finishes. */
    private static AlbumCropActivity cropAndFinish(Intent crop) throws InterruptedException {
        return cropAndFinish(crop, false);
    }

    /** As above; with dragCorner the frame's top-left corner is first dragged in by a quarter of its width. */
    private static AlbumCropActivity cropAndFinish(Intent crop, boolean dragCorner) throws InterruptedException {
        AlbumCropActivity cropScreen = Robolectric.buildActivity(AlbumCropActivity.class, crop).setup().get();
        AlbumCropView cropView = cropScreen.findViewById(ResIds.fl_crop_view);
        for (int i = 0; i < 100 && cropView.sourceBitmap == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no picture on the crop screen", cropView.sourceBitmap != null);
        shadowOf(Looper.getMainLooper()).idle();
        if (dragCorner) {
            RectF frame = cropView.cropOverlay.getCropRect();
            float x = frame.left;
            float y = frame.top;
            float to = frame.width() / 4;
            cropView.cropOverlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            cropView.cropOverlay.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + to, y + to, 0));
            cropView.cropOverlay.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + to, y + to, 0));
        }
        cropScreen.findViewById(ResIds.iv_finish).performClick();
        for (int i = 0; i < 100 && !cropScreen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return cropScreen;
    }

    @Test
    public void theCamerasAlbumPickComesBackThroughTheCropToTheFaceEditor() throws Exception {
        File first = putPhotos(1);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(first)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As GrowOldPageActivity.openCamera opens the camera for a face function.
        Intent open = new Intent(app, CameraActivity.class)
                .putExtra("form_source", "grow_old_page")
                .putExtra("extra_type", "old_fusion_v3")
                .putExtra("extra_arg1", true)
                .putExtra("crop", "1");
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CameraFragment fragment = camera.cameraFragment;
        assertEquals(View.VISIBLE, fragment.bottomLayout.unlockButton.getVisibility());

        fragment.bottomLayout.unlockButton.performClick();
        ShadowActivity.IntentForResult started = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(50000, started.requestCode);
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, started.intent).setup().get();
        waitForGrid(picker).findViewHolderForAdapterPosition(0).itemView.performClick();

        // The camera's picker crops first: the crop comes back to the picker under 5000.
        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(5000, crop.requestCode);
        AlbumCropActivity cropScreen = cropAndFinish(crop.intent);
        assertEquals(5000, shadowOf(cropScreen).getResultCode());
        shadowOf(picker).receiveResult(crop.intent, 5000, shadowOf(cropScreen).getResultIntent());

        // The picker hands the cropped picture to the camera under 50000; the camera passes it on
        // to the face editor.
        assertTrue(picker.isFinishing());
        assertEquals(50000, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();
        shadowOf(camera).receiveResult(started.intent, 50000, picked);
        assertTrue(camera.isFinishing());
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals("valrirel.PhotoImageTransformationActivity", editor.getComponent().getClassName());
        assertEquals("old_fusion_v3", editor.getStringExtra("extra_arg1"));
        String cropped = UriPathUtils.getPath(camera, picked.getData());
        assertEquals(cropped, editor.getStringExtra("image_path"));
        // The camera asks for a square crop: the crop frame keeps 1:1 on the 64x48 picture.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped, bounds);
        assertTrue(bounds.outWidth > 0);
        assertEquals(bounds.outWidth, bounds.outHeight);
    }

    @Test
    public void theSettingsGalleryEntrysPickOpensTheEditor() throws Exception {
        File first = putPhotos(2);
        // The settings page shows its picture entries when the remote config turns them on.
        AppContext.INSTANCE.updateValues(Collections.singletonMap("settings_picture_entries", "1"));
        try {
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            assertEquals(View.VISIBLE, settings.galleryItem.getVisibility());
            settings.galleryItem.performClick();
            ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
            MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, started.intent).setup().get();

            waitForGrid(picker).findViewHolderForAdapterPosition(0).itemView.performClick();

            Intent editor = shadowOf(picker).getNextStartedActivity();
            assertEquals("valrirel.PhotoImageTransformationActivity", editor.getComponent().getClassName());
            assertEquals(first.getAbsolutePath(), editor.getStringExtra("image_path"));
        } finally {
            AppContext.INSTANCE.updateValues(Collections.singletonMap("settings_picture_entries", "0"));
        }
    }

    @Test
    public void aPickerRecreatedOnAConfigurationChangeLeavesNoLayerWhenItFinishes() throws Exception {
        putPhotos(0);
        LayerStack.INSTANCE.getStack().clear();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PictureConfig.Builder builder = new PictureConfig.Builder();
        builder.setRequestCode(7);
        MediaSelectActivity.LAUNCHER.start(caller, builder.build());
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        ActivityController<MediaSelectActivity> controller =
                Robolectric.buildActivity(MediaSelectActivity.class, started.intent).setup();

        controller.recreate();
        assertEquals(1, LayerStack.INSTANCE.getStack().size());
        controller.get().finish();

        assertEquals(0, LayerStack.INSTANCE.getStack().size());
    }

    @Test
    public void emptyMediaStoreShowsThePickersEmptyState() throws Exception {
        putPhotos(0);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MediaSelectActivity picker = openPicker(caller, 7);

        waitForGrid(picker);
        View grid = picker.contentFragment.grid.getView();
        assertEquals(View.VISIBLE, grid.findViewById(R.id.no_photo_gallery_layout).getVisibility());
        assertEquals(0, ((RecyclerView) grid.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(!picker.isFinishing());
    }
}
