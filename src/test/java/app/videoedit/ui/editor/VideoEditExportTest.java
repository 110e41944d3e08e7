package app.videoedit.ui.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.camera.model.Video;
import valrirel.VideoActivity;

/**
 * The video editor opened on a video: save exports it through the engine (the stand-in copies the bytes), and
 * the export's completion opens the new file in the video player.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditExportTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void saveExportsTheVideoAndOpensTheResult() throws Exception {
        File source = folder.newFile("clip.mp4");
        byte[] bytes = new byte[100_000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        Files.write(source.toPath(), bytes);
        Video video = new Video(1, 1, "Camera", 0L, 0L, Uri.fromFile(source), bytes.length, 1000L);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoEditFragment editor = VideoEditFragment.Companion.newInstance(video);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, editor).commitNow();
        editor.getBinding().saveButton.performClick();
        // the button's click is debounced by 200 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));

        Intent started = null;
        long deadline = System.currentTimeMillis() + 5000;
        while (started == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(host).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        Video result = started.getParcelableExtra(VideoActivity.EXTRA_VIDEO);
        File output = new File(result.getUri().getPath());
        assertArrayEquals(bytes, Files.readAllBytes(output.toPath()));
    }
}
