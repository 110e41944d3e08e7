package app.wallpaper.network.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bramerel.edit.free.wallpaper.video.WallpaperDeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.List;

import app.model.catalog.SeriesBook;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Okio;

/** A wallpaper's download: an error answer or a download broken off fails and leaves no wallpaper file. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCallbackTest implements DownloadProgressDialog.AppConfig {

    private final List<String> results = new ArrayList<>();

    @Test
    public void anErrorAnswerOrABrokenDownloadFailsAndKeepsNoFile() {
        File file = WallpaperDeActivity.getWallpaperFile("5");
        download(404, ResponseBody.create("Not Found", null));
        assertFalse(file.exists());
        InputStream broken = new SequenceInputStream(new ByteArrayInputStream(new byte[4096]), new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("connection reset");
            }
        });
        download(200, ResponseBody.create(Okio.buffer(Okio.source(broken)), null, 8192));
        assertFalse(file.exists());
        download(200, ResponseBody.create("video", null));
        assertTrue(file.exists());
        assertEquals(List.of("failure", "failure", "success"), results);
    }

    private void download(int code, ResponseBody body) {
        DownloadProgressDialog dialog = new DownloadProgressDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        dialog.listener = this;
        new DownloadCallback(dialog, new SeriesBook(5, 7, "http://localhost/cover_5.png", "http://localhost/wp_5.mp4"))
                .onResponse(null, new Response.Builder().request(new Request.Builder().url("http://localhost/wp_5.mp4").build())
                        .protocol(Protocol.HTTP_1_1).code(code).message("answer").body(body).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void onSuccess() {
        results.add("success");
    }

    @Override
    public void onFailure() {
        results.add("failure");
    }
}
