package com.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.Supplier;

import app.album.bucket.ui.AlbumMediaGridTest;
import app.backend.LocalBackend;
import app.cache.broadcast.base.AppContext;
import app.camera.order.ScanThrottle;
import app.lottie.MusicRecord;
import app.screenshot.core.feature.notify.tracker.EventTracker;
import com.camera.core.feature.util.ClickThrottle;
import app.sticker.download.StoragePaths;
import tools.StartApp;
import valrirel.MediaSelectActivity;

/**
 * The music album as a user makes one: the route opens the picker, the picked photo opens the album editor, and
 * with each of the backend's two templates the album is saved from the editor and from its preview to the end
 * page, which shows the saved copy of the photo.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPhotoEditTest {

    @Before
    public void forgetEarlierTests() {
        // The picker's media manager keeps the albums of the first MediaStore it read.
        EventTracker.instance = null;
        ScanThrottle.lastTimedAllowTime = 0;
    }

    @After
    public void resetThrottle() {
        ClickThrottle.lastClick = -ClickThrottle.INTERVAL;
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        LocalBackend.stop();
        // The host settings read here stay cached for the process; later tests write their own.
        Field files = AppContext.class.getDeclaredField("files");
        files.setAccessible(true);
        ((Map<?, ?>) files.get(AppContext.INSTANCE)).remove("camera_common_host.prop");
    }

    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        T found = value.get();
        for (int i = 0; i < 400 && found == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            found = value.get();
        }
        assertNotNull(found);
        return found;
    }

    private static Intent started(Activity from, Class<?> to) throws InterruptedException {
        return waitFor(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(to.getName()) ? next : null;
        });
    }

    /** The end page opened by a save, with the saved copy of the photo. */
    private static void assertSaved(Activity from) throws InterruptedException {
        Intent end = started(from, MusicPhotoFinishActivity.class);
        MusicPhotoFinishActivity page = Robolectric.buildActivity(MusicPhotoFinishActivity.class, end).setup().get();
        File saved = new File(page.musicRecord.getPhotoPath());
        assertEquals("pick.png", saved.getName());
        assertTrue(saved.length() > 0);
        assertTrue(new File(page.musicRecord.getMusicPath()).exists());
    }

    @Test
    public void aPickedPhotoIsSavedWithEachTemplateFromTheEditorAndThePreview() throws Exception {
        LocalBackend.start();
        for (String id : new String[]{"701", "702"}) {
            File song = new File(StoragePaths.getPathByType(RuntimeEnvironment.getApplication(), 1640000), id + "/song.mp3");
            // Long enough not to loop: Robolectric's player posts each loop's next events twice.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        }
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumMediaGridTest.Photos.paths.clear();
        AlbumMediaGridTest.Photos.paths.add(photo.getPath());
        Robolectric.setupContentProvider(AlbumMediaGridTest.Photos.class, MediaStore.AUTHORITY);

        Intent route = StartApp.resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://routes.app.example/music_album")));
        Robolectric.buildActivity((Class<? extends Activity>) Class.forName(route.getComponent().getClassName()), route).setup();
        Intent toPicker = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, toPicker).setup().get();
        RecyclerView grid = waitFor(() -> {
            View view = picker.contentFragment.grid == null ? null : picker.contentFragment.grid.getView();
            RecyclerView list = view == null ? null : view.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter().getItemCount() > 0 ? list : null;
        });
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toEditor = started(picker, MusicPhotoEditActivity.class);
        MusicPhotoEditActivity editor = Robolectric.buildActivity(MusicPhotoEditActivity.class, toEditor).setup().get();

        RecyclerView templates = editor.findViewById(R.id.ani);
        waitFor(() -> templates.getAdapter().getItemCount() == 2 && templates.findViewHolderForAdapterPosition(1) != null ? templates : null);
        for (int i = 0; i < 2; i++) {
            String id = i == 0 ? "701" : "702";
            templates.findViewHolderForAdapterPosition(i).itemView.performClick();
            waitFor(() -> editor.mCurrentSize != null && id.equals(editor.mCurrentSize.id) ? editor : null);

            editor.findViewById(R.id.fr).performClick();
            assertSaved(editor);

            // the preview button takes one tap in half a second
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            editor.findViewById(R.id.a_3).performClick();
            Intent toPreview = started(editor, MusicPhotoPreviewActivity.class);
            MusicPhotoPreviewActivity preview = Robolectric.buildActivity(MusicPhotoPreviewActivity.class, toPreview).setup().get();
            assertTrue(!preview.isFinishing());
            preview.findViewById(com.filter.camera.lite.R.id.tv_save).performClick();
            assertSaved(preview);
        }

        // a picked track goes to the preview, and the template keeps its own song for when the track is deleted
        String song = editor.mCurrentSize.getMusicPath();
        File track = new File(RuntimeEnvironment.getApplication().getCacheDir(), "track.mp3");
        new FileOutputStream(track).close();
        AlbumMediaGridTest.Photos.paths.clear(); // no picture row for the track
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getPath()), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        editor.handleMusicPicked(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(track)));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        editor.findViewById(R.id.a_3).performClick();
        MusicRecord sent = started(editor, MusicPhotoPreviewActivity.class).getParcelableExtra("MUSIC_RECORD");
        assertEquals(track.getPath(), sent.getMusicPath());
        editor.findViewById(R.id.a19).performClick();
        assertEquals(song, editor.mCurrentSize.getMusicPath());
        assertEquals(DataSource.toDataSource(song), shadowOf(editor.mPlayer).getDataSource());
    }
}
