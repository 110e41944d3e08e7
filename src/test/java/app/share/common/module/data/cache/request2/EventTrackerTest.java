/*
 * Runs one tracker event against a local HTTP server and checks the JSON the tracker posts to it.
 * The server's handler pushes each request body into a queue. The test points the tracker at the
 * server's address with setSecret, executes the event and waits on the queue, then compares the
 * payload, its MD5 and two flags. The finally block stops the server and clears the context, so
 * neither outlives the test.
 */
package app.share.common.module.data.cache.request2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.client.core.common.util.StringUtils;
import app.net.client.client.header.AppContext;

/** A type-1 event goes out to the configured address with the MD5 of its key as body. */
@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    @Test
    public void typeOneEventIsPostedWithTheKeyDigest() throws Exception {
        // Capacity one matches the single post the test expects, and offer never blocks the server
        // thread.
        BlockingQueue<String> received = new ArrayBlockingQueue<>(1);
        // Port 0 lets the system pick a free port, which is read back below to build the address.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/track", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                received.offer(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://localhost:" + server.getAddress().getPort() + "/track";
            AppContext.get().setSecret(url);
            Application app = RuntimeEnvironment.getApplication();
            EventTracker.Callback2 event = new EventTracker.Callback2(5, 7, 1, 2, 3);
            event.attemptCount(true);

            new EventTracker(app).execute(event);

            // Waits at most 10 seconds; null here means nothing was posted in that time.
            String body = received.poll(10, TimeUnit.SECONDS);
            assertNotNull(body);
            JSONObject json = new JSONObject(body);
            // The expected key is the address followed by the five event numbers in order, so 5,
            // 7, 1, 2, 3 give "57123".
            String rKey = url + "57123";
            assertEquals(rKey, json.getString("payload"));
            assertEquals(StringUtils.getDataMd5(rKey.getBytes(StandardCharsets.UTF_8)), json.getString("body"));
            assertEquals(false, json.getBoolean("loading"));
            assertEquals(true, json.getBoolean("ready"));
        } finally {
            server.stop(0);
            AppContext.get().clear();
        }
    }
}
