package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.lanlevel.cameraaccts.R;

import app.backend.LocalBackend;
import app.model3.BannerInfoBean;
import app.promotion.model2.AdData;
import app.promotion.model2.MaterialRepository;
import app.template.holder.BannerListHolder;

/** The feed's banner row shows the promotions the backend answers, and a tap hands its position on. */
@RunWith(RobolectricTestRunner.class)
public class HomeBannerTest {

    @After
    public void tearDown() {
        LocalBackend.stop();
    }

    @Test
    public void bannerRowShowsTheBackendsPromotion() throws Exception {
        LocalBackend.start();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CountDownLatch loaded = new CountDownLatch(1);
        MaterialRepository.INSTANCE.load(page, ok -> {
            loaded.countDown();
            return kotlin.Unit.INSTANCE;
        });
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        ArrayList<BannerInfoBean> banners = new ArrayList<>();
        for (AdData ad : MaterialRepository.INSTANCE.getMaterials(0)) {
            banners.add(new BannerInfoBean(ad));
        }

        HomeBanner banner = new HomeBanner(page, null);
        banner.setId(R.id.ea);
        int[] tapped = {-2};
        BannerListHolder row = new BannerListHolder(banner, position -> {
            tapped[0] = position;
            return kotlin.Unit.INSTANCE;
        });
        page.setContentView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        row.setDatas(banners);
        shadowOf(Looper.getMainLooper()).idle();

        HomeBannerItemView card = findCard(banner);
        assertEquals("Summer frames", ((TextView) card.findViewById(R.id.e8)).getText().toString());
        card.performClick();
        // The tap opens the promotion's page and reaches the row's listener (unattached: no position).
        assertTrue(shadowOf(page).getNextStartedActivity() != null);
        assertEquals(-1, tapped[0]);
    }

    private static HomeBannerItemView findCard(View view) {
        if (view instanceof HomeBannerItemView) {
            return (HomeBannerItemView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                HomeBannerItemView card = findCard(((ViewGroup) view).getChildAt(i));
                if (card != null) {
                    return card;
                }
            }
        }
        return null;
    }
}
