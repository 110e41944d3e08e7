package app.download3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.backend.LocalBackend;

/**
 * A pending download submitted by the scheduler runs its download thread (AdEventListener2), and an error answer
 * of the server becomes the task's status. (Its request headers have hidden names, so the local server refuses
 * every download.)
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadThreadTest {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        executor.shutdownNow();
        LocalBackend.stop();
        DownloadManager2.instance = null;
    }

    @Test
    public void refusedDownloadEndsWithTheServersStatus() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DownloadTask task = new DownloadTask();
        task.context = context;
        task.networkHelper = new NetworkHelper(context);
        task.id = 3L;
        task.status = 190;
        task.url = LocalBackend.start() + "cloud/none.bin";
        task.extension = new File(context.getFilesDir(), "none.bin").getAbsolutePath();

        assertTrue(task.submit(executor, false));
        task.future.get();

        assertTrue(task.status >= 400 && task.status < 500);
        assertEquals(task.status, task.item.responseCode);
        assertTrue(DownloadContract.isStatusError(task.status));
    }
}
