/*
 * Exercises ApiRequester.query and HttpClient.request against LocalBackend, which is started once
 * for the class and stopped after it. Host URLs come from AssetHelper's property lookup. query
 * turns the asynchronous callback into a returned array by polling while it idles the main looper.
 * plainGetReadsTheBodyAndMapsFailures stops the backend partway through and restarts it in a
 * finally block, so later tests still reach a running server.
 */
package app.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import app.backend.LocalBackend;
import app.cache.broadcast.AssetHelper;

/**
 * The app's JSON API (ApiRequester over HttpClient) against the backend stand-in, found through the
 * host setting of the asset camera_common_host.prop.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendApiTest {

    static String host;

    @BeforeClass
    public static void startBackend() throws Exception {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        LocalBackend.stop();
    }

    static String host() {
        // Returns null when the property is missing, which would make every URL below begin with
        // "null".
        return AssetHelper.props.getProperty("camera_common_host.prop", "template.host", null);
    }

    /** Runs one query and waits for its callback on the main thread: [code or null, result]. */
    static Object[] query(String url) throws InterruptedException {
        AtomicReference<Object[]> outcome = new AtomicReference<>();
        // The second lambda adds num=20 to the request's JSON body. The third picks the "list"
        // array out of the answer's data before onSuccess receives it.
        ApiRequester.query(url, json -> json.put("num", 20),
                data -> ((JSONObject) data).getJSONArray("list"),
                new ApiRequester.Callback2<JSONArray>() {
                    @Override
                    public void onFail(int code, String errMessage) {
                        outcome.set(new Object[]{code, errMessage});
                    }

                    @Override
                    public void onSuccess(JSONArray list) {
                        outcome.set(new Object[]{null, list});
                    }
                });
        // Polls up to 200 rounds of 25 ms, about five seconds, idling the main looper each round
        // so a callback posted there can run. A null return means no callback arrived in time.
        for (int i = 0; i < 200 && outcome.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome.get();
    }

    @Test
    public void templateListComesFromTheBackend() throws Exception {
        assertEquals("http://localhost:18080/", host());
        Object[] outcome = query(host() + "api/template/list");
        assertNull(outcome[0]);
        JSONArray list = (JSONArray) outcome[1];
        assertEquals(2, list.length());
        assertEquals("Retro film", list.getJSONObject(0).getString("title"));
        // The backend logs each request as one line; the last one must be a POST to the API path
        // whose JSON body carries num.
        String seen = LocalBackend.requests().get(LocalBackend.requests().size() - 1);
        assertTrue(seen, seen.startsWith("POST /api/template/list {") && seen.contains("\"num\":20"));
    }

    @Test
    public void anUnknownApiFailsWithItsHttpStatus() throws Exception {
        Object[] outcome = query(host() + "api/no/such");
        // A 404 reaches onFail as code -993, with the HTTP status as its message text.
        assertEquals(-993, outcome[0]);
        assertEquals("404", outcome[1]);
    }

    @Test
    public void plainGetReadsTheBodyAndMapsFailures() {
        // A request with null as its second argument returns the raw body bytes, with resultCode 0
        // and httpCode 200 on success.
        HttpClient.AppConfig ok = HttpClient.getInstance().request(host() + "cloud/u_feed.prop", null, 4);
        assertEquals(0, ok.resultCode);
        assertEquals(200, ok.httpCode);
        assertEquals("f_p_s=30\n", new String(ok.data, StandardCharsets.UTF_8));

        // A file the server lacks gives resultCode -5.
        assertEquals(-5, HttpClient.getInstance().request(host() + "cloud/missing.prop", null, 4).resultCode);

        LocalBackend.stop();
        try {
            // With nothing listening, the expected outcome is resultCode -2 and httpCode -14.
            HttpClient.AppConfig refused = HttpClient.getInstance().request(host() + "cloud/u_feed.prop", null, 4);
            assertEquals(-2, refused.resultCode);
            assertEquals(-14, refused.httpCode);
        } finally {
            try {
                // start throws a checked exception, which this method does not declare, so the
                // finally block wraps it.
                LocalBackend.start();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }
}
