/*
 * Plugs a scripted reward ad network into AdLoader before each test. After each test it removes
 * the network and clears RewardAdLoader's static cache and loading keys, so one test's ad does not
 * carry into the next. tapTheLottery opens the page and taps its background. With fill on, the ad
 * loads and show fires impression, reward and dismissal at once, so the page is expected to start
 * LotteryRewardActivity and finish. With fill off, the load fails with NO_FILL, and the page
 * toasts and stays open.
 */
package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.filter.camera.lite.R;

import ads.config.TypeInfo;
import app.ad.flow.nativead.RewardAdLoader;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.ui.base.ContextHolder;
import sdk.core.flow.ad.AdInstance;
import sdk.core.flow.ad.AdLoader;
import sdk.core.flow.type.AdType;

/** The lottery page: a tap plays the reward ad, and the draw's reward page opens once it was watched. */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

    /** The reward ad network: fills or refuses; a shown ad is watched to the end and closed. */
    static final class Network implements AdLoader.Network {
        /**
         * Read on every load call; the no-ad test sets it to false before tapping.
         */
        boolean fill = true;

        @Override
        public void load(AdInstance ad) {
            if (fill) {
                ad.onNetworkLoaded("1.0");
            } else {
                // The failure carries the NO_FILL code and message, the same path a real empty
                // fill takes.
                ad.onNetworkFailed(new TextPair(ErrorCode.NO_FILL.code, ErrorCode.NO_FILL.message));
            }
        }

        @Override
        public void show(AdInstance ad) {
            // All three callbacks fire synchronously inside show and in this order, so the reward
            // is delivered before the dismissal.
            ad.dispatchImpression();
            ad.dispatchRewarded(new TypeInfo());
            ad.dispatchDismissed();
        }

        @Override
        public void destroy(AdInstance ad) {
        }
    }

    final Network network = new Network();

    @Before
    public void setUp() {
        // The app's static context holder is set before the network is installed and any ad code
        // runs.
        ContextHolder.context = RuntimeEnvironment.getApplication();
        AdLoader.setNetwork(AdType.REWARD, network);
    }

    @After
    public void tearDown() {
        AdLoader.setNetwork(AdType.REWARD, null);
        // Both collections are static and outlive the test, so they are emptied along with
        // removing the network.
        RewardAdLoader.adCache.clear();
        RewardAdLoader.loadingKeys.clear();
    }

    private LotteryActivity tapTheLottery() throws InterruptedException {
        // A tap within 500 ms of the app's last one is dropped (ClickThrottle).
        Thread.sleep(500);
        // The extra isfromhome is true, so the page opens as it does from the home screen.
        LotteryActivity page = Robolectric.buildActivity(LotteryActivity.class,
                new Intent().putExtra("isfromhome", true)).setup().get();
        page.findViewById(R.id.ivBg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void aWatchedRewardAdOpensTheRewardPage() throws Exception {
        LotteryActivity page = tapTheLottery();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LotteryRewardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
        // The loading indicator must be hidden again once the ad flow ends.
        assertFalse(((CircleProgressBar) page.findViewById(R.id.circle_progress_bar)).isShowing());
    }

    @Test
    public void withoutAnAdTheUserIsToldAndTheLotteryStaysOpen() throws Exception {
        network.fill = false;
        LotteryActivity page = tapTheLottery();
        assertFalse(((CircleProgressBar) page.findViewById(R.id.circle_progress_bar)).isShowing());
        // The toast text must equal string as2 from the other resource package.
        assertEquals(page.getString(com.lanlevel.cameraaccts.R.string.as2), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }
}
