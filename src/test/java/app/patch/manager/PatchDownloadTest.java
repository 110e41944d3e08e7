package app.patch.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;

import app.config3.CryptoUtils;
import app.patch.callback.FileCallback;
import app.patch.callback.ValueSource;

/** A downloaded patch reaches the patch flow only when its checksum is confirmed. */
@RunWith(RobolectricTestRunner.class)
public class PatchDownloadTest {

    private static final byte[] PATCH = "patch-bytes".getBytes(StandardCharsets.UTF_8);

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/patch.apk", ex -> {
            ex.sendResponseHeaders(200, PATCH.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(PATCH);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        PatchDownloader.downloader = null;
    }

    @Test
    public void aPatchThatFailsVerificationIsRefusedAfterThreeTries() throws Exception {
        final String url = "http://localhost:" + server.getAddress().getPort() + "/patch.apk";
        final String md5 = CryptoUtils.toHex(MessageDigest.getInstance("MD5").digest(PATCH));
        final CountDownLatch ready = new CountDownLatch(1);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "patch.apk");

        PatchDownloader.download(new ValueSource() {
            @Override
            public String getPath() {
                return url;
            }

            @Override
            public String getName() {
                return md5;
            }
        }, file, new FileCallback() {
            @Override
            public void onFileReady(File f) {
                ready.countDown();
            }
        });

        // The checksum's algorithm is a hidden name, so no digest can be confirmed: each of the
        // three tries fails verification, the task ends and the file is never handed on.
        PatchDownloader.DefaultDownloader downloader = (PatchDownloader.DefaultDownloader) PatchDownloader.downloader;
        long end = System.currentTimeMillis() + 15000;
        while (downloader.current.get() != null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertNull("the download did not end", downloader.current.get());
        assertEquals(1, ready.getCount());
    }
}
