package com.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import org.junit.AfterClass;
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
import java.util.function.BooleanSupplier;

import app.backend.LocalBackend;
import app.sticker.download.StoragePaths;
import app.cache.broadcast.base.AppContext;

/**
 * The music photo edit page against the backend stand-in: its music templates fill the list, and a tapped
 * one is downloaded, unpacked and becomes the previewed template with its own music.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPhotoEditTest {

    @AfterClass
    public static void stopBackend() throws Exception {
        LocalBackend.stop();
        // The host settings read here stay cached for the process; later tests write their own.
        Field files = AppContext.class.getDeclaredField("files");
        files.setAccessible(true);
        ((Map<?, ?>) files.get(AppContext.INSTANCE)).remove("camera_common_host.prop");
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aTappedTemplateIsDownloadedAndPreviewedWithItsMusic() throws Exception {
        LocalBackend.start();
        // The packages unpack to the music folder of the store's root, <root>/picku_music/<id>/; the
        // player is told each music's length.
        for (String id : new String[]{"701", "702"}) {
            File song = new File(StoragePaths.getPathByType(RuntimeEnvironment.getApplication(), 1640000), id + "/song.mp3");
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPhotoEditActivity.class)
                .putExtra("path", photo.getPath());
        MusicPhotoEditActivity activity = Robolectric.buildActivity(MusicPhotoEditActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.ani);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        waitFor(() -> activity.mCurrentSize != null && "702".equals(activity.mCurrentSize.id));
        assertEquals(View.VISIBLE, activity.findViewById(com.filter.camera.lite.R.id.ly_preview).getVisibility());
        File music = new File(activity.mCurrentSize.getMusicPath());
        assertEquals("song.mp3", music.getName());
        assertTrue(music.exists());
        assertTrue(new File(activity.mCurrentSize.lottiePath).exists());
    }
}
