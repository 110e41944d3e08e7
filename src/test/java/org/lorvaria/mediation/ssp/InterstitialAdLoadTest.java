package org.lorvaria.mediation.ssp;

import static org.junit.Assert.assertEquals;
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

import ad.base2.AdLoadListener;
import ad.base2.InterstitialAdBase;
import ad.event.AdStatus;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.backend.LocalBackend;
import app.backend.SspServer;
import app.cache.entry.ContentItem;
import app.channel.AppInfo;

/**
 * An interstitial request through the own SSP network adapter and the interstitial base of the
 * mediation framework: the SSP server's answer ends the load and the caller hears it.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdLoadTest {

    /**
     * Records the outcome; the polling loop in the test stops once either field is non-null.
     */
    static final class Listener implements AdLoadListener {
        InterstitialAdBase loaded;
        TextPair error;

        @Override public void onAdLoaded(InterstitialAdBase ad, boolean fromCache) { loaded = ad; }
        @Override public void onAdLoadFailed(TextPair error, ContentItem adParameter) { this.error = error; }
        @Override public void onRequest(TextPair key, ContentItem item, boolean isPreload) { }
    }

    final Context context = RuntimeEnvironment.getApplication();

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
        // Waits at most 200 rounds of 10 ms, two seconds, for no running task and an empty queue;
        // on timeout it simply continues.
        for (int i = 0; i < 200 && (executor.getActiveCount() > 0 || !executor.getQueue().isEmpty()); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void interstitialRequestWithoutOfferEndsInNoFill() throws Exception {
        String base = SspServer.start();
        // Points the config entry at the server's ssp/ad path; tearDown sets the same entry back.
        AppInfo.updateConfig("", Collections.singletonMap("", base + "ssp/ad"));
        AdStatus params = new AdStatus();
        params.paramJson = "{\"\":\"exit_interstitial\"}";
        params.adFormat = "pos-interstitial";
        Listener listener = new Listener();

        new MeiShuInterstitial().loadAd(context, params, listener);
        // Polls up to 200 rounds of 20 ms, idling the main looper each round so a result delivered
        // through posted main-thread work can arrive.
        for (int i = 0; i < 200 && listener.loaded == null && listener.error == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertNull(listener.loaded);
        assertNotNull(listener.error);
        assertEquals(ErrorCode.NO_FILL.code, listener.error.code);
    }
}
