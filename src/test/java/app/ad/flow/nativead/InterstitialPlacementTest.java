/*
 * Installs a stub interstitial network that fills every load immediately, counts requests and
 * collects shown ads, then drives AppNotifier for placements 107, 110 and 31. setUp empties
 * AppNotifier's cache and tearDown removes the stub network, because both are held statically and
 * shared between tests.
 */
package app.ad.flow.nativead;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import sdk.core.flow.ad.AdInstance;
import sdk.core.flow.ad.AdLoader;
import sdk.core.flow.type.AdType;

/**
 * Interstitials at fixed placements through AppNotifier: shown when the rules allow, and an
 * impression starts the placement's interval.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialPlacementTest {

    final Context context = RuntimeEnvironment.getApplication();
    final List<AdInstance> shown = new ArrayList<>();
    int requests;

    @Before
    public void setUp() {
        AppNotifier.cache.clear();
        AdLoader.setNetwork(AdType.INTERSTITIAL, new AdLoader.Network() {
            @Override public void load(AdInstance ad) { requests++; ad.onNetworkLoaded("3.0"); }
            @Override public void show(AdInstance ad) { shown.add(ad); }
            @Override public void destroy(AdInstance ad) { }
        });
    }

    @After
    public void tearDown() {
        AdLoader.setNetwork(AdType.INTERSTITIAL, null);
    }

    @Test
    public void splashPlacementShowsOnceThenWaitsForItsInterval() {
        AppNotifier.show(context, 107);
        assertEquals(1, shown.size());
        assertEquals("splash_to_main_page_interad", shown.get(0).adUnitId);
        // The impression starts 107's interval, so the second show below neither shows nor
        // requests again.
        shown.get(0).dispatchImpression();
        shown.get(0).dispatchDismissed();

        // Both the shown count and the request count stay at 1.
        AppNotifier.show(context, 107);
        assertEquals(1, shown.size());
        assertEquals(1, requests);
    }

    @Test
    public void preloadedAdIsShownWithoutANewRequestAndDisabledPlacementsStayEmpty() {
        // notifyStatus preloads 110's ad and show with false uses it, so the single request is the
        // preload's.
        AppNotifier.notifyStatus(context, 110);
        new AppNotifier().show(context, 110, false);
        assertEquals(1, shown.size());
        assertEquals(1, requests);

        // 31 is disabled, so neither show nor notifyStatus raises the request count.
        new AppNotifier().show(context, 31, true);
        AppNotifier.notifyStatus(context, 31);
        assertEquals(1, requests);
    }
}
