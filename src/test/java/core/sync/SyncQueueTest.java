package core.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import app.backend.LocalBackend;
import app.cache.expiry.CacheFileStore;
import data.event.model.SyncItem;

/** The sync queue: items go to the stats server (the backend stand-in) in batches; a failed batch waits in its file. */
@RunWith(RobolectricTestRunner.class)
public class SyncQueueTest {
    Layer queue;

    @Before
    public void setUp() throws Exception {
        LocalBackend.start();
        // Host settings other tests wrote stay cached for the process; the asset's are read here.
        standin.face.SharedFaceServer.dropFromApp();
        CacheFileStore.file().delete();
        queue = new Layer() {
            @Override
            public String threadName() {
                return "sync-test";
            }

            @Override
            public int getBatchSize() {
                return 100;
            }

            @Override
            public int getReportType() {
                return 1;
            }
        };
    }

    @After
    public void tearDown() {
        queue.handler.getLooper().quit();
        LocalBackend.stop();
    }

    /** Runs the queue's due messages, then waits for the upload it started. */
    void runQueue(long millis) throws Exception {
        shadowOf(queue.handler.getLooper()).idleFor(Duration.ofMillis(millis));
        for (int i = 0; i < 100 && (queue.flushing.get() || !queue.batches.isEmpty()); i++) {
            Thread.sleep(50);
        }
    }

    // enqueueItem can't carry an item here: its item and mode keys are hidden strings, both empty, so the mode
    // overwrites the item. The tests put items where handleItem puts them and send as it does.
    void add(SyncItem item) {
        queue.pendingItems.add(item);
        queue.sendDelayedUpload("");
    }

    @Test
    public void flushedItemIsUploaded() throws Exception {
        int before = LocalBackend.events().size();
        add(new SyncItem(7, "first", 1L));
        runQueue(600);
        List<String> events = LocalBackend.events();
        assertEquals(before + 1, events.size());
        assertTrue(events.get(before), events.get(before).contains("\"id\":7"));
    }

    @Test
    public void failedBatchIsKeptAndGoesWithTheNext() throws Exception {
        LocalBackend.stop();
        add(new SyncItem(8, "kept", 2L));
        runQueue(600);
        assertEquals(1, queue.sentItems.size());
        runQueue(300);
        assertEquals(0, queue.sentItems.size());
        assertEquals(1, CacheFileStore.read().size());

        LocalBackend.start();
        int before = LocalBackend.events().size();
        add(new SyncItem(9, "next", 3L));
        runQueue(600);
        List<String> events = LocalBackend.events();
        assertEquals(before + 2, events.size());
        assertTrue(events.get(before) + events.get(before + 1),
                String.join("", events).contains("\"id\":8") && String.join("", events).contains("\"id\":9"));
        assertEquals(0, CacheFileStore.read().size());
    }
}
