package app.cartoon.filter.download;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.download.service.DownloadTask;
import app.meter.panel.dial.DialMeterView;

/** A cartoon filter download: a key the host settings give no url for ends the request as failed. */
@RunWith(RobolectricTestRunner.class)
public class FilterManagerTest {

    @Test
    public void keyWithoutUrlReportsAnError() {
        final int[] errors = {0};
        FilterManager.Accessor listener = new FilterManager.Accessor() {
            @Override public void onResult(DownloadTask task, boolean success) {
            }
            @Override public void onError(DownloadTask task) {
                errors[0]++;
            }
        };

        FilterManager.INSTANCE.startDownload(RuntimeEnvironment.getApplication(), 1001, listener);

        assertEquals(1, errors[0]);
    }

    @Test
    public void dialFilterBlursWithScaleOne() {
        DialMeterView dial = (DialMeterView) FilterManager.INSTANCE.createFilter(RuntimeEnvironment.getApplication(), 1017);

        assertEquals(1f, dial.eventTracker.radius, 0f);
    }
}
