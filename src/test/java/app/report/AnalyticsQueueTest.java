package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.backend.LocalBackend;

/** The analytics queue: events wait until the stats server (the backend stand-in) has taken them. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsQueueTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        LocalBackend.stop();
    }

    /** Events other tests' screens left queued while no backend ran go first. */
    @Before
    public void sendWhatOthersQueued() {
        EventReporter.getInstance().flush();
    }

    static Bundle bundle(String action) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", action);
        bundle.putInt("count_l", 3);
        return bundle;
    }

    @Test
    public void deferredEventsGoWithTheNextSentOneInOrder() {
        EventReporter reporter = EventReporter.getInstance();
        int before = LocalBackend.events().size();
        reporter.sendEventDeferred("cloud", 84045941, bundle("FQ"), 0, 0, 1L, false, false, null, null);
        assertEquals(before, LocalBackend.events().size());

        reporter.sendEvent("cloud", 84045941, bundle("FR"), 0, 0, 2L, false, false, null, null);
        List<String> events = LocalBackend.events();
        assertEquals(before + 2, events.size());
        assertTrue(events.get(before), events.get(before).contains("\"action_s\":\"FQ\""));
        assertTrue(events.get(before + 1).contains("\"action_s\":\"FR\"") && events.get(before + 1).contains("\"count_l\":3"));
    }

    @Test
    public void eventsStayQueuedWhileTheServerIsDown() throws Exception {
        EventReporter reporter = EventReporter.getInstance();
        LocalBackend.stop();
        try {
            reporter.sendEvent("cloud", 67247477, bundle("NB"), 0, 0, 3L, false, false, null, null);
        } finally {
            LocalBackend.start();
        }
        int before = LocalBackend.events().size();
        assertTrue(reporter.flush());
        assertEquals(before + 1, LocalBackend.events().size());
        assertFalse(reporter.flush());
    }
}
