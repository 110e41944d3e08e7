/*
 * Runs FilterDownloader against an in-process HttpServer on a free localhost port, with a Recorder
 * listener turning each callback into a string. setUp serves "/ok" with a fixed body, which the
 * release latch can hold back, and "/missing" with a 404; one test adds "/range". await spins the
 * main looper until the Recorder sees success or error, so that callbacks posted to the main
 * thread are delivered. The tests cover the written file and its progress, the error path, a
 * duplicate start while a download is held, and resuming from a leftover .temp file.
 */
package app.download.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.cartoon.filter.download.FilterDownloader;
import app.download.task.DownloadTaskListener;

/** Resource downloads through the app's downloaders and the download queue (Unit). */
@RunWith(RobolectricTestRunner.class)
public class ResourceDownloadTest {

    /**
     * The body's length is checked in the success event, and its text is compared with the file on
     * disk.
     */
    private static final byte[] BODY = "filter-package-bytes".getBytes(StandardCharsets.UTF_8);

    private HttpServer server;
    /**
     * A count of 0 lets /ok answer at once; only the duplicate-start test swaps in a count of 1 to
     * keep the first download open.
     */
    private CountDownLatch release = new CountDownLatch(0);
    private String base;
    private File dir;

    @Before
    public void setUp() throws Exception {
        // Port 0 asks the system for any free port, and base is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/ok", ex -> {
            try {
                // Blocks the handler until the latch is counted down; an interrupt is ignored and
                // the body is still sent.
                release.await();
            } catch (InterruptedException ignored) {
            }
            ex.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(BODY);
            }
        });
        server.createContext("/missing", ex -> {
            // A length of -1 in sendResponseHeaders means no body, so the client sees a bare 404.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        // A cached pool lets /ok hold one exchange on the latch while another request is served.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "filters");
        // Unit is initialised with the application before each test; the id check later calls
        // Unit.generateId.
        Unit.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Counting down first frees any handler still waiting, so stop(0) is not left behind a
        // blocked exchange.
        release.countDown();
        server.stop(0);
    }

    /** Records what a downloader reports, in order. */
    private static class Recorder implements DownloadTaskListener {
        /**
         * Callbacks are appended in arrival order, and the tests read the first and last entries.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Volatile because a callback may set it on another thread while await's loop reads it.
         */
        volatile boolean done;

        @Override
        public void onStart(DownloadTask task) {
            events.add("start");
        }

        @Override
        public void onProgress(int progress) {
            events.add("progress " + progress);
        }

        @Override
        public void onSuccess(DownloadTask task) {
            // The success event carries getSmallFileTotalBytes, which the tests expect to equal
            // BODY's length.
            events.add("success " + task.getSmallFileTotalBytes());
            done = true;
        }

        @Override
        public void onError(DownloadTask task) {
            events.add("error");
            done = true;
        }
    }

    private static void await(Recorder r) throws InterruptedException {
        // Waits at most ten seconds, idling the main looper every 10 ms so posted callbacks run.
        long end = System.currentTimeMillis() + 10000;
        while (!r.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A final idle flushes any events posted after done was set, before the outcome is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no outcome in time", r.done);
    }

    @Test
    public void filterDownloadWritesTheFileAndReportsProgress() throws Exception {
        File target = new File(dir, "f1.zip");
        Recorder r = new Recorder();
        int id = new FilterDownloader(RuntimeEnvironment.getApplication())
                .download(base + "/ok", target.getAbsolutePath(), r);
        await(r);

        // The returned id must equal Unit.generateId for the same URL and path, so callers can
        // recompute it from those two strings.
        assertEquals(Unit.generateId(base + "/ok", target.getAbsolutePath()), id);
        assertEquals("start", r.events.get(0));
        assertTrue(r.events.contains("progress 100"));
        assertEquals("success " + BODY.length, r.events.get(r.events.size() - 1));
        assertEquals(new String(BODY, StandardCharsets.UTF_8),
                new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        // After success, no .temp file remains next to the target.
        assertFalse(new File(target.getPath() + ".temp").exists());
    }

    @Test
    public void httpErrorReportsErrorAndLeavesNoFile() throws Exception {
        File target = new File(dir, "f2.zip");
        Recorder r = new Recorder();
        new FilterDownloader(RuntimeEnvironment.getApplication())
                .download(base + "/missing", target.getAbsolutePath(), r);
        await(r);

        assertEquals("error", r.events.get(r.events.size() - 1));
        assertFalse(r.events.toString(), r.events.toString().contains("success"));
        // After the 404, no target file is left behind.
        assertFalse(target.exists());
    }

    @Test
    public void secondStartOfARunningDownloadIsRefused() throws Exception {
        // Holding /ok on a one-count latch keeps the first download running while the second
        // starts with the same URL and path.
        release = new CountDownLatch(1);
        File target = new File(dir, "f3.zip");
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        FilterDownloader downloader = new FilterDownloader(RuntimeEnvironment.getApplication());
        downloader.download(base + "/ok", target.getAbsolutePath(), first);
        downloader.download(base + "/ok", target.getAbsolutePath(), second);
        await(second);
        // The first response is let through only after the duplicate already has its outcome.
        release.countDown();
        await(first);

        // The duplicate hears warn, which the filter downloader reports as an error.
        assertEquals("[error]", second.events.toString());
        assertEquals("success " + BODY.length, first.events.get(first.events.size() - 1));
    }

    @Test
    public void leftoverTempFileIsContinuedWithARangeRequest() throws Exception {
        File target = new File(dir, "f4.zip");
        target.getParentFile().mkdirs();
        // Seven bytes, the text "filter-", sit in the temp file as the already-fetched start of
        // BODY.
        Files.write(new File(target.getPath() + ".temp").toPath(), "filter-".getBytes(StandardCharsets.UTF_8));
        List<String> ranges = new ArrayList<>();
        server.createContext("/range", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            // Takes the digits of a header such as "bytes=7-" as the start offset. With a Range it
            // sends BODY from that offset with 206 and a Content-Range; without one it sends the
            // whole body with 200.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (BODY.length - 1) + "/" + BODY.length);
            ex.sendResponseHeaders(range == null ? 200 : 206, BODY.length - from);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(BODY, from, BODY.length - from);
            }
        });
        Recorder r = new Recorder();
        new FilterDownloader(RuntimeEnvironment.getApplication())
                .download(base + "/range", target.getAbsolutePath(), r);
        await(r);

        // One request was made, asking from byte 7, the temp file's length. The 20-byte BODY minus
        // those 7 leaves 13 fetched bytes, and these joined onto the kept prefix give the full
        // text.
        assertEquals("[bytes=7-]", ranges.toString());
        assertEquals(new String(BODY, StandardCharsets.UTF_8),
                new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
    }
}
