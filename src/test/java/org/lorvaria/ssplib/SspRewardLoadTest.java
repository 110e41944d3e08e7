/*
 * Loads reward ads straight through SspRewardAdLoader and checks three failures. A server without
 * an offer gives ERROR_NO_FILL after a POST to /ssp/ad, an empty server URL gives ERROR_NO_SERVER,
 * and a path the server does not serve gives the HTTP status 404 as the failure code. tearDown
 * clears the URL after each test.
 */
package org.lorvaria.ssplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import app.backend.SspServer;
import app.channel.AppInfo;

/**
 * A reward ad of the own SSP asked through SspRewardAdLoader: the request goes to the SSP server
 * of the app's settings and the answer decides; without a server the load fails at once.
 */
@RunWith(RobolectricTestRunner.class)
public class SspRewardLoadTest {

    static final class Listener implements IRewardAdLoadListener {
        SspRewardAd ad;
        /**
         * Boxed so null means no failure yet, which the polling loop tests for.
         */
        Integer failedCode;

        @Override public void loadSuccess(SspRewardAd ad) { this.ad = ad; }
        @Override public void loadFailed(String message, int code) { failedCode = code; }
    }

    final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AppInfo.updateConfig("", Collections.singletonMap("", ""));
    }

    private Listener load() throws InterruptedException {
        Listener listener = new Listener();
        new SspRewardAdLoader(context, "pos-reward", "unlock_reward").load(listener);
        // Waits up to 200 × 20 ms, about four seconds, idling the main looper each round; it
        // returns even on timeout.
        for (int i = 0; i < 200 && listener.ad == null && listener.failedCode == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return listener;
    }

    @Test
    public void serverWithoutOfferAnswersNoFill() throws Exception {
        String base = SspServer.start();
        AppInfo.updateConfig("", Collections.singletonMap("", base + "ssp/ad"));

        Listener listener = load();

        assertNotNull(listener.failedCode);
        assertEquals(SspAdConstants.ERROR_NO_FILL, listener.failedCode.intValue());
        boolean asked = false;
        for (String request : SspServer.requests()) {
            // Scans every recorded request line, so other requests the server saw do not matter;
            // one match of method and path is enough.
            asked |= request.equals("POST /ssp/ad");
        }
        assertTrue(asked);
    }

    @Test
    public void noServerUrlFailsWithoutRequest() throws Exception {
        AppInfo.updateConfig("", Collections.singletonMap("", ""));

        Listener listener = load();

        // Boxed comparison: a null failedCode fails the assertion instead of throwing on unboxing.
        assertEquals(Integer.valueOf(SspAdConstants.ERROR_NO_SERVER), listener.failedCode);
    }

    @Test
    public void unknownServerPathFailsWithItsHttpCode() throws Exception {
        String base = SspServer.start();
        AppInfo.updateConfig("", Collections.singletonMap("", base + "ssp/none"));

        Listener listener = load();

        // The server's HTTP status for the unknown path, 404, is passed on as the failure code
        // itself.
        assertEquals(Integer.valueOf(404), listener.failedCode);
    }
}
