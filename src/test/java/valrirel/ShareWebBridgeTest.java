package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.backend.LocalBackend;
import app.camera.order.VipApi;
import app.display.hdr.device.config.AppConfig;
import tools.StartApp;

/**
 * The backend's VIP page opens in the app's web page through the "activities" deep link; the
 * page's bridge call for the goods reaches the IAP plugin the page registered and is answered,
 * and an action the bridge does not know gets the bridge's own error answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareWebBridgeTest {

    @After
    public void stopBackend() {
        LocalBackend.stop();
    }

    @Test
    public void backendPageOpensAndItsBridgeCallsAreAnswered() throws Exception {
        LocalBackend.start();
        // the launcher loads the goods on sale at start
        VipApi.goodsGroups();
        String page = AppConfig.getViph5Host();
        Intent link = StartApp.resolve(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "xapplink://routes.app.example/activities?extra_title=VIP&extra_url=" + Uri.encode(page))));
        Robolectric.buildActivity(DeepLinkRouterActivity.class, link).setup();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareWebActivity.class.getName(), web.getComponent().getClassName());

        ShareWebActivity activity = Robolectric.buildActivity(ShareWebActivity.class, web).setup().get();
        assertEquals("http://localhost:18080/vip-auto/index.html", shadowOf(activity.webView).getLastLoadedUrl());
        app.webview.AppContext nativeWindow =
                (app.webview.AppContext) shadowOf(activity.webView).getJavascriptInterface("_nativeWindow");

        nativeWindow.exec("IAP", "godsList", "{}", "cb1");
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(activity.webView).getLastLoadedUrl();
        assertTrue(answer, answer.contains("JS_BRIDGE.callbackFromNative('cb1',true,"));
        assertTrue(answer, answer.contains("vip_year"));

        nativeWindow.exec("BasePlugin", "noSuchAction", "{}", "cb2");
        shadowOf(Looper.getMainLooper()).idle();
        answer = shadowOf(activity.webView).getLastLoadedUrl();
        assertTrue(answer, answer.contains("JS_BRIDGE.callbackFromNative('cb2',false,7,[\"unknown action: noSuchAction\"],false);"));
    }
}
