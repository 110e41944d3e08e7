/*
 * Builds a category browser: on the first resume of a view it asks a PhotoAdapter for the category
 * list, then either shows the error views or fills a horizontal tab RecyclerView and a ViewPager
 * whose pages come from TabPagerAdapter over the same list. Tab clicks and page swipes both
 * rewrite the selected flag on every Attachment so only the item at the chosen index stays
 * selected, keeping strip and pager in step. The loaded flag stops reloading on every resume and
 * is cleared in onDestroyView, so a recreated view loads again. loadData also reloads when no tabs
 * are held yet.
 */
package app.data.feed.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.channel.AppInfo;
import app.ipc.storage.MultiProcessPrefs;
import app.ui.base.DisplayUtils;
import app.display.hdr.device.StringDecryptor;
import app.display.hdr.device.analytics.EventTracker;
import app.wallpaper.category.list.TabAdapter;
import app.wallpaper.category.list.WallpaperListFragment;
import app.data.feed.page.photo.PhotoAdapter;
import app.model.catalog.Attachment;

/**
 * Wallpaper categories: a tab strip with one pager page per category.
 */
public final class WallpaperClassifyFragment extends LazyFragment{
    public final String TAG = StringDecryptor.decrypt("");
    public boolean debug = false;
    /**
     * -1 matches no page index, so the first position reported by onPageSelected always counts as
     * a change and is tracked.
     */
    public int currentPage = -1;
    /**
     * Replaced with a new PhotoAdapter on each loadCategories call that gets past the isReady
     * check.
     */
    public PhotoAdapter pageLoader;
    /**
     * Set in onResume before loading and cleared in onDestroyView, so categories load once per
     * view lifetime.
     */
    public boolean loaded;

