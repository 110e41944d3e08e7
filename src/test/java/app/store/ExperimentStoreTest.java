/*
 * Exercises StoreFacade's two kinds of rows after init. For CacheEntry sets, saveEntries with true
 * marks entries compressed when they are loaded again. For observer values, a second save for the
 * same key and module replaces the first.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The cloud store ("cdb"): the experiments kept across starts, and which of them are written out. */
@RunWith(RobolectricTestRunner.class)
public class ExperimentStoreTest {

    @Test
    public void keepsExperimentsAndTheirWrittenOutFlag() {
        StoreFacade.init();
        // Expires a minute from now, so the check below sees it unexpired.
        CacheEntry home = new CacheEntry("f1", "l1", "v1", new HashSet<>(Arrays.asList("home", "editor")),
                System.currentTimeMillis() + 60000, false);
        CacheEntry camera = new CacheEntry("f2", "l1", "v2", Collections.singleton("camera"), 0, false);
        assertTrue(StoreFacade.insertEntries(Arrays.asList(home, camera)));
        // Only camera is saved again with true, so only it should come back compressed.
        assertTrue(StoreFacade.saveEntries(Collections.singletonList(camera), true));

        Set<CacheEntry> loaded = StoreFacade.loadCacheEntries();
        assertEquals(2, loaded.size());
        for (CacheEntry entry : loaded) {
            // Loaded entries come back as a set, so each is matched against home; anything else
            // must equal camera.
            if (entry.equals(home)) {
                assertEquals(home.tags, entry.tags);
                assertFalse(entry.compressed);
                assertFalse(entry.isExpired());
            } else {
                assertEquals(camera, entry);
                assertTrue(entry.compressed);
            }
        }
    }

    @Test
    public void keepsOneRowPerModuleKeyAndReadsItBack() {
        StoreFacade.init();
        long now = System.currentTimeMillis();
        StoreFacade.saveObservers(Collections.singletonList(new CacheRecord(value("k1", "old"), "home", now)));
        // Same key k1 and module home as the line above, with a newer value.
        StoreFacade.saveObservers(Collections.singletonList(new CacheRecord(value("k1", "new"), "home", now)));

        assertEquals(1, StoreFacade.countKeys());
        Map<String, String> values = StoreFacade.loadValues("home", now);
        assertEquals("new", values.get("k1"));
    }

    /**
     * Builds the minimal value record the store saves: a key, a value and type 0.
     */
    private static FaceDetector2 value(String key, String value) {
        return new FaceDetector2() {
            public String key() { return key; }
            public String value() { return value; }
            public int type() { return 0; }
        };
    }
}
