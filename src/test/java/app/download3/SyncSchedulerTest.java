package app.download3;

import static org.junit.Assert.assertSame;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scheduler's refresh keeps the tasks whose rows it could not read to the end. */
@RunWith(RobolectricTestRunner.class)
public class SyncSchedulerTest {
    private SyncScheduler scheduler;

    /** Download rows: one whose id can't be read, then the row of task 7. */
    public static class Rows extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{DownloadManager2.COLUMN_ID});
            cursor.addRow(new Object[]{"unreadable"});
            cursor.addRow(new Object[]{7L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void tearDown() {
        scheduler.handlerThread.quit();
        DownloadManager2.instance = null;
    }

    @Test
    public void aRowThatFailsKeepsTheTasksOfTheRowsAfterIt() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(Rows.class, context.getPackageName() + ".downloads");
        scheduler = new SyncScheduler(Robolectric.setupService(DownloadJobService.class));
        DownloadTask task = new DownloadTask();
        task.id = 7L;
        task.status = 200;
        scheduler.tasks.put(7L, task);

        scheduler.refreshTasks(false);

        assertSame(task, scheduler.tasks.get(7L));
    }
}
