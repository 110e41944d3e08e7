/*
 * Abstract FrameLayout base for a home tab screen that wires a ViewPager of per-tag fragments, a
 * horizontal tag list, the app bar, a top image, a banner Layer, a play pager and list, and
 * swipe-to-refresh. The tag list and the pager share mHomeTagList and mChangesCount: selecting a
 * tag in either one runs selectTag, which keeps only that tag marked dirty and clears its change
 * count. fragmentManager and mHomeTagList must be set before setupViewPager builds any pages.
 * Subclasses supply the show and on hooks, and callbacks reach the host only through the nullable
 * listener, which release clears after saving the counts.
 */
package app.module.home.main.widget.tab.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import valrirel.PlayPager;

import app.promotion.model2.AdData;
import app.ui.base.BaseRecyclerAdapter;
import app.gallery.puzzle.common.util.DisplayUtils;
import app.display.hdr.device.ImageLoader;
import app.display.hdr.device.StringDecoder;
import app.model3.BannerInfoBean;
import app.model3.TagChangeInfo;
import app.display.hdr.device.analytics.EventTracker;
import app.display.hdr.device.ui.banner.BannerReporter;
import app.display.hdr.device.ui.home.model.TagChangeStore;
import app.ui.base.FragmentsPagerAdapter;
import app.ads.banner.ui.widget.layer.view.Layer;
import app.camera.order.ScanThrottle;
import app.accounts.ui.list.AccountListAdapter;
import app.accounts.ui.list.FeatureFlags;
import app.module.home.main.classify.HomeClassifyFragment;
import app.module.home.main.entry.EntryItem;
import app.module.home.main.tag.FragmentCallback;
import app.module.home.main.tag.HomeTagFragment;
import app.imageshare.VipBuyLauncher;
import app.module.home.main.widget.tab.view.adapter.PlayAdapter;
import com.bramerel.edit.free.CameraApp;

public abstract class DimenUtils extends FrameLayout {

    /**
     * Pixel height of the banner area; onAppBarOffsetChanged switches between collapsed and
     * expanded titles at half this value.
     */
    public int bannerHeight;
    public Layer bannerView;
    public FragmentManager fragmentManager;
    public PlayAdapter mPlayAdapter;
    public AccountListAdapter mClassifyAdapter;
    /**
     * Change counts keyed by tag id; selectTag sets the selected tag's entry to 0,
     * setupClassifyList copies entries into tags, and release saves the array through
     * TagChangeStore.
     */
    public SparseIntArray mChangesCount;
    /**
     * May be null at any time, and every callback here checks it before use; release sets it to
     * null.
     */
    public HomeTabListener listener;
    /**
     * Passed unchanged to showCollapsedTitle and showExpandedTitle on each app bar offset change;
     * starts as true.
     */
    public boolean resetBarStatus = true;
    public List<TagChangeInfo> mHomeTagList;
    /**
     * Cached pager fragments; setupViewPager reuses them when non-empty, and createFragments
     * replaces them.
     */
    public ArrayList<Fragment> fragments;
    /**
     * Chooses which pager slot gets the tag fragment in createFragments: index 1 when true, index
     * 0 when false.
     */
    public boolean feedNewTagEnable;
    /**
     * Absolute app bar offset from the last non-zero offset change, so onAppBarScrolled fires only
     * when the offset moves.
     */
    public int lastOffset;

