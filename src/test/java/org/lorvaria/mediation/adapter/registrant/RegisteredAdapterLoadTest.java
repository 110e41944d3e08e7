package org.lorvaria.mediation.adapter.registrant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.gdtunion.GDTConfiguration;
import org.lorvaria.mediation.gdtunion.adapter.GDTUnionNativeExpressAAd;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import adapter.AdapterRegistry;
import adapter.Result;
import ads.nativead.holder.BaseNativeAd;
import ads.nativead.holder.DimenUtils;
import ads.nativead.holder.NativeAdBinder;
import app.ads.core.TextPair;
import app.backend.LocalBackend;
import app.cache.entry.ContentItem;

/**
 * A registrant puts its network adapter into the app's adapter registry; the registry's instance
 * of the GDT express adapter loads a native request through the GDT stand-in, and the caller gets
 * the loaded ad.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisteredAdapterLoadTest {

    static final class Listener implements NativeAdBinder {
        BaseNativeAd loaded;
        TextPair error;

        @Override public void bind(TextPair titleDesc, ContentItem contentItem) { error = titleDesc; }
        @Override public void load(BaseNativeAd callback, boolean ad) { loaded = callback; }
        @Override public void onRequest(TextPair key, ContentItem item, boolean isPreload) { }
    }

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
        GDTConfiguration.sGDTConfiguration = null;
        java.util.concurrent.ThreadPoolExecutor executor = app.ads.core.Sticker.EXECUTOR;
        for (int i = 0; i < 200 && (executor.getActiveCount() > 0 || !executor.getQueue().isEmpty()); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void registeredExpressAdapterLoadsThroughTheStandIn() throws Exception {
        // The app's GDT configuration class is named by a hidden string; the test gives one.
        GDTConfiguration.sGDTConfiguration = new GDTConfiguration() {
            @Override
            public String getAppKey() {
                return "gdt-app";
            }
        };
        AdapterRegistry registry = AdapterRegistry.create();
        new GDTUnionNativeExpressAAd_Registrant().registerWith(registry);
        Result<BaseCustomNetWork<?, ?>> result = registry.getInstances().get().iterator().next();
        BaseCustomNetWork<?, ?>[] adapter = new BaseCustomNetWork<?, ?>[1];
        result.onSuccess(network -> adapter[0] = network);
        assertEquals(GDTUnionNativeExpressAAd.class, adapter[0].getClass());

        DimenUtils params = new DimenUtils();
        params.paramJson = "{\"\":\"express-slot\"}";
        params.adPositionId = "pos-express";
        Listener listener = new Listener();
        Context context = RuntimeEnvironment.getApplication();
        ((GDTUnionNativeExpressAAd) adapter[0]).loadAd(context, params, listener);
        for (int i = 0; i < 200 && listener.loaded == null && listener.error == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertNull(listener.error);
        assertNotNull(listener.loaded);
    }
}
