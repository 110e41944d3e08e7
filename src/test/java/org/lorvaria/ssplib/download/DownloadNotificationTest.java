package org.lorvaria.ssplib.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;

import app.display.hdr.device.StringDecryptor;

/** The progress notification of an apk download and what a tap on it sends. */
@RunWith(RobolectricTestRunner.class)
public class DownloadNotificationTest {

    @Test
    public void aTapSendsThisDownloadsIdToThisAppAlone() {
        DownloadNotification.notificationManager =
                RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        DownloadNotification first = new DownloadNotification(1L);
        new DownloadNotification(2L);

        ShadowPendingIntent tap = shadowOf(first.builder.build().contentIntent);
        assertTrue(tap.isImmutable());
        Intent sent = tap.getSavedIntent();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), sent.getPackage());
        assertEquals(1L, sent.getLongExtra(StringDecryptor.decrypt(""), -1L));
    }
}
