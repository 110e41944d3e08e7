package org.lorvaria.mediation.ssp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import ad.base.AbstractAd;
import ad.base.AdStateCallback;
import ad.event.AdStatus;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.backend.LocalBackend;
import app.backend.SspServer;
import app.cache.entry.ContentItem;
import app.channel.AppInfo;

/**
 * A reward request through the own SSP network adapter and the mediation framework (AbstractAd):
 * the SSP server's answer ends the load, and the caller's callback hears the result.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardAdLoadTest {

    /**
     * Either field set ends the wait in load; both stay null if nothing arrives in time.
     */
    static final class Callback implements AdStateCallback {
        AbstractAd loaded;
        TextPair error;

        @Override public void onAdLoaded(AbstractAd ad, boolean isAdLoaded) { loaded = ad; }
        @Override public void onAdFailed(TextPair error, ContentItem config) { this.error = error; }
        @Override public void onRequest(TextPair key, ContentItem item, boolean isPreload) { }
    }

    final Context context = RuntimeEnvironment.getApplication();

    // The load's tracking events go to the stats server on the ad executor: a server is up, and
    // each test waits until they are sent, so none is left queued for a later test.
    @BeforeClass
    public static void startBackend() throws Exception {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        LocalBackend.stop();
    }

    @After
    public void tearDown() throws InterruptedException {
        AppInfo.updateConfig("", Collections.singletonMap("", ""));
        java.util.concurrent.ThreadPoolExecutor executor = app.ads.core.Sticker.EXECUTOR;
        // Drains the shared executor for at most 200 × 10 ms so no queued task from this test runs
        // during the next.
        for (int i = 0; i < 200 && (executor.getActiveCount() > 0 || !executor.getQueue().isEmpty()); i++) {
            Thread.sleep(10);
        }
    }

    /**
     * Builds AdStatus with the given JSON and a fixed position ID, starts the load and polls up to
     * 200 × 20 ms, idling the main looper each round; it returns the callback even on timeout, so
     * a missing result shows as failed assertions.
     */
    private Callback load(String paramJson) throws InterruptedException {
        AdStatus params = new AdStatus();
        params.paramJson = paramJson;
        params.adPositionId = "pos-reward";
        Callback callback = new Callback();
        new MeishuReward().loadAd(context, params, callback);
        for (int i = 0; i < 200 && callback.loaded == null && callback.error == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return callback;
    }

    @Test
    public void rewardRequestWithoutOfferEndsInNoFill() throws Exception {
        String base = SspServer.start();
        AppInfo.updateConfig("", Collections.singletonMap("", base + "ssp/ad"));

        Callback callback = load("{\"\":\"unlock_reward\"}");

        assertNull(callback.loaded);
        assertNotNull(callback.error);
        assertEquals(ErrorCode.NO_FILL.code, callback.error.code);
        // The message is compared as well as the code, so the adapter must pass NO_FILL through
        // whole.
        assertEquals(ErrorCode.NO_FILL.message, callback.error.message);
    }

    @Test
    public void missingPlacementFailsBeforeAnyRequest() throws Exception {
        String base = SspServer.start();
        AppInfo.updateConfig("", Collections.singletonMap("", base + "ssp/ad"));
        // Snapshot of the server's request count before the load, so the check below sees only
        // requests this load made.
        int asked = SspServer.requests().size();

        Callback callback = load("{}");

        assertNotNull(callback.error);
        assertEquals(ErrorCode.NO_PLACEMENT.code, callback.error.code);
        // The count must not have grown: the missing placement stops the load before any call to
        // the server.
        assertFalse(SspServer.requests().size() > asked);
    }
}
