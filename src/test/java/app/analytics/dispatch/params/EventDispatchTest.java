package app.analytics.dispatch.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.backend.LocalBackend;

/** An event built from its parameters is dispatched through its tracker to the stats server. */
@RunWith(RobolectricTestRunner.class)
public class EventDispatchTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        LocalBackend.stop();
    }

    @Test
    public void dispatchedEventReachesStatsServerWithItsIdAndValues() {
        int before = LocalBackend.events().size();

        new EventParams().withLabel("banner_click").build().dispatch();

        // The batch also carries events that earlier tests left queued; this event arrives once.
        List<String> events = LocalBackend.events().subList(before, LocalBackend.events().size());
        List<String> sent = new java.util.ArrayList<>();
        for (String event : events) {
            if (event.contains("\"banner_click\"")) {
                sent.add(event);
            }
        }
        assertEquals(events.toString(), 1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("\"id\":67240565"));
    }
}
