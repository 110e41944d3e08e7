package app.analytics.dispatch.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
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

    /** This event id only: ads loaded by earlier tests in the same run may report late. */
    static List<String> ownEvents() {
        List<String> own = new ArrayList<>();
        for (String event : LocalBackend.events()) {
            if (event.contains("\"id\":67240565")) {
                own.add(event);
            }
        }
        return own;
    }

    @Test
    public void dispatchedEventReachesStatsServerWithItsIdAndValues() {
        int before = ownEvents().size();

        new EventParams().withLabel("banner_click").build().dispatch();

        List<String> events = ownEvents();
        assertEquals(before + 1, events.size());
        String event = events.get(before);
        assertTrue(event, event.contains("\"banner_click\""));
    }
}
