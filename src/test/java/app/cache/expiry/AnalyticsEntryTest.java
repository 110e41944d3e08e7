package app.cache.expiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.backend.LocalBackend;
import app.report.CacheExecutors;

/** The app's analytics entry: events pass the parameter gate, then go on the queue to the stats server. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsEntryTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        LocalBackend.stop();
    }

    static void drainQueue() throws Exception {
        CacheExecutors.executor.submit(() -> { }).get();
    }

    /** This test's events only: ads loaded by earlier tests in the same run may report late. */
    static List<String> cloudEvents() {
        List<String> own = new ArrayList<>();
        for (String event : LocalBackend.events()) {
            if (event.contains("\"id\":84045941")) {
                own.add(event);
            }
        }
        return own;
    }

    @Test
    public void anEventReachesTheStatsServerWithItsParameters() throws Exception {
        int before = cloudEvents().size();
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "NB");
        bundle.putInt("count_l", 3);

        ConstructorMarker.enqueue("cloud", 84045941, 0, null, null, bundle, 5L, false, false, 0);
        drainQueue();

        List<String> events = cloudEvents();
        assertEquals(before + 1, events.size());
        String sent = events.get(before);
        assertTrue(sent, sent.contains("\"action_s\":\"NB\"") && sent.contains("\"count_l\":3"));
    }

    @Test
    public void anEventWithAValueOfNoAllowedKindIsDropped() throws Exception {
        int before = cloudEvents().size();
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "FQ");
        bundle.putStringArrayList("names_s", new ArrayList<>(List.of("a", "b")));

        ConstructorMarker.enqueue("cloud", 84045941, 0, null, null, bundle, 6L, false, false, 0);
        drainQueue();

        assertEquals(before, cloudEvents().size());
    }
}
