/*
 * A home-screen view that inflates its layout, hands the child views to inherited setup helpers,
 * and then receives lists through overridden callbacks that show, hide or fill each section. Every
 * callback finds its target view by id and does nothing to it when the lookup returns null. Empty
 * lists or disabled feature flags hide a section, while real data is bound and the matching page
 * indicator is resized and reset to page 0. State is shared through inherited accessors such as
 * getBannerView, getMPlayAdapter, getFragments and getMHomeTagList. The banner Layer added by
 * initView is released in onPause and refreshed again in onResume.
 */
package app.ads.banner.view.core.page.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.filter.camera.lite.R;
import com.google.android.material.appbar.AppBarLayout;
import com.bramerel.edit.free.template.TemplateTopCardLayout;
import com.bramerel.edit.free.template.VerticalSwipeRefreshLayout;

import java.util.Collection;
import java.util.List;

import valrirel.PlayPager;
import valrirel.PageIndicator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.CollectionsKt;

import app.ads.banner.view.core.home.widget.Sticker;
import app.ads.banner.ui.widget.layer.view.Layer;
import app.ads.banner.view.core.page.widget.AppHolder.BaseFragment;
import app.module.home.main.widget.tab.view.DimenUtils;
import app.ads.banner.view.core.page.widget.AdConfig2;
import app.ads.banner.view.core.page.widget.indicator.IndicatorOptions;
import app.module.home.main.entry.EntryItem;
import app.accounts.ui.list.FeatureFlags;
import app.module.home.main.classify.HomeClassifyFragment;
import app.ads.banner.view.template.TemplatePageFragment;
import app.consent.banner.bridge.StringDecoder;
import app.display.hdr.device.analytics.EventTracker;
import app.consent.banner.bridge.config.NewTagConfig;
import app.model3.BannerInfoBean;
import app.model3.TagChangeInfo;
import app.consent.banner.bridge.ui.report.TopCardTracker;
import app.module.home.main.tag.HomeTagFragment;
import app.consent.banner.bridge.ui.view.tag.ChangesCounter;
import app.module.home.main.widget.tab.view.adapter.PlayAdapter;
import app.consent.banner.common.util.DisplayUtils;
import app.promotion.model2.AdData;

