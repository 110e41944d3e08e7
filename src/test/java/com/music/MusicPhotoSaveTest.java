package com.music;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
}
