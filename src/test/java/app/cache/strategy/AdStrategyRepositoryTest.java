package app.cache.strategy;

import static org.junit.Assert.assertFalse;

import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.ads.db.model.DatabaseHelper;
import app.cache.entry.AppConfig;
import app.cache.entry.AppContext;
import app.cache.entry.CacheEntry;

/** Writing a strategy's rows: a write that fails ends the transaction it began. */
@RunWith(RobolectricTestRunner.class)
public class AdStrategyRepositoryTest {

    // The helper's file name is hidden (empty) here, so the rows are kept in memory.
    private final SQLiteDatabase db = SQLiteDatabase.create(null);

    @After
    public void tearDown() {
        DatabaseHelper.instance = null;
        db.close();
    }

    @Test
    public void aFailedWriteEndsItsTransaction() {
        DatabaseHelper.instance = new DatabaseHelper(RuntimeEnvironment.getApplication()) {
            @Override
            public SQLiteDatabase getWritableDatabase() {
                return db;
            }
        };
        AdStrategyRepository repository = new AdStrategyRepository();
        CacheEntry entry = new CacheEntry("layer_1");
        AppContext section = new AppContext(1, 1);
        section.setItems(Collections.singletonList(new AppConfig()));
        entry.setHeaderLists(Collections.singletonList(Collections.singletonList(section)));
        // The hidden table name makes the delete fail.
        repository.add(entry);
        assertFalse(db.inTransaction());
    }
}