    public DimenUtils(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns without doing anything when fragmentManager or mHomeTagList is null. Otherwise it
     * reuses the cached fragments or builds them from the tags, then attaches them through
     * FragmentsPagerAdapter, starting on page 0.
     */
    public final void setupViewPager(ViewPager pager) {
        FragmentManager manager = fragmentManager;
        if (manager == null) return;
        List<TagChangeInfo> tags = mHomeTagList;
        if (tags == null) return;
        ArrayList<Fragment> fragments = this.fragments;
        if (fragments == null || fragments.isEmpty()) {
            fragments = createFragments(tags);
        } else {
            fragments = this.fragments;
            if (fragments == null) {
                fragments = new ArrayList<>();
            }
        }
        FragmentsPagerAdapter pagerAdapter = new FragmentsPagerAdapter(fragments, manager);
        if (pager != null) {
            pager.setAdapter(pagerAdapter);
            pager.setCurrentItem(0);
            // The offscreen limit equals the fragment count, so every page stays alive; with 4
            // tags the limit is 4.
            pager.setOffscreenPageLimit(fragments.size());
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Tag flags and counts are updated before the subclass hook runs, so
                    // onPageChanged sees the new selection.
                    selectTag(position);
                    onPageChanged(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * Builds one fragment per non-null tag, in list order, and caches the result in fragments.
     * Null entries are skipped and add no fragment. Example with three tags and feedNewTagEnable
     * true: a classify fragment for tag 0, the tag fragment, then a classify fragment for tag 2.
     */
    public final ArrayList<Fragment> createFragments(List<TagChangeInfo> tags) {
        if (tags.isEmpty()) return new ArrayList<>();
        ArrayList<Fragment> arrayList = new ArrayList<>();
        // With the new-feed tag enabled the tag fragment sits at index 1, otherwise at index 0.
        int tagFragmentIndex;
        if (feedNewTagEnable) {
            tagFragmentIndex = 1;
        } else {
            tagFragmentIndex = 0;
        }
        int lastIndex = tags.size() - 1;
        if (lastIndex >= 0) {
            for (int index = 0; index <= lastIndex; index++) {
                TagChangeInfo tag = CollectionsKt.getOrNull(tags, index);
                if (tag != null) {
                    // Only the first tag starts dirty, matching the pager's initial
                    // setCurrentItem(0).
                    tag.setDirty(index == 0);

                    if (index == tagFragmentIndex) {
                        arrayList.add(createTagFragment());
                    } else {
                        arrayList.add(createClassifyFragment(tag.getTagId()));
                    }
                }
            }
        }
        fragments = arrayList;
        return arrayList;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void selectTag(int position) {
        List<TagChangeInfo> tags = mHomeTagList;
        if (tags == null) return;
        int lastIndex = tags.size() - 1;
        if (lastIndex >= 0) {
            for (int index = 0; index <= lastIndex; index++) {
                TagChangeInfo tag = CollectionsKt.getOrNull(tags, index);
                if (tag != null) tag.setDirty(index == position);
            }
        }

        // Guards the lookup, so -1 or a position past the end resets no counts.
        if (position > -1 && position < tags.size()) {
            TagChangeInfo selectedTag = CollectionsKt.getOrNull(tags, position);
            if (selectedTag != null) {
                selectedTag.setNumberOfChanges(0);
                if (getMChangesCount() != null) {
                    getMChangesCount().put(selectedTag.getTagId(), 0);
                }
            }
        }
        // The whole list is redrawn because the flags of two items (the old and the new selection)
        // changed.
        if (mClassifyAdapter != null) {
            mClassifyAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setupClassifyList(RecyclerView recyclerView) {
        if (mHomeTagList == null) return;

        if (mChangesCount != null && mChangesCount.size() > 0) {
            for (TagChangeInfo tag : mHomeTagList) {
                if (tag.getTagId() == -1) {
                    tag.setNumberOfChanges(getMChangesCount() != null ? getMChangesCount().get(tag.getTagId(), 0) : 0);
                }
            }
        }
        if (mClassifyAdapter != null) {
            if (mClassifyAdapter != null) mClassifyAdapter.notifyDataSetChanged();
            return;
        }
        AccountListAdapter adapter = new AccountListAdapter(mHomeTagList);
        // Item clicks go through onClassifyItemClick, which runs selectTag before
        // onClassifySelected.
        adapter.setOnItemClickListener(position -> onClassifyItemClick(this, position));

        mClassifyAdapter = adapter;
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Adds a 16dp inset before the first item and after the last one, and no spacing between
     * items. Example with 5 items: position 0 gets 16dp on the left, position 4 gets 16dp on the
     * right, and positions 1 to 3 get zero.
     */
    public final void setupClassifyDecoration(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(child);

                    // The first item is tested first, so in a one-item list that item gets only
                    // the left inset.
                    if (position == 0) {
                        outRect.left = DisplayUtils.dp2px(child.getContext(), 16.0F);
                        outRect.right = 0;
                    } else {
                        AccountListAdapter classifyAdapter = getMClassifyAdapter();
                        // With no adapter there is no last position, so every item after the first
                        // gets zero insets.
                        Integer lastPosition = classifyAdapter == null ? null : classifyAdapter.getItemCount() - 1;
                        if (lastPosition == null || position != lastPosition) {
                            outRect.left = 0;
                            outRect.right = 0;
                        } else {
                            outRect.right = DisplayUtils.dp2px(child.getContext(), 16.0F);
                            outRect.left = 0;
                        }
                    }
                }
            });
        }
    }

    public abstract void showFloatAds(List<AdData> ads);

    public abstract void showPopupAds(List<AdData> ads);

    public abstract void showHomeTags(List<TagChangeInfo> tags);

    public abstract void showEntries(List<EntryItem> entries);

    public abstract void onAppBarExpanded(boolean expanded);

    public abstract void showCollapsedTitle(boolean reset);

    public abstract void showExpandedTitle(boolean reset);

    /**
     * Acts only when the view's context is an Activity that is neither destroyed nor finishing.
     * The view is hidden when the list is null or empty, its first item is null, or that item has
     * an empty banner URL. Otherwise only the first item is used: its show is reported, the view
     * is sized from the screen width and the item's ratio, the image is loaded, and a click
     * handler is set.
     */
    public final void showTopImage(ImageView view, List<AdData> list, String source) {
        Context context = getContext();
        boolean isActivity = context instanceof Activity;
        ViewGroup.LayoutParams params = null;
        Activity activity;
        if (isActivity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        if (activity == null) return;

        if (!activity.isDestroyed() && !activity.isFinishing()) {
            if (list == null || list.isEmpty()) {
                if (view != null) {
                    view.setVisibility(GONE);
                }
                return;
            }
            AdData banner = CollectionsKt.getOrNull(list, 0);
            if (banner == null) {
                if (view != null) {
                    view.setVisibility(GONE);
                }
                return;
            }
            if (TextUtils.isEmpty(banner.getBannerUrl())) {
                if (view != null) {
                    view.setVisibility(GONE);
                }
                return;
            }
            // The show is reported once per call, before the image load starts.
            BannerReporter.INSTANCE.reportShow(banner, null, source);

            Float ratio = banner.getRatio();
            float heightScaleRatio;
            // A missing ratio becomes 0, which leaves the view's layout params untouched.
            if (ratio == null) {
                heightScaleRatio = 0.0F;
            } else {
                heightScaleRatio = ratio;
            }

            int width = DisplayUtils.getScreenWidth(activity);

            if (heightScaleRatio > 0.0F) {
                // Height is width divided by ratio, truncated to an int. Example: width 1080 and
                // ratio 2.5 give a height of 432.
                int height = (int) (width / heightScaleRatio);
                ViewGroup.LayoutParams widthParams;
                if (view == null) {
                    widthParams = null;
                } else {
                    widthParams = view.getLayoutParams();
                }
                if (widthParams != null) {
                    widthParams.width = width;
                }
                if (view != null) {
                    params = view.getLayoutParams();
                }
                if (params != null) {
                    params.height = height;
                }
            }
            if (view != null) {
                // The screen width is appended to the request string after the banner URL. The
                // same placeholder drawable fills both image slots.
                ImageLoader.load$default(view, banner.getBannerUrl() + StringDecoder.decode("") + width,
                        R.drawable.banner_placeholder, R.drawable.banner_placeholder, null, false, false, 112, null);
                Activity clickActivity = activity;
                // The lambda captures the banner, activity and source, so later clicks use the
                // values from this call.
                view.setOnClickListener(clicked -> onTopImageClick(banner, clickActivity, source, clicked));

                view.setVisibility(VISIBLE);
            }
        }
    }

    public abstract void showAdItems(List<BannerInfoBean> items);

    public abstract void onClassifySelected(int position);

    /**
     * Does nothing when ScanThrottle.allow(500L) returns false. Otherwise it opens the banner for
     * the given source, then reports the click with that same source.
     */
    public static final void onTopImageClick(AdData banner, Activity activity, String source, View view) {
        if (!ScanThrottle.allow(500L)) return;
        banner.open(activity, source);
        BannerReporter.INSTANCE.reportClick(banner, null, source);
    }

    public abstract void initView();

    public void onResume() {
    }

    public abstract void onDataLoaded();

    /**
     * Refreshes the header first, then calls refresh on each cached fragment of the two known
     * fragment types; fragments of any other type are skipped.
     */
    public void refreshFragments() {
        refreshHeader();

        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof HomeTagFragment)
                    ((HomeTagFragment) fragment).refresh();
                else if (fragment instanceof HomeClassifyFragment)
                    ((HomeClassifyFragment) fragment).refresh();
            }
        }
    }

    /**
     * Saves the change counts through TagChangeStore, then drops the listener and the tag list.
     * After this, setupViewPager, selectTag and setupClassifyList return early.
     */
    public void release() {
        if (mChangesCount != null)
            TagChangeStore.INSTANCE.save(mChangesCount);
        listener = null;
        mHomeTagList = null;
    }

    public void onPause() {
    }

    public abstract void onRefreshStarted();

    public abstract void refreshHeader();

    public final int getBannerHeight() {
        return bannerHeight;
    }

    public final void setBannerHeight(int bannerHeight) {
        this.bannerHeight = bannerHeight;
    }

    public final Layer getBannerView() {
        return bannerView;
    }

    public final void setBannerView(Layer bannerView) {
        this.bannerView = bannerView;
    }

    public final FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public final void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public final PlayAdapter getMPlayAdapter() {
        return mPlayAdapter;
    }

    public final void setMPlayAdapter(PlayAdapter mPlayAdapter) {
        this.mPlayAdapter = mPlayAdapter;
    }

    public final AccountListAdapter getMClassifyAdapter() {
        return mClassifyAdapter;
    }

    public final void setMClassifyAdapter(AccountListAdapter mClassifyAdapter) {
        this.mClassifyAdapter = mClassifyAdapter;
    }

    public final SparseIntArray getMChangesCount() {
        return mChangesCount;
    }

    public final void setMChangesCount(SparseIntArray mChangesCount) {
        this.mChangesCount = mChangesCount;
    }

    public final HomeTabListener getListener() {
        return listener;
    }

    public final void setListener(HomeTabListener listener) {
        this.listener = listener;
    }

    public final List<TagChangeInfo> getMHomeTagList() {
        return mHomeTagList;
    }

    public final void setMHomeTagList(List<TagChangeInfo> mHomeTagList) {
        this.mHomeTagList = mHomeTagList;
    }

    public final ArrayList<Fragment> getFragments() {
        return fragments;
    }

    public abstract void setTabClassifyVisible(boolean visible);

    public final void setFragments(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
    }

    public final boolean getFeedNewTagEnable() {
        return feedNewTagEnable;
    }

    public final void setFeedNewTagEnable(boolean feedNewTagEnable) {
        this.feedNewTagEnable = feedNewTagEnable;
    }

    public abstract void showBannerAds(List<AdData> ads);

    public final void setResetBarStatus(boolean resetBarStatus) {
        this.resetBarStatus = resetBarStatus;
    }

    /**
     * The AppBarLayout offset i is 0 when fully expanded and turns negative as the bar collapses.
     * Its absolute value picks the title: with bannerHeight 400, an offset of 201 shows the
     * collapsed title and 200 shows the expanded one. The listener is told the bar is collapsed
     * once the offset reaches getTotalScrollRange, and scrolled only when the offset differs from
     * lastOffset.
     */
    public static final void onAppBarOffsetChanged(DimenUtils homeTabView, AppBarLayout appBarLayout, int i) {
        // Called before the zero check, so full expansion (i is 0) still reports expanded as true.
        homeTabView.onAppBarExpanded(i >= 0);
        int offset = Math.abs(i);
        // At offset 0 nothing else runs, and lastOffset keeps the last non-zero value.
        if (offset == 0) return;
        // Past half of the banner height the collapsed title is shown.
        if (offset > homeTabView.getBannerHeight() / 2) {
            homeTabView.showCollapsedTitle(homeTabView.resetBarStatus);
        } else {
            homeTabView.showExpandedTitle(homeTabView.resetBarStatus);
        }

        int totalScrollRange = appBarLayout.getTotalScrollRange();
        if (homeTabView.getListener() != null) {
            homeTabView.getListener().onAppBarCollapsed(offset >= totalScrollRange);
        }

        if (homeTabView.lastOffset != offset) {
            if (homeTabView.getListener() != null) {
                homeTabView.getListener().onAppBarScrolled();
            }
        }
        homeTabView.lastOffset = offset;
    }

    /**
     * Handles a click in the tag list: runs selectTag to update flags and counts, then the
     * subclass hook onClassifySelected.
     */
    public static final void onClassifyItemClick(DimenUtils homeTabView, int position) {
        homeTabView.selectTag(position);
        homeTabView.onClassifySelected(position);
    }

    /**
     * Does nothing when ScanThrottle.allow() returns false. Otherwise it records an analytics
     * event, then starts VipBuyLauncher with the view's context and a decoded source string.
     */
    public static final void onVipEntryClick(DimenUtils homeTabView, View view) {
        if (!ScanThrottle.allow()) {
            return;
        }
        EventTracker.trackEvent$default(StringDecoder.decode(""),
                null, null,
                StringDecoder.decode(""),
                null, null, null, null, null, null, null, null, null, null, null, null, null, 131062, null);
        Context context = homeTabView.getContext();
        VipBuyLauncher.launch(context, StringDecoder.decode(""));
    }

    /**
     * Notifies the listener, runs the onRefreshStarted hook, then clears the spinner right away
     * instead of waiting for data.
     */
    public static final void onSwipeRefresh(DimenUtils homeTabView, SwipeRefreshLayout refreshLayout) {
        if (homeTabView.getListener() != null) {
            homeTabView.getListener().onRefresh();
        }
        homeTabView.onRefreshStarted();
        refreshLayout.setRefreshing(false);
    }

    /**
     * Creates a classify fragment for tagId. Feed scroll and idle events are forwarded to whatever
     * listener is set when the event happens, so a listener changed later, or cleared by release,
     * takes effect without rebuilding the fragment.
     */
    public final HomeClassifyFragment createClassifyFragment(int tagId) {
        HomeClassifyFragment homeClassifyFragment = new HomeClassifyFragment(tagId);
        homeClassifyFragment.setCallback(new FragmentCallback() {
            @Override
            public void onFeedScrolled() {
                HomeTabListener listener = DimenUtils.this.getListener();
                if (listener != null) {
                    listener.onFeedScrolled();
                }
            }

            @Override
            public void onFeedIdle() {
                HomeTabListener listener = DimenUtils.this.getListener();
                if (listener != null) {
                    listener.onFeedIdle();
                }
            }
        });

        return homeClassifyFragment;
    }

    /**
     * Same forwarding as createClassifyFragment, for the single tag fragment, which is created
     * without a tag id.
     */
    public final HomeTagFragment createTagFragment() {
        HomeTagFragment homeTagFragment = new HomeTagFragment();
        homeTagFragment.setCallback(new FragmentCallback() {
            @Override
            public void onFeedIdle() {
                if (DimenUtils.this.getListener() != null) {
                    DimenUtils.this.getListener().onFeedIdle();
                }
            }

            @Override
            public void onFeedScrolled() {
                if (DimenUtils.this.getListener() != null) {
                    DimenUtils.this.getListener().onFeedScrolled();
                }
            }
        });
        return homeTagFragment;
    }

    /**
     * Does nothing for a null bar. Each offset change is routed to onAppBarOffsetChanged with this
     * view.
     */
    public final void setupAppBar(AppBarLayout appBarLayout) {
        if (appBarLayout == null) return;
        appBarLayout.addOnOffsetChangedListener((layout, offset) -> onAppBarOffsetChanged(this, layout, offset));
    }

    public abstract void showInsertAds(List<AdData> ads);

    /**
     * Does nothing for a null view. A click is routed to onVipEntryClick, which applies the click
     * throttle.
     */
    public final void setupVipEntry(View view) {
        if (view == null) return;

        view.setOnClickListener(clicked -> onVipEntryClick(this, clicked));
    }

    /**
     * On each page selection it calls onPlayPageSelected, then records a page view with a 1-based
     * position string, so page 0 is reported as 1.
     */
    public final void setupPlayPager(PlayPager pager) {
        if (pager != null) {
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    onPlayPageSelected(position);
                    EventTracker.trackPageView(StringDecoder.decode(""),
                            null,
                            StringDecoder.decode(""),
                            null, null,
                            StringDecoder.decode(""),
                            null, null, String.valueOf(position + 1), null, null, 1754, null);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
            });
        }
    }

