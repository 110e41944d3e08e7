/*
 * Builds TemplateTopCardLayout outside any screen, binds three cards made from JSON, and taps the
 * second card of the first row. bindCards lays the cards out in pairs, so the third card gets no
 * row. The tap goes through the shared ScanThrottle, which is why its timestamp is reset both
 * before and after the test. The started intent must carry that card's link and title.
 */
package com.bramerel.edit.free.template;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.lanlevel.cameraaccts.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.camera.order.ScanThrottle;
import app.promotion.model2.AdData;

@RunWith(RobolectricTestRunner.class)
public class TemplateTopCardTest {

    /**
     * The title goes in as des, which is what AdData exposes as the card's title, and each card
     * gets its own banner URL built from the title.
     */
    private static AdData card(String title, String link) throws Exception {
        return new AdData(new JSONObject().put("operationType", 0).put("des", title).put("link", link)
                .put("bannerUrl", "https://cards.example/" + title + ".png"));
    }

    @After
    public void releaseTheTapThrottle() {
        // the card tap leaves the shared throttle's time set; later tests tap through it too
        ScanThrottle.lastTimedAllowTime = 0;
    }

    @Test
    public void tappingTheSecondCardOfAPairOpensItsPage() throws Exception {
        // Zero lets the first tap through, whatever time an earlier test left in the throttle.
        ScanThrottle.lastTimedAllowTime = 0;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TemplateTopCardLayout layout = new TemplateTopCardLayout(host, null);
        layout.bindCards(host, Arrays.asList(card("first", "https://cards.example/first"),
                card("second", "https://cards.example/second"), card("third", "https://cards.example/third")));

        ViewGroup rows = layout.findViewById(R.id.ll_top_card_layout);
        // three cards make one full pair; the odd one is left out
        assertEquals(1, rows.getChildCount());
        // The tap is on the right-hand card of the pair, so the page opened must be the second
        // card's and not the first's.
        rows.getChildAt(0).findViewById(R.id.card_second).performClick();

        // getNextStartedActivity returns null if the tap started nothing, for example when the
        // throttle swallows it, and the next line would then fail.
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals("https://cards.example/second", web.getStringExtra("extra_url"));
        assertEquals("second", web.getStringExtra("extra_title"));
    }
}
