/*
 * Builds a mediation view holding an AdNetworkLoader that wraps a stub splash ad reporting loaded,
 * then calls showAd. The test checks that the next activity Robolectric saw started is
 * InlandSplActivity or a subclass of it. It also checks that the same wrapper can be taken from
 * AdViewRegistry under its placement id. Before each test, startSdk sets AdSdkManager's static
 * context and unpauses it. After each test, stopSdk clears the context and pauses it again, so
 * other tests start from the paused state.
 */
package ads.config;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import org.galmera.mediation.activity.InlandSplActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.cache.AdNetworkLoader;
import ad.cache.AdViewRegistry;
import ads.mediation.core.ad.splash.SplashAd;
import app.ads.core.TextPair;
import app.ads.core.style.AdStyle;
import sdk.core.flow.type.AdType;
import splash.ad.base.BaseAdView;

/**
 * A loaded full-screen splash ad shown through the mediation view opens the mediation splash
 * screen (one of its registered aliases, as AdActivityProvider picks it) with the wrapper waiting
 * under the placement.
 */
@RunWith(RobolectricTestRunner.class)
public class AdScreenRouteTest {

    /**
     * Every lifecycle hook is a no-op, so the outcome depends only on isAdLoaded returning true.
     */
    static final class NetworkSplash extends SplashAd<Object> {
        NetworkSplash(Context context) {
            super(context, new BaseAdView(), null);
        }

        /**
         * 60_000 ms is one minute.
         */
        @Override public long getExpiredTime() { return 60_000; }
        @Override public boolean isAllowAddCache() { return false; }
        @Override public void onHulkAdDestroy() { }
        @Override public boolean onHulkAdError(TextPair maskParams) { return false; }
        @Override public void onHulkAdLoad() { }
        @Override public AdStyle onHulkAdStyle() { return AdStyle.DEFAULT; }
        @Override public SplashAd<Object> onHulkAdSucceed(Object o) { return this; }
        @Override public void setContentAd(Object o) { }
        @Override public boolean isAdLoaded() { return true; }
        @Override public void show(ViewGroup view) { }
    }

    @Before
    public void startSdk() {
        AdSdkManager.appContext = RuntimeEnvironment.getApplication();
        AdSdkManager.setPaused(false);
    }

    @After
    public void stopSdk() {
        AdSdkManager.appContext = null;
        AdSdkManager.setPaused(true);
    }

    @Test
    public void loadedSplashOpensTheMediationSplashScreen() {
        Context context = RuntimeEnvironment.getApplication();
        MediationAdView view = new MediationAdView(context, "route-splash",
                new AdConfig2.Settings2(AdType.DEFAULT).toInfo());
        NetworkSplash splash = new NetworkSplash(context);
        // Marks the stub as succeeded, using a placeholder content object.
        splash.succeed(new Object());
        AdNetworkLoader wrapper = new AdNetworkLoader();
        wrapper.setSplashAd(splash);
        view.setAppConfig(wrapper);

        // No parent is passed, and the assertions below expect a new screen to be started instead.
        view.showAd(null);

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Guards against no activity having started at all. isAssignableFrom accepts
        // InlandSplActivity or any subclass of it.
        Class<?> screen = opened == null ? null : classOf(opened);
        assertTrue(screen != null && InlandSplActivity.class.isAssignableFrom(screen));
        // take must return the very same wrapper instance, showing that showAd registered it under
        // its placement id.
        assertSame(wrapper, AdViewRegistry.take(wrapper.getPlacementId()));
    }

    /**
     * Loads the class named by the intent's component. A name with no loadable class returns null,
     * which fails the assertion.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
