/*
 * Starts LocalBackend once for the class and runs two purchase paths against it. The first opens
 * VipBuyActivity from its launcher, fetches the web page's HTML to find both plans, and checks
 * that VipApi's goods groups match its kept list. The second gets pay info from VipApi's buy call
 * and passes it to AlipayHelper and WechatPayLauncher. It then checks that neither marks the user
 * VIP, while the backend did log the buy request.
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

import com.alipay.sdk.app.PayTask;
import com.filter.camera.lite.utils.VipGoodsGroup;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.account.cancel.SessionManager;
import app.backend.LocalBackend;
import app.calendar.pay.AlipayHelper;
import app.camera.order.VipApi;
import app.imageshare.RewardWebFragment;
import app.imageshare.VipBuyLauncher;
import app.net.http.HttpClient;
import kotlin.Unit;
import wechat.pay.PayCallback;
import wechat.pay.WechatPayLauncher;
import wechat.pay.WechatPayRes;

/** The VIP page opens from its launcher and shows the plans; a purchase goes to the pay SDK and stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class VipPurchaseTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Both tests need the backend, and neither test stops it, so it starts once here.
        LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        // The backend is stopped once after both tests have run.
        LocalBackend.stop();
    }

    @Test
    public void vipPageOpensFromItsLauncherWithThePlans() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VipBuyLauncher.launch(caller, "photo_edit_page");
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(VipBuyActivity.class.getName(), started.getComponent().getClassName());

        VipBuyActivity page = Robolectric.buildActivity(VipBuyActivity.class, started).setup().get();
        RewardWebFragment web = (RewardWebFragment) page.getSupportFragmentManager()
                .findFragmentById(com.lanlevel.cameraaccts.R.id.t4);
        assertNotNull(web);
        String url = shadowOf(web.getWebView()).getLastLoadedUrl();
        // The page must be served from the local backend's vip-auto page. The URL is passed as the
        // message, so a wrong host shows in the failure.
        assertTrue(url, url.startsWith("http://localhost:18080/vip-auto/index.html"));
        // The shadow WebView doesn't fetch pages, so the same URL is requested over HttpClient to
        // check that both plan names are in the HTML.
        String html = new String(HttpClient.getInstance().request(url, null, 4).data, StandardCharsets.UTF_8);
        assertTrue(html, html.contains("1 month") && html.contains("12 months"));

        // The groups just fetched must equal what VipApi's instance returns from
        // getVipGoodsGroups.
        List<VipGoodsGroup> groups = VipApi.goodsGroups();
        assertEquals(2, groups.get(0).getGoods().size());
        assertEquals(groups, VipApi.INSTANCE.getVipGoodsGroups());

        // back on the page's first page closes the screen
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPurchaseReachesThePaySdkAndStaysUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The pay info must not be empty, because both pay paths below are given this same string.
        String payInfo = VipApi.api.buy("vip_year", "41", false, "", VipApi.api.getParams());
        assertFalse(payInfo.isEmpty());

        AtomicReference<String> outcome = new AtomicReference<>();
        // There is one callback for each outcome, and each stores a label so the loop below can
        // tell which one ran. They return Unit because they are Kotlin function types.
        AlipayHelper.INSTANCE.pay(activity, payInfo,
                () -> { outcome.set("paid"); return Unit.INSTANCE; },
                status -> { outcome.set("error " + status); return Unit.INSTANCE; },
                () -> { outcome.set("cancelled"); return Unit.INSTANCE; });
        // Runs up to 200 rounds of 10 ms, about 2 s, idling the main looper so a result posted to
        // the main thread is delivered.
        for (int i = 0; i < 200 && outcome.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The expected outcome is cancelled rather than paid. PayTask.lastOrder shows that the
        // exact pay info reached the SDK.
        assertEquals("cancelled", outcome.get());
        assertEquals(payInfo, PayTask.lastOrder());
        // WeChat pay: without the WeChat app nothing is paid either
        AtomicReference<String> wechat = new AtomicReference<>();
        // Only the pay info comes from the backend. The assertion right after the call expects
        // onNotInstalled to have run already, with no waiting in between.
        WechatPayLauncher.INSTANCE.pay(activity, new WechatPayRes("wx-app", "secret", "partner", payInfo,
                null, null, null, null, null, null, 1008, null), new PayCallback() {
            public void onNotInstalled() { wechat.set("not installed"); }
            public void onError() { wechat.set("error"); }
        });
        assertEquals("not installed", wechat.get());

        // VipApi's state stays at type 0 and the session is not VIP, so neither pay path granted
        // membership.
        assertEquals(0, VipApi.INSTANCE.suspended().getType());
        assertFalse(SessionManager.INSTANCE.isVip());
        // The request log shows a vip_year order was placed, so the unpaid state doesn't come from
        // the order never being sent.
        assertTrue(LocalBackend.requests().stream().anyMatch(r -> r.startsWith("POST /api/vip/buy") && r.contains("\"goodsId\":\"vip_year\"")));
    }
}
