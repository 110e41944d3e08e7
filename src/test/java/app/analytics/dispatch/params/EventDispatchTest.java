package app.analytics.dispatch.params;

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

        // Other tests' background reporters share the stats server, so look among what arrived.
        List<String> events = LocalBackend.events();
        List<String> arrived = events.subList(before, events.size());
        String event = null;
        for (String each : arrived) {
            if (each.contains("\"banner_click\"")) {
                event = each;
            }
        }
        assertTrue(String.valueOf(arrived), event != null && event.contains("\"id\":67240565"));
    }
}
