package app.ads.loader.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.mediation.interstitial.gromore.GmNativeAdAdapter;
import app.ads.loader.core.feed.FeedAd;
import app.channel.AppInfo;
import kotlin.Unit;

/**
 * A feed ad asked of the ad facade goes through the loader base to GroMore's native loader in the current
 * activity and reaches the caller; a switched-off placement ends in the caller's error without a load; a
 * preloaded ad is kept for the activity and handed to a later fetch, which without one may not load.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFacadeLoadTest {

    static final String CODE = "feed_code";
    static final String PLACEMENT = "feed_placement";

    final List<Object> answers = new ArrayList<>();

    @After
    public void tearDown() {
        AppInfo.updateConfig("", Collections.singletonMap(PLACEMENT, "1"));
    }

    private void fetch(Activity activity, boolean mayLoad) {
        AppContext.INSTANCE.fetchAd(activity, CODE, PLACEMENT, 3000L, mayLoad, ad -> {
            answers.add(ad);
            return Unit.INSTANCE;
        }, () -> {
            answers.add("error");
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedAdIsLoadedByTheNetworkAndHandedToTheCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        fetch(activity, true);

        assertEquals(1, answers.size());
        assertTrue(answers.get(0) instanceof GmNativeAdAdapter);
        FeedAd ad = (FeedAd) answers.get(0);
        assertEquals(PLACEMENT, ad.getPlacementId());
        assertEquals(CODE, ad.getArticle().getCodeId());
    }

    @Test
    public void switchedOffPositionEndsInTheError() {
        AppInfo.updateConfig("", Collections.singletonMap(PLACEMENT, "0"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        fetch(activity, true);

        assertEquals(Collections.singletonList("error"), answers);
    }

    @Test
    public void preloadedFeedAdIsHandedToAFetchThatMayNotLoad() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.INSTANCE.preloadInterstitial(activity, CODE, PLACEMENT, 3000L);
        shadowOf(Looper.getMainLooper()).idle();

        fetch(activity, false);

        assertEquals(1, answers.size());
        assertTrue(answers.get(0) instanceof GmNativeAdAdapter);
    }

    @Test
    public void fetchThatMayNotLoadEndsInTheErrorWithoutAPreload() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        fetch(activity, false);

        assertEquals(Collections.singletonList("error"), answers);
    }
}
