/*
 * Starts WebActivity through its companion's start helper from a bare caller, then builds it from
 * the captured intent. It checks the URL loaded into the WebView, that JavaScript is enabled and
 * that back finishes the page.
 */
package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's web activity opens on the page its caller names and closes on back from the first page. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void opensTheNamedPageAndBackCloses() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The URL only has to round-trip, because Robolectric's WebView records loaded URLs
        // without fetching them.
        String url = "http://localhost:18080/vip-auto/index.html";
        WebActivity.Companion.start(caller, url);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());

        WebActivity page = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        WebView webView = page.getBinding().webView;
        // getLastLoadedUrl reads what the activity passed to loadUrl.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
