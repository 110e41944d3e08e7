package app.download.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.backend.LocalBackend;

/**
 * The probe of a download (LayerOperationListener): an error answer of the server ends it with the server's
 * status as the download's code. (Its request headers have hidden names, so the local server refuses every probe.)
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadProbeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        LocalBackend.stop();
    }

    @Test
    public void errorAnswerEndsTheProbeWithTheServersStatus() throws Exception {
        AdLoader loader = new AdLoader();
        loader.url = LocalBackend.start() + "cloud/none.bin";

        new LayerOperationListener(context, loader, null).run();

        assertTrue(loader.httpStatus >= 400);
        assertEquals(loader.httpStatus, loader.status);
    }
}
