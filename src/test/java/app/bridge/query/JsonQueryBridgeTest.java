/*
 * Starts a JDK HttpServer on a free local port that undoes the bridge's packing and answers with a
 * gzip body, then calls JsonQueryBridge.query against it. The handler inflates the raw-deflate
 * body, drops the two length bytes and keeps the JSON text in received; it replies with whatever
 * answer the test set before calling query(). query() gathers the callback's outcome in a two-slot
 * array and pumps the main looper until one slot is filled.
 */
package app.bridge.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * A query sends its filled JSON packed (2-byte length, raw deflate) to the server and hands the
 * server's gzip answer back on the main thread: the data on success, the server's code on refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonQueryBridgeTest {

    private HttpServer server;
    /**
     * Volatile because the handler runs on the server's thread while the test thread sets and
     * reads these.
     */
    private volatile String received;
    private volatile String answer;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/wallpaper", ex -> {
            byte[] packed = readAll(ex.getRequestBody());
            // Inflater(true) expects raw deflate data with no zlib header or checksum.
            byte[] framed = readAll(new InflaterInputStream(new java.io.ByteArrayInputStream(packed), new Inflater(true)));
            // Skips the two length bytes ahead of the JSON.
            received = new String(Arrays.copyOfRange(framed, 2, framed.length), StandardCharsets.UTF_8);
            ByteArrayOutputStream gz = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
                out.write(answer.getBytes(StandardCharsets.UTF_8));
            }
            // The gzip body is complete before the headers go out, so its exact length is sent.
            ex.sendResponseHeaders(200, gz.size());
            try (OutputStream out = ex.getResponseBody()) {
                out.write(gz.toByteArray());
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, freeing the port for the next test's server.
        server.stop(0);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        // read returns -1 at the end of the stream; it could return 0 only for an empty buffer,
        // which buf never is.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private Object[] query() throws Exception {
        // Slot 0 holds the data on success and slot 1 the error code on failure; both stay null
        // until a callback runs.
        final Object[] result = new Object[2];
        String url = "http://localhost:" + server.getAddress().getPort() + "/wallpaper";
        // The filler adds page 3 to the outgoing JSON, which the first test finds in received; the
        // parser hands the data through unchanged.
        JsonQueryBridge.query(url, json -> json.put("page", 3), data -> data,
                new JsonQueryBridge.ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        result[0] = o;
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                        result[1] = errorCode;
                    }
                });
        // Up to 200 rounds of 25 ms (about 5 s); idling the main looper runs the callback the
        // bridge posts there.
        for (int i = 0; i < 200 && result[0] == null && result[1] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void theServersDataReachesTheCaller() throws Exception {
        // The answer's keys are hidden names (empty here), so one entry is code, log id and data.
        answer = "{\"\":1}";
        Object[] result = query();
        assertEquals(1, result[0]);
        assertTrue(received, received.contains("\"page\":3"));
    }

    @Test
    public void aRefusalHandsOnTheServersCode() throws Exception {
        answer = "{\"\":7}";
        Object[] result = query();
        assertEquals(7, result[1]);
    }
}