    /**
     * Sets a horizontal layout and adds spacing: each item gets a 16dp right inset, and the first
     * item also gets a 16dp left inset. The spacing applies only while the play adapter exists and
     * has at least one item. The existing mPlayAdapter is reused, or a new one is created and
     * stored.
     */
    public final void setupPlayList(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(child);
                    if (position >= 0) {
                        BaseRecyclerAdapter playAdapter = DimenUtils.this.getMPlayAdapter();
                        Integer itemCount;
                        if (playAdapter == null) {
                            itemCount = null;
                        } else {
                            itemCount = playAdapter.getItemCount();
                        }
                        // itemCount - 1 >= 0 means at least one item; a missing adapter counts as
                        // -1 and leaves the insets at zero.
                        if ((itemCount == null ? -1 : itemCount - 1) >= 0) {
                            if (position == 0) {
                                outRect.left = DisplayUtils.dp2px(child.getContext(), 16.0F);
                                outRect.right = DisplayUtils.dp2px(child.getContext(), 16.0F);
                            } else {
                                outRect.right = DisplayUtils.dp2px(child.getContext(), 16.0F);
                            }
                        }
                    }
                }
            });
            PlayAdapter playAdapter = getMPlayAdapter();
            if (playAdapter == null) {
                playAdapter = new PlayAdapter();
                setMPlayAdapter(playAdapter);
            }
            recyclerView.setAdapter(playAdapter);
        }
    }

    /**
     * Stores the Layer even when it is null. Clicks go to BannerClickLogger, closes go to the
     * listener's onAdClose, and page changes go to onBannerPageSelected. Visibility follows
     * FeatureFlags.isAdsEnabled().
     */
    public final void setupBannerView(Layer bannerView) {
        this.bannerView = bannerView;
        if (bannerView != null) {
            bannerView.setClickBannerView(BannerClickLogger.INSTANCE);
            bannerView.setAdCloseClickListener((adItem, index) -> {
                HomeTabListener listener = getListener();
                if (listener == null) {
                    // With no listener the close callback returns null instead of Unit.
                    return null;
                }
                listener.onAdClose(adItem, index);
                return Unit.INSTANCE;
            });
            bannerView.setOnPageSelectedWithIndex((index, banner, position) -> {
                onBannerPageSelected(index, position);
                return Unit.INSTANCE;
            });
            bannerView.setVisibility(FeatureFlags.INSTANCE.isAdsEnabled() ? VISIBLE : GONE);
        }
    }

    /**
     * Colors the spinner from the app context and routes a pull to refresh to onSwipeRefresh,
     * which hides the spinner again at once.
     */
    public final void setupRefreshLayout(SwipeRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeColors(ContextCompat.getColor(CameraApp.getContext(),
                    R.color.refresh_progress));
            refreshLayout.setOnRefreshListener(() -> onSwipeRefresh(this, refreshLayout));
        }
    }

    public abstract void onPageChanged(int position);

    public abstract void onBannerPageSelected(int index, Integer position);

    public abstract void onPlayPageSelected(int position);
}
