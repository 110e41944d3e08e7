/*
 * Walks the VIP equity page from launch to an unpaid order against LocalBackend. VipBuyLauncher's
 * intent opens VipBuyActivity, whose RewardWebFragment receives the backend's plans. The page's
 * HTML is fetched again over HttpClient to find the notes link. The WebViewClient hands that link
 * to DeepLinkRouterActivity, which opens VipNotesActivity. A purchase through IAPPlugin is then
 * followed until its order request reaches the backend, and the VIP state is checked to be
 * unchanged.
 */
package com.bramerel.edit.free.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.chaos.plugin.iap.IAPPlugin;
import com.chaos.plugin.iap.model.IAPResult;
import com.filter.camera.lite.utils.VipGoods;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.account.cancel.SessionManager;
import app.backend.LocalBackend;
import app.camera.order.VipApi;
import app.imageshare.RewardWebFragment;
import app.imageshare.VipBuyLauncher;
import app.net.http.HttpClient;
import tools.StartApp;
import valrirel.DeepLinkRouterActivity;

/** The VIP page is the equity page: it loads the backend's plans, links to the order notes, and a purchase stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class VipEquityPageTest {

    @AfterClass
    public static void stopBackend() {
        // The test starts the backend itself, and it is stopped once here after the class.
        LocalBackend.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 400 rounds. Each round sleeps 25 ms and then advances the main looper's clock
        // by 100 ms, so delayed callbacks can fire and not only work posted for immediate
        // execution.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // If the condition never held within the rounds, the test fails here with a plain
        // assertion.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void equityPageShowsPlansLinksNotesAndStaysUnpaid() throws Exception {
        LocalBackend.start();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher only queues an intent on the caller. That intent is taken from the caller's
        // shadow and used to build the real activity, so the extras the launcher set reach
        // VipBuyActivity.
        VipBuyLauncher.launch(caller, "photo_edit_page");
        VipBuyActivity page = Robolectric.buildActivity(VipBuyActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The web fragment is looked up in the container the activity fills. A null here means the
        // page never attached it, and every later step would be meaningless.
        RewardWebFragment web = (RewardWebFragment) page.getSupportFragmentManager()
                .findFragmentById(com.lanlevel.cameraaccts.R.id.t4);
        assertNotNull(web);

        // The plans of the backend reach the page through its presenter.
        waitFor(() -> web.getGoods() != null);
        // The backend serves two plans, and the first one is the monthly plan that the purchase
        // below uses.
        assertEquals(2, web.getGoods().size());
        VipGoods month = web.getGoods().get(0);
        assertEquals("vip_month", month.getGoodsId());

        // The page's link to the orders opens the notes page through the app's deep link router.
        WebView webView = web.getWebView();
        // The shadow WebView doesn't fetch pages, so the last URL it was given is requested again
        // over HttpClient to get the HTML the page would show.
        String html = new String(HttpClient.getInstance().request(shadowOf(webView).getLastLoadedUrl(), null, 4).data,
                StandardCharsets.UTF_8);
        // The notes link is taken from the anchor with id notes. The assertion passes the HTML as
        // its message, so a missing link shows what the page actually contained.
        Matcher link = Pattern.compile("id=\"notes\" href=\"([^\"]+)\"").matcher(html);
        assertTrue(html, link.find());
        // A true return means the client handled the URL itself, here by starting an activity,
        // instead of letting the WebView load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link.group(1)));
        // The started intent is passed through StartApp.resolve before its target is read, and
        // that target has to be the deep link router.
        Intent opened = StartApp.resolve(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(DeepLinkRouterActivity.class.getName(), opened.getComponent().getClassName());
        // Building the router runs its start-up, which starts the notes page. That start is then
        // read from the application's queue.
        Robolectric.buildActivity(DeepLinkRouterActivity.class, opened).setup();
        Intent notes = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VipNotesActivity.class.getName(), notes.getComponent().getClassName());

        // Buying a plan through the page's IAP bridge reaches the backend's order and grants nothing.
        AtomicReference<IAPResult> bought = new AtomicReference<>();
        // The result callback may never fire, so it only stores whatever result arrives.
        IAPPlugin.getApi().buyGoods(41, month.getGoodsId(), bought::set);
        // LocalBackend logs each request as a line beginning with the method and path. The order
        // is matched by that prefix and by the plan id in its JSON body.
        waitFor(() -> LocalBackend.requests().stream().anyMatch(r -> r.startsWith("POST /api/vip/buy")
                && r.contains("\"goodsId\":\"vip_month\"")));
        // One more second of looper time lets any callback posted after the order response run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Both no result and a failed result pass; only a successful purchase would fail the test.
        assertTrue(bought.get() == null || !bought.get().success);
        // VipApi's state stays at type 0 and the session is not VIP, so placing the order granted
        // nothing.
        assertEquals(0, VipApi.INSTANCE.suspended().getType());
        assertFalse(SessionManager.INSTANCE.isVip());
    }
}
