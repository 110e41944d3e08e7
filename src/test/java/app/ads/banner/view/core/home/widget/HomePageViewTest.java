package app.ads.banner.view.core.home.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import com.filter.camera.lite.R;

import app.ads.banner.view.core.home.widget.observer.AppConfig;
import app.ads.banner.view.core.page.widget.home.AppContext;
import app.display.hdr.device.ShareContext;
import app.model3.BannerInfoBean;
import app.module.home.main.widget.tab.view.DimenUtils;
import app.promotion.model2.AdData;

/** The home page view that Sticker makes for the model: its play list shows the rows it is handed. */
@RunWith(RobolectricTestRunner.class)
public class HomePageViewTest {

    @After
    public void tearDown() {
        ShareContext.current = null;
    }

    @Test
    public void theModelsPageShowsItsPlayList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DimenUtils page = Sticker.createBanner(activity);
        assertTrue(page instanceof AppConfig);
        activity.setContentView(page);

        page.showBannerAds(Arrays.asList(new AdData(), new AdData()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rv_play).getVisibility());
        assertEquals(2, page.getMPlayAdapter().getItemCount());

        page.showBannerAds(Collections.emptyList());
        assertEquals(View.GONE, page.findViewById(R.id.rv_play).getVisibility());
    }

    @Test
    public void theFiveSlotModelGetsThePageWithTheBannerIndicator() {
        ShareContext.current = ShareContext.EditorApp.NIPAI;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DimenUtils page = Sticker.createBanner(activity);
        assertEquals(AppContext.class, page.getClass());
        assertEquals(5, Sticker.getSlotCount());
        assertTrue(Sticker.isIndicatorEnabled());
    }

    @Test
    public void bannersThatComeAfterAnEmptyListAreShown() {
        ShareContext.current = ShareContext.EditorApp.NIPAI;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DimenUtils page = Sticker.createBanner(activity);
        activity.setContentView(page);

        page.showAdItems(Collections.emptyList());
        assertEquals(View.GONE, page.findViewById(R.id.banner_view).getVisibility());
        page.showAdItems(Collections.singletonList(new BannerInfoBean(new AdData())));
        assertEquals(View.VISIBLE, page.findViewById(R.id.banner_view).getVisibility());
    }
}
