package app.sdk.base.module.content.solidcase.data;

import java.nio.charset.StandardCharsets;

import app.net.http.HttpClient;

/**
 * Sends content requests through HttpClient off the calling thread: the tracker registered for the
 * url gets the answer, and the caller unregisters it once handled.
 */
public final class Requester {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private static final Requester INSTANCE = new Requester();

        public Requester getInstance() {
            return INSTANCE;
        }
    }

    public void request(String url, String body, HttpClient.EventTracker tracker, int dataType) {
        HttpClient client = HttpClient.getInstance();
        synchronized (client.trackers) {
            client.trackers.put(url, tracker);
        }
        client.executor.submit(client.new AppContext(url, body.getBytes(StandardCharsets.UTF_8), dataType));
    }
}
