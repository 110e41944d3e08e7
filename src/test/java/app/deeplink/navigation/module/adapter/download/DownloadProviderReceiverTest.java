package app.deeplink.navigation.module.adapter.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.download3.DownloadManager2;
import app.download4.DownloadListener2;

/**
 * The update module's download provider: the downloader it hands out follows the download manager's
 * finished-download broadcasts and tells its own listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadProviderReceiverTest {

    @After
    public void tearDown() {
        DownloadManager2.instance = null;
    }

    @Test
    public void finishedDownloadWithoutRowReachesTheDownloaderAsFailed() {
        Context context = RuntimeEnvironment.getApplication();
        app.download4.DownloadManager2 downloader = new EventTracker().getDownloader();
        List<Long> failed = new ArrayList<>();
        List<String> reasons = new ArrayList<>();
        downloader.addReporter(new DownloadListener2.EmptyDownloadListener() {
            @Override
            public void onFailed(long downloadId, String reason) {
                failed.add(downloadId);
                reasons.add(reason);
            }
        });

        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 5L));
        shadowOf(Looper.getMainLooper()).idle();

        // The provider holds no row for the id, so no success status can be read.
        assertEquals(1, failed.size());
        assertEquals(5L, (long) failed.get(0));
        assertNull(reasons.get(0));
        assertEquals(16, downloader.queryDownloadStatus(context, 5L));
    }
}
