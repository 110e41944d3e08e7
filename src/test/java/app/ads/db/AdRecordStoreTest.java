package app.ads.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.ads.db.dao.AdRecordRepository;
import app.ads.db.dao.ReportDbHelper;
import app.ads.db.model.AdCacheDatabase;
import app.ads.db.model.AdRecord;
import app.ads.db.model.DatabaseHelper;
import app.ads.device.style.AdStyle;
import app.cache.entry.AppConfig;
import app.cache.entry.AppContext;
import app.cache.entry.CacheEntry;
import app.cache.entry.Record;

/** The stored ad responses: the row written for an entry, and a write that fails part way. */
@RunWith(RobolectricTestRunner.class)
public class AdRecordStoreTest {

    // The helper's file name is hidden (empty) here, so the rows are kept in memory.
    private final SQLiteDatabase db = SQLiteDatabase.create(null);

    @After
    public void tearDown() {
        ReportDbHelper.instance = null;
        DatabaseHelper.instance = null;
        db.close();
    }

    @Test
    public void theWrittenRowKeepsTheMimeType() {
        CacheEntry entry = new CacheEntry("layer_1");
        entry.setMimeType("image/png");
        ContentValues values = AdRecord.toValues(entry).get(0);
        boolean kept = false;
        for (java.util.Map.Entry<String, Object> value : values.valueSet()) {
            kept |= "image/png".equals(value.getValue());
        }
        assertTrue(values.toString(), kept);
    }

    @Test
    public void aFailedWriteEndsItsTransaction() {
        ReportDbHelper.instance = new ReportDbHelper(RuntimeEnvironment.getApplication()) {
            @Override
            public SQLiteDatabase getWritableDatabase() {
                return db;
            }
        };
        AdRecordRepository repository = new AdRecordRepository();
        CacheEntry entry = new CacheEntry("layer_1");
        entry.setCookies(Collections.singletonList(
                new Record(1L, 2L, "title", "source", 1, "name", "url", AdStyle.TYPE_0)));
        // The hidden table name makes the delete fail.
        assertEquals(-1, repository.add(entry));
        assertFalse(db.inTransaction());
    }

    @Test
    public void aFailedCacheWriteEndsItsTransaction() {
        DatabaseHelper.instance = new DatabaseHelper(RuntimeEnvironment.getApplication()) {
            @Override
            public SQLiteDatabase getWritableDatabase() {
                return db;
            }
        };
        CacheEntry entry = new CacheEntry("layer_1");
        entry.setContentLength(1);
        AppContext section = new AppContext(1, 1);
        section.setItems(Collections.singletonList(new AppConfig()));
        entry.setHeaderLists(Collections.singletonList(Collections.singletonList(section)));
        // The hidden table name makes the delete fail.
        new AdCacheDatabase().add(Collections.singletonMap("layer_1", entry));
        assertFalse(db.inTransaction());
    }
}
