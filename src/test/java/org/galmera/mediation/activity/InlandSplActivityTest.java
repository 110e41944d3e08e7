/*
 * Drives InlandSplActivity with a placement whose AdNetworkLoader wrapper was put into
 * AdViewRegistry beforehand, then checks what follows. The activity takes the wrapper out of the
 * registry, the wrapped NetworkSplash puts its view into the static mSplashView container, and the
 * impression, the click and the dismissal reach the wrapper's listener. A click makes the activity
 * finish, and destroying it clears mSplashView. LocalBackend runs around the whole class.
 */
package org.galmera.mediation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import ad.cache.AdNetworkLoader;
import ad.cache.AdViewRegistry;
import ads.mediation.core.ad.splash.SplashAd;
import app.ads.core.TextPair;
import app.ads.core.style.AdStyle;
import app.ads.listeners.AdEventListener2;
import app.backend.LocalBackend;
import splash.ad.base.BaseAdView;

/**
 * A network's splash ad shown in the mediation splash activity: the wrapper registered under the
 * placement is taken, its ad fills the screen, the impression and the click reach the wrapper's
 * listener, and a click closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class InlandSplActivityTest {

    /** A network splash ad that puts one view into the given container when shown. */
    static final class NetworkSplash extends SplashAd<Object> {
        /**
         * Set by show, so the test can check which container the ad's view was added to.
         */
        View shownView;

        NetworkSplash(Context context) {
            // The overrides below give fixed answers: isAdLoaded is true, isAllowAddCache is
            // false, and the lifecycle hooks do nothing.
            super(context, new BaseAdView(), null);
        }

        @Override public long getExpiredTime() { return 0; }
        @Override public boolean isAllowAddCache() { return false; }
        @Override public void onHulkAdDestroy() { }
        @Override public boolean onHulkAdError(TextPair maskParams) { return false; }
        @Override public void onHulkAdLoad() { }
        @Override public AdStyle onHulkAdStyle() { return AdStyle.DEFAULT; }
        @Override public SplashAd<Object> onHulkAdSucceed(Object o) { return this; }
        @Override public void setContentAd(Object o) { }
        @Override public boolean isAdLoaded() { return true; }

        /**
         * Adds exactly one view to the given group, then calls notifyAdDisplayed; the test expects
         * that call to reach the listener as the first event, "impression".
         */
        @Override
        public void show(ViewGroup view) {
            shownView = new View(view.getContext());
            view.addView(shownView);
            notifyAdDisplayed();
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        LocalBackend.stop();
    }

    @Test
    public void registeredSplashIsShownAndClickClosesTheScreen() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        NetworkSplash ad = new NetworkSplash(context);
        AdNetworkLoader wrapper = new AdNetworkLoader();
        wrapper.setSplashAd(ad);
        wrapper.setEventListener(new AdEventListener2() {
            @Override public void onAdDismissed() { events.add("dismissed"); }
            @Override public void onAdClicked() { events.add("clicked"); }
            @Override public void onAdImpression() { events.add("impression"); }
        });
        // Registered before the activity is built, because after setup the entry is already gone
        // and the ad already shown.
        AdViewRegistry.put("inland-splash", wrapper);

        Intent intent = new Intent(context, InlandSplActivity.class)
                .putExtra(InlandSplActivity.INTENT_PLACEMENTID, "inland-splash");
        ActivityController<InlandSplActivity> controller =
                Robolectric.buildActivity(InlandSplActivity.class, intent).setup();
        // Runs the main looper's posted work so anything the activity queued during setup has
        // happened before the assertions.
        ShadowLooper.idleMainLooper();
        InlandSplActivity activity = controller.get();

        // Reference comparison: the ad's view must be a direct child of the container the activity
        // exposes.
        assertTrue(ad.shownView.getParent() == InlandSplActivity.mSplashView);
        assertEquals("impression", events.get(0));
        // The activity consumed the registry entry, so a second take finds nothing.
        assertNull(AdViewRegistry.take("inland-splash"));

        // Fires the click from the ad side, as a network would; the activity must pass it to the
        // listener and start finishing.
        ad.notifyAdClicked();
        assertTrue(events.contains("clicked"));
        assertTrue(activity.isFinishing());

        // Dismissal is checked only after teardown, not after the click, and teardown must also
        // clear the static mSplashView so it does not outlive the activity.
        controller.pause().stop().destroy();
        assertTrue(events.contains("dismissed"));
        assertNull(InlandSplActivity.mSplashView);
    }
}