public class AppContext extends DimenUtils {
    /**
     * The mask bits pick defaults before delegating. Bit 2 replaces the attribute set with null
     * and bit 4 replaces the style with 0, so mask 6 always yields (context, null, 0) whatever was
     * passed. The marker argument is not read.
     */
    public /* synthetic */ AppContext(Context context, AttributeSet attributeSet, int style, int mask, DefaultConstructorMarker constructor) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : style);
    }

    /**
     * The order matters here: every findViewById below searches the inflated children, so
     * inflation must come before them, and onDataLoaded runs last to hide the banner spacer.
     */
    public AppContext(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        setFeedNewTagEnable(NewTagConfig.isNewTagEnabled());
        // The cast binds before the division, so the banner height is truncated first and then
        // halved with integer division, for example 301.7 becomes 301 and then 150.
        setBannerHeight((int) DisplayUtils.getBannerHeight(context) / 2);
        // Passing this as the root attaches the inflated children directly to this view.
        LayoutInflater.from(context).inflate(com.lanlevel.cameraaccts.R.layout.xc, this);
        // Runs right after inflation so that the banner_view container already exists when the
        // banner Layer is added to it.
        initView();
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_indicate_container);
        if (frameLayout != null) {
            // The indicator container starts visible (0) only when both the ads flag and the
            // Sticker indicator flag hold, and is GONE (8) otherwise. showAdItems decides again
            // later from the banner count.
            frameLayout.setVisibility(FeatureFlags.INSTANCE.isAdsEnabled() && Sticker.isIndicatorEnabled() ? 0 : 8);
        }
        // Each view found here is passed to an inherited setup helper, which receives null if the
        // id is absent from the layout.
        setupClassifyDecoration((RecyclerView) findViewById(R.id.rv_tab_Classify));
        setupVipEntry((ImageView) findViewById(R.id.template_home_setting));
        setupPlayPager((PlayPager) findViewById(R.id.double_line_tag_view_pager));
        setupRefreshLayout((VerticalSwipeRefreshLayout) findViewById(R.id.refresh_layout));
        setupAppBar((AppBarLayout) findViewById(R.id.app_bar_layout));
        setupPlayList((RecyclerView) findViewById(R.id.rv_play));
        PageIndicator piBanner = (PageIndicator) findViewById(R.id.iv_banner_indicator);
        if (piBanner != null) {
            // Both indicators get options built the same way. Their page counts are only filled in
            // later, by showAdItems and showEntries.
            piBanner.setIndicatorOptions(IndicatorOptions.create$default(context, false, 2, null));
        }
        PageIndicator piCategory = (PageIndicator) findViewById(R.id.iv_category_tag_indicator);
        if (piCategory != null) {
            piCategory.setIndicatorOptions(IndicatorOptions.create$default(context, false, 2, null));
        }
        onDataLoaded();
    }

    @Override
    public void refreshHeader() {
        // Expands the app bar so the full header is shown again.
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true);
        }
    }

    @Override
    public void setTabClassifyVisible(boolean visible) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_tab_Classify);
        if (recyclerView != null) {
            recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showCollapsedTitle(boolean animating) {
    }

    @Override
    public void showExpandedTitle(boolean loading) {
    }

    @Override
    public void onClassifySelected(int position) {
        // Scrolls the classify tab list with animation until the selected position is on screen.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_tab_Classify);
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    @Override
    public void showFloatAds(List<AdData> images) {
        // When feature two is off, the top image slot is hidden and the list is ignored, even if
        // it is not empty.
        if (!FeatureFlags.INSTANCE.isFeatureTwoEnabled()) {
            ImageView imageView = (ImageView) findViewById(R.id.iv_trick_top_image_view);
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            return;
        }
        // The view, which may be null, is handed to the inherited showTopImage together with the
        // images and a decoded string.
        showTopImage((ImageView) findViewById(R.id.iv_trick_top_image_view), images, StringDecoder.decode(""));
    }

    @Override
    public void showPopupAds(List<AdData> images) {
        // Same gate as showFloatAds, applied to the bottom image slot.
        if (!FeatureFlags.INSTANCE.isFeatureTwoEnabled()) {
            ImageView imageView = (ImageView) findViewById(R.id.iv_trick_bottom_image_view);
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            return;
        }
        showTopImage((ImageView) findViewById(R.id.iv_trick_bottom_image_view), images, StringDecoder.decode(""));
    }

    @Override
    public void showEntries(List<EntryItem> tagList) {
        // A null list is treated the same as an empty one.
        boolean isEmpty = tagList == null ? true : tagList.isEmpty();
        // Hides only the container. The pager adapter and the indicator keep whatever state they
        // had before.
        if (isEmpty || !FeatureFlags.INSTANCE.isFeatureThreeEnabled()) {
            LinearLayout llTagNd = (LinearLayout) findViewById(R.id.ll_tag_nd_container);
            if (llTagNd != null) {
                llTagNd.setVisibility(View.GONE);
                return;
            }
            return;
        }
        // The exposure event is logged once per call, and only on the path where entries are
        // shown.
        EventTracker.logExposure(StringDecoder.decode(""), null, StringDecoder.decode(""), null, null, StringDecoder.decode(""), null, null, StringDecoder.decode(""), null, null, 1754, null);
        LinearLayout llTagNd2 = (LinearLayout) findViewById(R.id.ll_tag_nd_container);
        if (llTagNd2 != null) {
            llTagNd2.setVisibility(View.VISIBLE);
        }
        // A new adapter wrapping the list is built on every call and replaces the pager's previous
        // adapter.
        BaseFragment fraTag = new BaseFragment(false, tagList, null, 4, null);
        PlayPager ppTag = (PlayPager) findViewById(R.id.double_line_tag_view_pager);
        if (ppTag != null) {
            ppTag.setAdapter(fraTag);
        }
        PageIndicator piTagInditor = (PageIndicator) findViewById(R.id.iv_category_tag_indicator);
        if (piTagInditor != null) {
            // The indicator is shown only for two or more entries. With exactly one entry it is
            // hidden and its page count is left unchanged.
            piTagInditor.setVisibility(tagList.size() > 1 ? View.VISIBLE : View.GONE);
        }
        // For example, three entries set the page count to 3, redraw the indicator and select page
        // 0.
        if (tagList.size() > 1) {
            PageIndicator piTagInditor2 = (PageIndicator) findViewById(R.id.iv_category_tag_indicator);
            if (piTagInditor2 != null) {
                piTagInditor2.getIndicatorOptions().setPageCount(tagList.size());
                piTagInditor2.refresh();
                piTagInditor2.onPageSelected(0);
            }
        }
    }

    @Override
    public void showInsertAds(List<AdData> cardList) {
        boolean isEmpty = cardList == null ? true : cardList.isEmpty();
        // At least two cards are required, and a single card hides the whole card layout.
        if (isEmpty || cardList.size() < 2) {
            TemplateTopCardLayout ttclCard = (TemplateTopCardLayout) findViewById(R.id.template_top_card_view);
            if (ttclCard != null) {
                ttclCard.setVisibility(GONE);
                return;
            }
            return;
        }
        // Only the first two cards are shown
        List<AdData> originTopCardList = cardList;
        // A list of exactly two is used as is. Longer lists use a subList view of the first two,
        // so five cards keep indices 0 and 1.
        List<AdData> topCardList = (originTopCardList.size() == 2 ? originTopCardList : cardList.subList(0, 2));
        // topCardList always has two items here, so lastIndex is 1 and the loop binds tracking for
        // card 0 and then card 1, passing each card's index.
        int lastIndex = topCardList.size() - 1;
        if (0 <= lastIndex) {
            int i = 0;
            while (true) {
                TopCardTracker.Companion.bindTopCard(topCardList.get(i), i, StringDecoder.decode(""));
                if (i == lastIndex) {
                    break;
                }
                i++;
            }
        }
        TemplateTopCardLayout ttclCard2 = (TemplateTopCardLayout) findViewById(R.id.template_top_card_view);
        if (ttclCard2 != null) {
            // The layout is made visible before the cards are bound to it.
            ttclCard2.setVisibility(VISIBLE);
            Context context = getContext();
            ttclCard2.bindCards(context, topCardList);
        }
    }

    @Override
    public void onAppBarExpanded(boolean enable) {
        // The swipe-to-refresh layout is enabled or disabled to match the flag passed in.
        VerticalSwipeRefreshLayout vsrlRefresh = (VerticalSwipeRefreshLayout) findViewById(R.id.refresh_layout);
        if (vsrlRefresh != null) {
            vsrlRefresh.setEnabled(enable);
        }
    }

    @Override
    public void showBannerAds(List<AdData> playList) {
        // An empty list hides the play list and logs no exposure.
        boolean isEmpty = playList == null ? true : playList.isEmpty();
        if (isEmpty) {
            RecyclerView rvPlay = (RecyclerView) findViewById(R.id.rv_play);
            if (rvPlay != null) {
                rvPlay.setVisibility(GONE);
                return;
            }
            return;
        }
        RecyclerView rvPlay2 = (RecyclerView) findViewById(R.id.rv_play);
        if (rvPlay2 != null) {
            rvPlay2.setVisibility(VISIBLE);
        }
        // The adapter comes from the inherited accessor. If it is null, the data is dropped while
        // the list is still shown and the exposure is still logged.
        PlayAdapter mPlayAdapter = getMPlayAdapter();
        if (mPlayAdapter != null) {
            mPlayAdapter.setData(playList);
        }
        EventTracker.logExposure(StringDecoder.decode(""), null, StringDecoder.decode(""), null, null, StringDecoder.decode(""), null, null, null, null, null, 2010, null);
    }

    @Override
    public void showAdItems(List<BannerInfoBean> bannerList) {
        boolean isEmpty = bannerList == null ? true : bannerList.isEmpty();
        // Hidden state: the banner, its indicator and the spacer are gone, the title bar
        // background is fully opaque, and the navigation icon switches to the non-banner drawable.
        if (isEmpty || !FeatureFlags.INSTANCE.isAdsEnabled()) {
            FrameLayout flBanner = (FrameLayout) findViewById(R.id.banner_view);
            if (flBanner != null) {
                flBanner.setVisibility(GONE);
            }
            FrameLayout fl_indicate_container = (FrameLayout) findViewById(R.id.fl_indicate_container);
            if (fl_indicate_container != null) {
                fl_indicate_container.setVisibility(GONE);
            }
            View banner_space = findViewById(R.id.v_banner_space);
            if (banner_space != null) {
                banner_space.setVisibility(GONE);
            }
            View v_title_bar_bg = findViewById(R.id.v_title_bar_bg);
            if (v_title_bar_bg != null) {
                v_title_bar_bg.setAlpha(1.0f);
            }
            ImageView iv_setting = (ImageView) findViewById(R.id.template_home_setting);
            if (iv_setting != null) {
                iv_setting.setImageResource(com.lanlevel.cameraaccts.R.drawable.avm);
            }
            ImageView iv_down = (ImageView) findViewById(R.id.iv_navi_icon);
            if (iv_down != null) {
                iv_down.setImageResource(com.lanlevel.cameraaccts.R.drawable.avk);
            }
            return;
        }
        // Visible state: the title bar background becomes transparent (alpha 0), and the
        // navigation icon uses the banner variant.
        FrameLayout flBanner2 = (FrameLayout) findViewById(R.id.banner_view);
        if (flBanner2 != null) {
            flBanner2.setVisibility(VISIBLE);
        }
        View banner_space2 = findViewById(R.id.v_banner_space);
        if (banner_space2 != null) {
            banner_space2.setVisibility(GONE);
        }
        View v_title_bar_bg2 = findViewById(R.id.v_title_bar_bg);
        if (v_title_bar_bg2 != null) {
            v_title_bar_bg2.setAlpha(0.0f);
        }
        ImageView iv_setting2 = (ImageView) findViewById(R.id.template_home_setting);
        if (iv_setting2 != null) {
            iv_setting2.setImageResource(com.lanlevel.cameraaccts.R.drawable.avm);
        }
        ImageView iv_down2 = (ImageView) findViewById(R.id.iv_navi_icon);
        if (iv_down2 != null) {
            iv_down2.setImageResource(com.lanlevel.cameraaccts.R.drawable.avj);
        }
        // The banner indicator is shown only for two or more banners, and only when the Sticker
        // flag allows it. A single banner hides it.
        if (bannerList.size() > 1 && Sticker.isIndicatorEnabled()) {
            FrameLayout fl_indicate_container2 = (FrameLayout) findViewById(R.id.fl_indicate_container);
            if (fl_indicate_container2 != null) {
                fl_indicate_container2.setVisibility(VISIBLE);
            }
            PageIndicator iv_indicator = (PageIndicator) findViewById(R.id.iv_banner_indicator);
            if (iv_indicator != null) {
                iv_indicator.getIndicatorOptions().setPageCount(bannerList.size());
                iv_indicator.refresh();
                iv_indicator.onPageSelected(0);
            }
        } else {
            FrameLayout fl_indicate_container3 = (FrameLayout) findViewById(R.id.fl_indicate_container);
            if (fl_indicate_container3 != null) {
                fl_indicate_container3.setVisibility(GONE);
            }
        }
        // If getBannerView returns null, the layout changes above still apply but the banner data
        // is not bound anywhere.
        Layer bannerView = getBannerView();
        Layer mBannerView = bannerView;
        if (mBannerView != null) {
            mBannerView.setVisibility(VISIBLE);
            mBannerView.setData(bannerList);
        }
    }

    @Override
    public void showHomeTags(List<TagChangeInfo> tagChangeList) {
        // An empty or null list leaves the current tags and pager untouched.
        boolean isEmpty = tagChangeList == null ? true : tagChangeList.isEmpty();
        if (isEmpty) {
            return;
        }
        // The changes count is read again on every non-empty call.
        setMChangesCount(ChangesCounter.Companion.getChangesCount());
        Collection mHomeTagList = getMHomeTagList();
        // The new list is stored only when no tag list is held yet, so later lists do not replace
        // it. The pager and classify list are still set up again on every call.
        boolean isEmpty2 = mHomeTagList == null || mHomeTagList.isEmpty();
        if (isEmpty2) {
            setMHomeTagList(tagChangeList);
        }
        setupViewPager((ViewPager) findViewById(R.id.vp_template));
        setupClassifyList((RecyclerView) findViewById(R.id.rv_tab_Classify));
    }

    @Override
    public void onBannerPageSelected(int currentPosition, Integer nextPosition) {
        // Only the current position is forwarded to the banner indicator.
        PageIndicator piPageOnBanner = (PageIndicator) findViewById(R.id.iv_banner_indicator);
        if (piPageOnBanner != null) {
            piPageOnBanner.onPageSelected(currentPosition);
        }
    }

    @Override
    public void onPlayPageSelected(int position) {
        // Keeps the tag indicator in step with the page selected in the tag pager.
        PageIndicator piPageOnTagBanner = (PageIndicator) findViewById(R.id.iv_category_tag_indicator);
        if (piPageOnTagBanner != null) {
            piPageOnTagBanner.onPageSelected(position);
        }
    }

    @Override
    public void onPause() {
        // Releases the banner Layer on pause. onResume calls refresh on the same Layer to restart
        // it.
        Layer bannerView = getBannerView();
        Layer mBannerView = bannerView;
        if (mBannerView != null) {
            mBannerView.release();
        }
    }

    @Override
    public void onResume() {
        Layer bannerView = getBannerView();
        Layer mBannerView = bannerView;
        if (mBannerView != null) {
            mBannerView.refresh();
        }
    }

    @Override
    public void onPageChanged(int position) {
        // Moves the template pager to the requested page. The call does nothing if the pager is
        // missing from the layout.
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_template);
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onRefreshStarted() {
        // Does nothing when there are no fragments. Otherwise the current pager page picks which
        // fragment refreshes, falling back to index 0 if the pager is missing.
        Collection collection = getFragments();
        if (!(collection == null || collection.isEmpty())) {
            int currentItem = 0;
            ViewPager viewPager = (ViewPager) findViewById(R.id.vp_template);
            if (viewPager != null) {
                currentItem = viewPager.getCurrentItem();
            }
            int index = currentItem;
            List<Fragment> fragments = getFragments();
            if (index > (fragments != null ? fragments.size() : 0)) {
                return;
            }
            List<Fragment> fragments2 = getFragments();
            // getOrNull returns null for an out-of-range index. For example, with three fragments
            // and index 3 the guard above passes, but nothing is refreshed.
            Fragment fragment = fragments2 != null ? CollectionsKt.getOrNull(fragments2, index) : null;
            if (fragment != null) {
                // Each of the three known fragment types has its own refresh method, and fragments
                // of any other type are skipped.
                if (fragment instanceof HomeTagFragment) {
                    ((HomeTagFragment) fragment).refresh();
                } else if (fragment instanceof HomeClassifyFragment) {
                    ((HomeClassifyFragment) fragment).refresh();
                } else if (fragment instanceof TemplatePageFragment) {
                    ((TemplatePageFragment) fragment).refreshPage();
                }
            }
        }
    }

    @Override
    public final void initView() {
        if (!FeatureFlags.INSTANCE.isAdsEnabled()) {
            return;
        }
        Context context = getContext();
        setupBannerView(AdConfig2.getDefaultConfig(context));
        Layer banner = getBannerView();
        Layer layer = banner;
        if (layer != null) {
            FrameLayout flBanner = (FrameLayout) findViewById(R.id.banner_view);
            if (flBanner != null) {
                flBanner.addView(layer);
            }
        }
    }

    @Override
    public void onDataLoaded() {
        // Hides the banner spacer. The constructor calls this last, and showAdItems hides the same
        // spacer in both of its branches.
        View banner_space = findViewById(R.id.v_banner_space);
        if (banner_space != null) {
            banner_space.setVisibility(View.GONE);
        }
    }
}
