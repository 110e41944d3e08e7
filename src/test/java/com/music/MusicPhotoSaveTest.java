/*
 * Builds a music template folder by hand, with a config.json and a song file, turns it into a
 * MusicRecord through LottieLoader.applyConfig and launches the preview through
 * MusicPhotoLauncher. A tap on save is then polled until the finish activity starts with a record
 * whose photo and music sit in one folder. A second test shows the preview finishing itself when
 * its picture path does not exist.
 */
package com.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.lanlevel.cameraaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import app.lottie.LottieLoader;
import app.lottie.MusicPhotoLauncher;
import app.lottie.MusicRecord;

/**
 * A music photo template set up from its config.json is previewed with the picked picture; saving copies the
 * picture and the music into the record's own folder and opens the end page with them.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPhotoSaveTest {

    /**
     * Writes a three-byte placeholder song and registers a 1000 ms length for its path, so the
     * media player can load it although the bytes are not audio.
     */
    static File music(File dir) throws Exception {
        File music = new File(dir, "song.mp3");
        try (FileOutputStream out = new FileOutputStream(music)) {
            out.write(new byte[]{1, 2, 3});
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return music;
    }

    @Test
    public void saveCopiesTheFilesAndOpensTheEndPage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = host.getCacheDir();
        File photo = new File(dir, "pick.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The folder is named tpl_7, the same name later given as the source URL and to
        // applyConfig.
        File template = new File(dir, "tpl_7");
        template.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(template, "config.json"))) {
            // The config names data.json as the lottie file, image_0 as the layer to replace, a
            // 72x96 size and song.mp3 as the music.
            out.write("{\"version\":2,\"lottie\":\"data.json\",\"replace_id\":\"image_0\",\"width\":72,\"height\":96,\"music\":\"song.mp3\"}".getBytes());
        }
        music(template);
        MusicRecord record = new MusicRecord();
        record.setFilePath(new File(dir, "tpl_7.zip").getPath());
        record.setSourceUrl("tpl_7");
        LottieLoader.INSTANCE.applyConfig(record, "tpl_7", null);
        // Set after applyConfig, adding the picked picture to the record that the preview will
        // show.
        record.imagePath = photo.getPath();

        MusicPhotoLauncher.launchPreview(host, record, "test", true);
        // launchPreview starts the preview through startActivity on the host, and the shadow
        // returns that intent to build the preview from.
        Intent toPreview = shadowOf(host).getNextStartedActivity();
        ActivityController<MusicPhotoPreviewActivity> controller =
                Robolectric.buildActivity(MusicPhotoPreviewActivity.class, toPreview).setup();
        MusicPhotoPreviewActivity preview = controller.get();

        preview.findViewById(com.filter.camera.lite.R.id.tv_save).performClick();
        Intent toEnd = null;
        // Saving finishes asynchronously, so the loop sleeps 50 ms and idles up to 100 times,
        // about five seconds, until the end page's intent appears.
        for (int i = 0; i < 100 && toEnd == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            toEnd = shadowOf(preview).getNextStartedActivity();
        }
        assertNotNull(toEnd);
        assertEquals(MusicPhotoFinishActivity.class.getName(), toEnd.getComponent().getClassName());
        // The end page receives the saved record as a parcelable extra under MUSIC_RECORD, the
        // same key the preview is started with.
        MusicRecord saved = toEnd.getParcelableExtra("MUSIC_RECORD");
        File savedPhoto = new File(saved.getPhotoPath());
        assertTrue(savedPhoto.exists());
        assertEquals("pick.png", savedPhoto.getName());
        File savedMusic = new File(saved.getMusicPath());
        assertTrue(savedMusic.exists());
        // A shared parent folder shows that both files were copied into the record's own folder.
        assertEquals(savedPhoto.getParent(), savedMusic.getParent());
    }

    @Test
    public void aPreviewWithoutItsPictureCloses() throws Exception {
        MusicRecord record = new MusicRecord();
        // The path does not exist while the music file is real, so only the missing picture can
        // make the preview close.
        record.imagePath = "/no/such/picture.png";
        record.setMusicPath(music(RuntimeEnvironment.getApplication().getCacheDir()).getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPhotoPreviewActivity.class);
        intent.putExtra("MUSIC_RECORD", record);
        MusicPhotoPreviewActivity preview = Robolectric.buildActivity(MusicPhotoPreviewActivity.class, intent).setup().get();
        assertTrue(preview.isFinishing());
    }
}
