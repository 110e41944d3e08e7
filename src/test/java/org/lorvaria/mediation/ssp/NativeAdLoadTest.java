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

import ads.nativead.holder.BaseNativeAd;
import ads.nativead.holder.DimenUtils;
import ads.nativead.holder.NativeAdBinder;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.backend.LocalBackend;
import app.backend.SspServer;
import app.cache.entry.ContentItem;
import app.channel.AppInfo;

/**
 * A native (banner card) request through the own SSP network adapter and the native loader of the
 * mediation framework: the SSP server's answer ends the load and the caller hears it.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdLoadTest {

    static final class Listener implements NativeAdBinder {
        BaseNativeAd loaded;
        TextPair error;

        @Override public void bind(TextPair titleDesc, ContentItem contentItem) { error = titleDesc; }
        @Override public void load(BaseNativeAd callback, boolean ad) { loaded = callback; }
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
        for (int i = 0; i < 200 && (executor.getActiveCount() > 0 || !executor.getQueue().isEmpty()); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void nativeRequestWithoutOfferEndsInNoFill() throws Exception {
        String base = SspServer.start();
        AppInfo.updateConfig("", Collections.singletonMap("", base + "ssp/ad"));
        DimenUtils params = new DimenUtils();
        params.paramJson = "{\"\":\"home_native\"}";
        params.adPositionId = "pos-native";
        Listener listener = new Listener();

        new MeiShuSplashNative().loadAd(context, params, listener);
        for (int i = 0; i < 200 && listener.loaded == null && listener.error == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertNull(listener.loaded);
        assertNotNull(listener.error);
        assertEquals(ErrorCode.NO_FILL.code, listener.error.code);
    }

    /** A banner loader that never got an ad (failed load, no fill) is destroyed quietly. */
    @Test
    public void destroyBeforeAnyAdDoesNotThrow() {
        new MeiShuSplashNative.SspNativeBannerLoader(context, new DimenUtils(), null, null).onHulkAdDestroy();
    }
}