    /**
     * List from the last successful load; stays null until then, which loadData uses to decide
     * whether to reload.
     */
    public List<Attachment> tabs;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View root = getView();
        // getView can be null here, so the lookup yields null and the decoration is skipped.
        RecyclerView tabList = (RecyclerView) (root == null ? null : root.findViewById(IdResources.rv_tab_Classify));
        if (tabList != null) {
            tabList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int pos = parent.getChildAdapterPosition(view);
                    if (pos == 0) {
                        // only the first tab gets a left inset
                        Context context = parent.getContext();
                        outRect.left = (int) DisplayUtils.dpToPx(context, 16.0F);
                    }
                }
            });
        }
        // ivBack is shown and wired only when hasBackButton returns true; otherwise it keeps the
        // visibility set in the layout.
        if (hasBackButton()){
            View backRoot = getView();
            ImageView viewById = (ImageView) (backRoot == null ? null : backRoot.findViewById(IdResources.ivBack));
            viewById.setVisibility(View.VISIBLE);
            viewById.setOnClickListener(this::onBackClick);
        }
    }

    private void onBackClick(View view){

            // Null when the fragment is no longer attached, in which case the click does nothing.
            Activity activity =getActivity();
            if (activity!=null){
                activity.finish();
            }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before loading, so a second resume on the same view does not start
        // another request.
        if (!loaded){
            loaded=true;
            loadCategories();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view has fresh, empty widgets, so the next onResume must load the categories
        // into them again.
        loaded = false;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // Every id looked up elsewhere in this class is expected in this layout.
        setContentView(LayoutResources.fragment_wall_paper);

    }

    public final void loadCategories() {
        if (debug) Log.d(TAG, StringDecryptor.decrypt(""));
        if (!isReady()) {
            return;
        }
        pageLoader = new PhotoAdapter();
        // Both callbacks check isReady again because the result can arrive after the fragment's
        // state has changed.
        pageLoader.loadAttachments(1, new PhotoAdapter.PhotoActionListener<List<Attachment>>() {
            @Override
            public void onSuccess(List<Attachment> categories) {
                if (isReady()){
                    // The tab strip and pager are made visible before they are filled.
                    showContent();
                    setupTabs(categories);

                }
            }

            @Override
            public void onFail(int code, String desc) {
                if (isReady()){
                    showError();
                }
            }
        });
    }

    /**
     * An empty list gives null from getOrNull, so no tab is preselected and the pager has no
     * pages.
     */
    public final void setupTabs(List<Attachment> categories) {
        this.tabs=categories;
        final TabAdapter tabAdapter =new TabAdapter(categories,true);
        Attachment attachment4 = CollectionsKt.getOrNull(categories, 0);
        if (attachment4 != null) {
            attachment4.setSelected(true);
        }
        tabAdapter.setOnItemClickListener((pos, name) -> {
            Attachment attachment = CollectionsKt.getOrNull(categories, pos);
            if (attachment != null) {
                attachment.setSelected(true);
            }
            // Clears every other flag; for example pos 2 over four categories leaves only index 2
            // selected.
            int index = 0;
            for (Attachment attachment2 : categories) {
                attachment2.setSelected(index == pos);
                index++;
            }
            tabAdapter.notifyDataSetChanged();
            View clickRoot = getView();
            ViewPager clickPager = (ViewPager) (clickRoot == null ? null : clickRoot.findViewById(IdResources.vp_template));
            if (clickPager != null) {
                // post defers the jump until the click has been handled; the resulting page change
                // then reaches onPageSelected, which also does the tracking.
                clickPager.post(() -> scrollPagerTo(pos));
            }
        });

        View root = getView();
        RecyclerView tabList = (RecyclerView) (root == null ? null : root.findViewById(IdResources.rv_tab_Classify));
        if (tabList != null) {
            tabList.setAdapter(tabAdapter);
        }
        final TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(categories, getChildFragmentManager(), 1);
        ViewPager pager = (ViewPager) (root == null ? null : root.findViewById(IdResources.vp_template));
        if (pager != null) {
            pager.setAdapter(tabPagerAdapter);
            // Page 0 is set before the listener is added, so no selection event fires for the
            // initial page.
            pager.setCurrentItem(0);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Runs for swipes and for tab-driven jumps alike: syncs selection flags,
                    // scrolls the strip to the tab, redraws it and asks the page's list to retry.
                    Attachment attachment = CollectionsKt.getOrNull(categories, position);
                    if (attachment != null) {
                        attachment.setSelected(true);
                    }
                    int index = 0;
                    for (Attachment attachment2: categories) {
                        attachment2.setSelected(index == position);
                        index++;
                    }
                    ((RecyclerView) getView().findViewById(IdResources.rv_tab_Classify)).smoothScrollToPosition(position);
                    categories.get(position).setSelected(true);
                    int i1 = 0;
                    for (Attachment attachment1: categories) {
                        attachment1.setSelected(i1 == position);
                        i1++;
                    }
                    tabAdapter.notifyDataSetChanged();
                    Attachment attachment1 = CollectionsKt.getOrNull(categories, position);
                    if (attachment1!=null){
                        // The page fragment is looked up by the category id; only a
                        // WallpaperListFragment gets the retryIfNeeded call.
                        Fragment fragment = tabPagerAdapter.getFragment(attachment1.getId());
                        if (fragment instanceof WallpaperListFragment){
                            ((WallpaperListFragment)fragment).retryIfNeeded();
                        }
                    }

                    // Tracks only a real change: with currentPage 1 and position 3 an event is
                    // sent, while reselecting 3 sends none.
                    if ( getCurrentPage()!= position) {
                        EventTracker.track(StringDecryptor.decrypt("DwtUMDINA0oh"), null, StringDecryptor.decrypt("AgZQNgY+Hlg3"),
                                null, null, null, null, null, null, null, CollectionsKt.getOrNull(categories,position)!=null?CollectionsKt.getOrNull(categories,position).getName():null, null,
                                null, null, null, null, null, 130042, null);
                    }

                    // Stored after the comparison above so that check always sees the previous
                    // page.
                    setCurrentPage(position);
                }
                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * Passing true animates the scroll rather than jumping straight to the page.
     */
    private void scrollPagerTo(int index){
        View root = getView();
        ((ViewPager) (root == null ? null : root.findViewById(IdResources.vp_template))).setCurrentItem(index, true);
    }

    /**
     * Swaps the content for the error state: both placeholder views and the fail icon and text
     * become visible, while the tab strip and pager are removed from layout with GONE.
     */
    public final void showError() {
        // Each lookup tolerates a missing view, so this does nothing when the view is gone.
        View root = getView();
        View placeholderTop = root == null ? null : root.findViewById(IdResources.zhanwei_01);
        if (placeholderTop != null) {
            placeholderTop.setVisibility(View.VISIBLE);
        }
        View placeholderBottom = root == null ? null : root.findViewById(IdResources.zhanwei_02);
        if (placeholderBottom != null) {
            placeholderBottom.setVisibility(View.VISIBLE);
        }
        ImageView failIcon = (ImageView) (root == null ? null : root.findViewById(IdResources.fail_iv));
        if (failIcon != null) {
            failIcon.setVisibility(View.VISIBLE);
        }
        TextView failText = (TextView) (root == null ? null : root.findViewById(IdResources.fail_tv));
        if (failText != null) {
            failText.setVisibility(View.VISIBLE);
        }
        RecyclerView tabList = (RecyclerView) (root == null ? null : root.findViewById(IdResources.rv_tab_Classify));
        if (tabList != null) {
            tabList.setVisibility(View.GONE);
        }
        ViewPager pager = (ViewPager) (root == null ? null : root.findViewById(IdResources.vp_template));
        if (pager != null) {
            pager.setVisibility(View.GONE);
        }
    }

    /**
     * Exact reverse of showError, run before the tabs are filled on a successful load.
     */
    public final void showContent() {
        View root = getView();
        View placeholderTop = root == null ? null : root.findViewById(IdResources.zhanwei_01);
        if (placeholderTop != null) {
            placeholderTop.setVisibility(View.GONE);
        }
        View placeholderBottom = root == null ? null : root.findViewById(IdResources.zhanwei_02);
        if (placeholderBottom != null) {
            placeholderBottom.setVisibility(View.GONE);
        }
        ImageView failIcon = (ImageView) (root == null ? null : root.findViewById(IdResources.fail_iv));
        if (failIcon != null) {
            failIcon.setVisibility(View.GONE);
        }
        TextView failText = (TextView) (root == null ? null : root.findViewById(IdResources.fail_tv));
        if (failText != null) {
            failText.setVisibility(View.GONE);
        }
        RecyclerView tabList = (RecyclerView) (root == null ? null : root.findViewById(IdResources.rv_tab_Classify));
        if (tabList != null) {
            tabList.setVisibility(View.VISIBLE);
        }
        ViewPager pager = (ViewPager) (root == null ? null : root.findViewById(IdResources.vp_template));
        if (pager != null) {
            pager.setVisibility(View.VISIBLE);
        }
    }

    public final int getCurrentPage() {
        return currentPage;
    }

    public final void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Writes a boolean to the multi-process prefs, reloads categories only when none are held,
     * then records an event.
     */
    @Override
    public void loadData() {
        MultiProcessPrefs.putBoolean(AppInfo.getContext(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true);
        if (tabs==null||tabs.isEmpty()){
            loadCategories();
        }
        EventTracker.trackWithDefaults(StringDecryptor.decrypt(""), null, null, null, null, null, null, null, null, null, null, 2046, null);


    }
}
