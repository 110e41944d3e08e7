package com.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import app.lottie.MusicRecord;

/**
 * The music photo preview needs the picked picture: without it the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPhotoSaveTest {

    static File music(File dir) throws Exception {
        File music = new File(dir, "song.mp3");
        try (FileOutputStream out = new FileOutputStream(music)) {
            out.write(new byte[]{1, 2, 3});
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return music;
    }

    @Test
    public void aPreviewWithoutItsPictureCloses() throws Exception {
        MusicRecord record = new MusicRecord();
        record.setSourcePath("/no/such/picture.png");
        record.setMusicPath(music(RuntimeEnvironment.getApplication().getCacheDir()).getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPhotoPreviewActivity.class);
        intent.putExtra("MUSIC_RECORD", record);
        MusicPhotoPreviewActivity preview = Robolectric.buildActivity(MusicPhotoPreviewActivity.class, intent).setup().get();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void savingAPictureThatLiesInTheAlbumFolderKeepsIt() throws Exception {
        // The folder the first album saved on this device goes to.
        File album = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "100000.0temp_mu_pa");
        album.mkdirs();
        File picture = new File(album, "pick.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MusicRecord record = new MusicRecord();
        record.setSourcePath(picture.getPath());
        record.setMusicPath(music(RuntimeEnvironment.getApplication().getCacheDir()).getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPhotoPreviewActivity.class);
        intent.putExtra("MUSIC_RECORD", record);
        intent.putExtra("HAS_SAVE", true);
        MusicPhotoPreviewActivity preview = Robolectric.buildActivity(MusicPhotoPreviewActivity.class, intent).setup().get();

        preview.findViewById(com.filter.camera.lite.R.id.tv_save).performClick();
        Intent end = null;
        for (int i = 0; i < 400 && end == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            end = shadowOf(preview).getNextStartedActivity();
        }

        assertTrue(picture.length() > 0);
        assertNotNull(end);
        assertEquals(MusicPhotoFinishActivity.class.getName(), end.getComponent().getClassName());
    }
}
