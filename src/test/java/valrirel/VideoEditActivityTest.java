package valrirel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.util.Size;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

import app.camera.model.Video;
import app.videoedit.ui.editor.VideoEditFragment;

/**
 * A clip (64x48) opened in the video editor as the camera gallery opens it: cropped square, turned a quarter
 * and exported; the new file opens in the video player.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {

    /** One red 64x48 frame, MPEG-4 video in an MP4 file (made with ffmpeg). */
    private static final String CLIP = "AAAAHGZ0eXBpc29tAAACAGlzb21pc28ybXA0MQAAAxxtb292AAAAbG12aGQAAAAAAAAAAAAAAAAAAAPoAAAD6AABAAABAAAAAAAAAAAAAAAAAQAAAAAAAAAAAAAAAAAAAAEAAAAAAAAAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAACAAACa3RyYWsAAABcdGtoZAAAAAMAAAAAAAAAAAAAAAEAAAAAAAAD6AAAAAAAAAAAAAAAAAAAAAAAAQAAAAAAAAAAAAAAAAAAAAEAAAAAAAAAAAAAAAAAAEAAAAAAQAAAADAAAAAAACRlZHRzAAAAHGVsc3QAAAAAAAAAAQAAA+gAAAAAAAEAAAAAAeNtZGlhAAAAIG1kaGQAAAAAAAAAAAAAAAAAAEAAAABAAFXEAAAAAAAtaGRscgAAAAAAAAAAdmlkZQAAAAAAAAAAAAAAAFZpZGVvSGFuZGxlcgAAAAGObWluZgAAABR2bWhkAAAAAQAAAAAAAAAAAAAAJGRpbmYAAAAcZHJlZgAAAAAAAAABAAAADHVybCAAAAABAAABTnN0YmwAAADqc3RzZAAAAAAAAAABAAAA2m1wNHYAAAAAAAAAAQAAAAAAAAAAAAAAAAAAAAAAQAAwAEgAAABIAAAAAAAAAAEKTGF2YyBtcGVnNAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAY//8AAABgZXNkcwAAAAADgICATwABAASAgIBBIBEAAAAAAw1AAAAB6AWAgIAvAAABsAEAAAG1iRMAAAEAAAABIADEjYgADQIEBhRDAAABskxhdmM1OS4zNy4xMDAGgICAAQIAAAAQcGFzcAAAAAEAAAABAAAAFGJ0cnQAAAAAAAMNQAAAAegAAAAYc3R0cwAAAAAAAAABAAAAAQAAQAAAAAAcc3RzYwAAAAAAAAABAAAAAQAAAAEAAAABAAAAFHN0c3oAAAAAAAAAPQAAAAEAAAAUc3RjbwAAAAAAAAABAAADSAAAAD11ZHRhAAAANW1ldGEAAAAAAAAAIWhkbHIAAAAAAAAAAG1kaXJhcHBsAAAAAAAAAAAAAAAACGlsc3QAAAAIZnJlZQAAAEVtZGF0AAABswAQBwAAAbYWPxl22JgyRtt/G238bbfvAACn0ZdtiYMkbbfxtt/G234AAMfRl22JgyRtt/G238bbfg==";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void tap(android.view.View button) {
        button.performClick();
        // the buttons' clicks are debounced by 200 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    @Test
    public void aClipIsCroppedRotatedAndExported() throws Exception {
        File source = folder.newFile("clip.mp4");
        Files.write(source.toPath(), Base64.getDecoder().decode(CLIP));
        Video video = new Video(1, 1, "Camera", 0L, 0L, Uri.fromFile(source), source.length(), 1000L);
        VideoEditActivity.start(RuntimeEnvironment.getApplication(), video);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoEditActivity activity = Robolectric.buildActivity(VideoEditActivity.class, open).setup().get();
        VideoEditFragment editor = (VideoEditFragment) activity.getSupportFragmentManager()
                .findFragmentById(activity.binding.container.getId());
        // No display here gives the TextureView a surface: the test hands it one, as the device would.
        editor.getBinding().textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1080);
        for (int i = 0; i < 250 && editor.videoSize == null; i++) {
            Thread.sleep(20);
        }
        assertEquals(new Size(64, 48), editor.videoSize);

        tap(editor.getBinding().cropButton);
        tap(editor.getBinding().rotationButton);
        assertEquals(0.75f, editor.cropRect.right, 0.001f);
        assertEquals(1f, editor.cropRect.bottom, 0.001f);
        assertEquals(90, editor.transformation.getRotation());

        tap(editor.getBinding().saveButton);
        Intent started = null;
        for (int i = 0; i < 250 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        Video result = started.getParcelableExtra(VideoActivity.EXTRA_VIDEO);
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(new File(result.getUri().getPath()).toPath()));
    }
}
