/*
 * Shows a wallpaper category screen: a horizontal tab strip above a ViewPager of per-category
 * pages, with failure placeholders shown in their place when loading fails. The first onResume, or
 * loadData while no categories are held, calls loadPage, which asks a new PhotoAdapter for the
 * default attachment list. Its callbacks re-check readiness, then call showFailure, or call
 * showContent followed by setupTabs. After a tab click or a page change, the Attachment selected
 * flags are true only at the current index, so the tab adapter can redraw the highlight.
 * selectedIndex remembers the last reported page so the analytics event fires once per change.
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
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import app.ipc.storage.MultiProcessPrefs;
import app.channel.AppInfo;

import app.model.catalog.Attachment;
import app.wallpaper.category.list.TabAdapter;
import app.display.hdr.device.StringDecryptor;
import app.display.hdr.device.analytics.EventTracker;
import app.wallpaper.category.list.WallpaperListFragment;
import app.data.feed.page.photo.PhotoAdapter;
import app.ui.base.DisplayUtils;

public final class WallpaperFragment extends LazyFragment {
    /**
     * Used only as the log tag for the debug line in loadPage.
     */
    public final String TAG = StringDecryptor.decrypt("");
    /**
     * When true, loadPage writes a debug log line before it checks readiness; it defaults to
     * false.
     */
    public boolean debugLog;
    /**
     * The list last passed to setupTabs, null before then; loadData treats null or empty as not
     * yet loaded and fetches again.
     */
    public List<Attachment> categories;
    /**
     * Replaced by a fresh PhotoAdapter on every loadPage call that passes the readiness check.
     */
    public PhotoAdapter pageLoader;
    /**
     * Makes onResume load and track only on the first resume; onDestroyView resets it so a
     * recreated view loads again.
     */
    public boolean loaded;
    /**
     * -1 matches no page index, so the first onPageSelected, even for index 0, counts as a change
     * and is reported.
     */
    public int selectedIndex = -1;

    @Override
    public void onCreateContent(final Bundle bundle) {
        super.onCreateContent(bundle);
        // The lookups in this class expect this layout to contain the tab strip, the pager, the
        // back arrow and the failure views.
        this.setContentView(LayoutResources.fragment_wall_paper);
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        Intrinsics.checkNotNull(view, StringDecryptor.decrypt(""));
        super.onViewCreated(view, bundle);
        // Each view lookup goes through getView and yields null when no view exists yet.
        final View root = this.getView();
        final RecyclerView recyclerView = (RecyclerView) (root == null ? null : root.findViewById(IdResources.rv_tab_Classify));
        if (recyclerView != null) {
            // The base getItemOffsets leaves all offsets at zero, so only the first tab gets extra
            // space.
            recyclerView.addItemDecoration((RecyclerView.ItemDecoration)new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(final Rect rect, final View view, final RecyclerView recyclerView, final RecyclerView.State state) {
                    Intrinsics.checkNotNull(rect, StringDecryptor.decrypt(""));
                    Intrinsics.checkNotNull(view, StringDecryptor.decrypt(""));
                    Intrinsics.checkNotNull(recyclerView, StringDecryptor.decrypt(""));
                    Intrinsics.checkNotNull(state, StringDecryptor.decrypt(""));
                    super.getItemOffsets(rect, view, recyclerView, state);
                    // Left margin before the first tab only
                    if (recyclerView.getChildAdapterPosition(view) == 0) {
                        final Context context = recyclerView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
                        // 16 dp is converted by DisplayUtils and truncated to whole pixels by the
                        // int cast.
                        rect.left = (int)DisplayUtils.dpToPx(context, 16.0f);
                    }
                }
            });
        }
        // When the inherited hasBackButton returns true, the back arrow is shown, and tapping it
        // finishes the host activity through onBackClick.
        if (this.hasBackButton()) {
            final View backRoot = this.getView();
            ((ImageView) (backRoot == null ? null : backRoot.findViewById(IdResources.ivBack))).setVisibility(View.VISIBLE);
            final View clickRoot = this.getView();
            ((ImageView) (clickRoot == null ? null : clickRoot.findViewById(IdResources.ivBack)))
                    .setOnClickListener(v -> WallpaperFragment.onBackClick(WallpaperFragment.this, v));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // loaded is set before loadPage runs, so even a load dropped by the readiness check is not
        // repeated on later resumes; loadData is then the only path here that tries again.
        if (!this.loaded) {
            this.loaded = true;
            this.loadPage();
            EventTracker.trackWithDefaults(StringDecryptor.decrypt(""), null, null, null, null, null, null, null, null, null, null, 2046, null);
        }
    }

    @Override
    public void loadData() {
        // This flag is written as true on every loadData call, including calls that do not reload.
        MultiProcessPrefs.putBoolean(AppInfo.getContext(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true);
        // A tab set that is already built is kept; only a missing or empty list triggers a new
        // request.
        if (this.categories == null || this.categories.isEmpty()) {
            this.loadPage();
        }
    }

    public final void loadPage() {
        if (this.debugLog) {
            Log.d(this.TAG, StringDecryptor.decrypt(""));
        }
        // isReady comes from LazyFragment; when it is false the request is skipped without any
        // retry or failure view.
        if (!this.isReady()) {
            return;
        }
        (this.pageLoader = new PhotoAdapter()).loadDefaultAttachments(new PhotoAdapter.PhotoActionListener<List<Attachment>>() {
            @Override
            public void onFail(int code, final String s) {
                // The callback can arrive later than the request, so readiness is checked again
                // before any view is touched.
                if (WallpaperFragment.canLoad(WallpaperFragment.this)) {
                    WallpaperFragment.onLoadFailed(WallpaperFragment.this);
                }
            }

            @Override
            public void onSuccess(final List<Attachment> list) {
                Intrinsics.checkNotNull(list, StringDecryptor.decrypt(""));
                if (WallpaperFragment.canLoad(WallpaperFragment.this)) {
                    // The strip and pager are made visible first, then filled with the received
                    // categories.
                    WallpaperFragment.onLoadSuccess(WallpaperFragment.this);
                    WallpaperFragment.showCategoriesOf(WallpaperFragment.this, list);
                }
            }

        });
    }

    /**
     * The strip and the pager are built from the same list, so a position in either one is the
     * same list index, which is what lets both handlers use one index for both.
     */
    public final void setupTabs(final List<Attachment> categories) {
        this.categories = categories;
        final TabAdapter tabAdapter = new TabAdapter(categories, false);
        // getOrNull returns null on an empty list, so nothing is marked selected, but both
        // adapters are still set.
        final Attachment attachment = (Attachment)CollectionsKt.getOrNull(categories, 0);
        if (attachment != null) {
            attachment.setSelected(true);
        }
        // The click handler captures this list and this adapter, so later clicks always act on the
        // tab set built here.
        tabAdapter.setOnItemClickListener((position, name) -> WallpaperFragment.onTabClicked(categories, tabAdapter, WallpaperFragment.this, position, name));
        final View root = this.getView();
        final RecyclerView recyclerView = (RecyclerView) (root == null ? null : root.findViewById(IdResources.rv_tab_Classify));
        if (recyclerView != null) {
            recyclerView.setAdapter((RecyclerView.Adapter)tabAdapter);
        }
        final FragmentManager childFragmentManager = WallpaperFragment.this.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, StringDecryptor.decrypt(""));
        // Pages are created through the child fragment manager, so they are nested fragments of
        // this one; the 0 argument is passed through unchanged.
        final TabPagerAdapter adapter = new TabPagerAdapter(categories, childFragmentManager, 0);
        final View pagerRoot = this.getView();
        final ViewPager viewPager = (ViewPager) (pagerRoot == null ? null : pagerRoot.findViewById(IdResources.vp_template));
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
        }
        final View pagerRoot2 = this.getView();
        final ViewPager viewPager2 = (ViewPager) (pagerRoot2 == null ? null : pagerRoot2.findViewById(IdResources.vp_template));
        if (viewPager2 != null) {
            // The listener below is added after this call, so this initial selection is not
            // reported and selectedIndex stays -1.
            viewPager2.setCurrentItem(0);
        }
        final View pagerRoot3 = this.getView();
        final ViewPager viewPager3 = (ViewPager) (pagerRoot3 == null ? null : pagerRoot3.findViewById(IdResources.vp_template));
        if (viewPager3 != null) {
            // Only onPageSelected does work: it syncs the tab highlight, retries the page's list
            // if needed, tracks the change and stores the index.
            viewPager3.addOnPageChangeListener((ViewPager.OnPageChangeListener)new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(final int n) {
                }

                @Override
                public void onPageScrolled(final int n, final float n2, final int n3) {
                }

                @Override
                public void onPageSelected(final int n) {
                    // For three categories and n = 1, the loop below leaves the flags false, true,
                    // false.
                    final Attachment attachment = (Attachment)CollectionsKt.getOrNull(categories, n);
                    if (attachment != null) {
                        attachment.setSelected(true);
                    }
                    // n2 is the position of the element returned by next(), so exactly the element
                    // at n ends up selected.
                    Iterator<Attachment> iterator = categories.iterator();
                    int n2 = 0;
                    while (iterator.hasNext()) {
                        final int n3 = n2 + 1;
                        iterator.next().setSelected(n2 == n);
                        n2 = n3;
                    }
                    final View root = WallpaperFragment.this.getView();
                    ((RecyclerView) (root == null ? null : root.findViewById(IdResources.rv_tab_Classify)))
                            .smoothScrollToPosition(n);
                    Attachment attachment3 = categories.get(n);
                    attachment3.setSelected(true);
                    Iterator<Attachment> iterator2 = categories.iterator();
                    int n4 = 0;
                    while (iterator2.hasNext()) {
                        final int n5 = n4 + 1;
                        iterator2.next().setSelected(n4 == n);
                        n4 = n5;
                    }
                    // Redraws every tab so the highlight follows the flags just set.
                    tabAdapter.notifyDataSetChanged();
                    Attachment attachment4 = (Attachment)CollectionsKt.getOrNull(categories, n);
                    if (attachment4 != null) {
                        // Looks up the page by category id; only a WallpaperListFragment is asked
                        // to retry, and a null or other fragment is ignored.
                        final Fragment fragment = adapter.getFragment(attachment4.getId());
                        if (fragment instanceof WallpaperListFragment) {
                            ((WallpaperListFragment)fragment).retryIfNeeded();
                        }
                    }
                    // Report only when the page actually changed
                    if (WallpaperFragment.this.getSelectedIndex() != n) {
                        final String decrypt = StringDecryptor.decrypt("FgtVOR0AGlwnMhELXjA=");
                        final String decrypt2 = StringDecryptor.decrypt("FgtVOR0AGlwn");
                        final Attachment attachment5 = (Attachment)CollectionsKt.getOrNull(categories, n);
                        // The event carries the name of the category at n, or null when no
                        // category exists at that index.
                        EventTracker.track(decrypt, null, decrypt2, null, null, null, null, null, null, null, (attachment5 == null) ? null : attachment5.getName(), null, null, null, null, null, null, 130042, null);
                    }
                    // Stored after the comparison, so the check sees the previous page; selecting
                    // page 2 twice in a row reports once.
                    WallpaperFragment.this.setSelectedIndex(n);
                }
            });
        }
    }

    public final void setSelectedIndex(final int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onDestroyView() {
        // Clearing the pager listeners drops the page handler added by setupTabs, and resetting
        // loaded makes the next onResume request the list and track the event again.
        super.onDestroyView();
        final View root = this.getView();
        final ViewPager viewPager = (ViewPager) (root == null ? null : root.findViewById(IdResources.vp_template));
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
        this.loaded = false;
    }

    /**
     * Shows both placeholder views plus the failure icon and text, and removes the strip and pager
     * from layout with GONE; showContent applies the exact inverse.
     */
    public final void showFailure() {
        View root = this.getView();
        final View zhanwei_01 = root == null ? null : root.findViewById(IdResources.zhanwei_01);
        if (zhanwei_01 != null) {
            zhanwei_01.setVisibility(View.VISIBLE);
        }
        root = this.getView();
        final View zhanwei_2 = root == null ? null : root.findViewById(IdResources.zhanwei_02);
        if (zhanwei_2 != null) {
            zhanwei_2.setVisibility(View.VISIBLE);
        }
        root = this.getView();
        final ImageView imageView = (ImageView) (root == null ? null : root.findViewById(IdResources.fail_iv));
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        root = this.getView();
        final TextView textView = (TextView) (root == null ? null : root.findViewById(IdResources.fail_tv));
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        root = this.getView();
        final RecyclerView recyclerView = (RecyclerView) (root == null ? null : root.findViewById(IdResources.rv_tab_Classify));
        if (recyclerView != null) {
            ((android.view.View)recyclerView).setVisibility(View.GONE);
        }
        root = this.getView();
        final ViewPager viewPager = (ViewPager) (root == null ? null : root.findViewById(IdResources.vp_template));
        if (viewPager != null) {
            ((android.view.View)viewPager).setVisibility(View.GONE);
        }
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * Every view that showFailure shows is hidden here, and the strip and pager are shown again.
     */
    public final void showContent() {
        View root = this.getView();
        final View zhanwei_01 = root == null ? null : root.findViewById(IdResources.zhanwei_01);
        if (zhanwei_01 != null) {
            zhanwei_01.setVisibility(View.GONE);
        }
        root = this.getView();
        final View zhanwei_2 = root == null ? null : root.findViewById(IdResources.zhanwei_02);
        if (zhanwei_2 != null) {
            zhanwei_2.setVisibility(View.GONE);
        }
        root = this.getView();
        final ImageView imageView = (ImageView) (root == null ? null : root.findViewById(IdResources.fail_iv));
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        root = this.getView();
        final TextView textView = (TextView) (root == null ? null : root.findViewById(IdResources.fail_tv));
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
        root = this.getView();
        final RecyclerView recyclerView = (RecyclerView) (root == null ? null : root.findViewById(IdResources.rv_tab_Classify));
        if (recyclerView != null) {
            ((android.view.View)recyclerView).setVisibility(View.VISIBLE);
        }
        root = this.getView();
        final ViewPager viewPager = (ViewPager) (root == null ? null : root.findViewById(IdResources.vp_template));
        if (viewPager != null) {
            ((android.view.View)viewPager).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Animates the pager to the page; when the page changes, the pager's onPageSelected handler
     * does the tracking and stores selectedIndex.
     */
    public static final void selectPage(final WallpaperFragment wallpaperFragment, final int currentItem) {
        Intrinsics.checkNotNull(wallpaperFragment, StringDecryptor.decrypt(""));
        final View root = wallpaperFragment.getView();
        ((ViewPager) (root == null ? null : root.findViewById(IdResources.vp_template))).setCurrentItem(currentItem, true);
    }

    /**
     * This and the next two helpers only forward the load results to setupTabs, showContent and
     * showFailure.
     */
    public static final void showCategoriesOf(final WallpaperFragment wallpaperFragment, final List<Attachment> list) {
        wallpaperFragment.setupTabs(list);
    }

    public static final void onLoadSuccess(final WallpaperFragment wallpaperFragment) {
        wallpaperFragment.showContent();
    }

    public static final void onLoadFailed(final WallpaperFragment wallpaperFragment) {
        wallpaperFragment.showFailure();
    }

    public static final void onBackClick(final WallpaperFragment wallpaperFragment, final View view) {
        Intrinsics.checkNotNull(wallpaperFragment, StringDecryptor.decrypt(""));
        // getActivity is null when the fragment is detached, and then the click does nothing.
        final Activity activity = wallpaperFragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Used by both load callbacks so a late response does not touch a fragment that is no longer
     * ready.
     */
    public static final boolean canLoad(final WallpaperFragment wallpaperFragment) {
        return wallpaperFragment.isReady();
    }

    /**
     * Marks the clicked tab as selected and redraws the strip, then asks the pager to show the
     * same index. If that index is already the current page, ViewPager does not call
     * onPageSelected, so no event is tracked and selectedIndex stays as it was.
     */
    public static final void onTabClicked(final List<Attachment> list, final TabAdapter tabAdapter, final WallpaperFragment wallpaperFragment, final int n, final String name) {
        Intrinsics.checkNotNull(list, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNull(tabAdapter, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNull(wallpaperFragment, StringDecryptor.decrypt(""));
        final Attachment attachment2 = (Attachment)CollectionsKt.getOrNull(list, n);
        if (attachment2 != null) {
            attachment2.setSelected(true);
        }
        int n2 = 0;
        final Iterator<Attachment> iterator = list.iterator();
        // n2 counts list positions from 0, so only the clicked index keeps a true flag.
        while (iterator.hasNext()) {
            iterator.next().setSelected(n2 == n);
            ++n2;
        }
        tabAdapter.notifyDataSetChanged();
        final View root = wallpaperFragment.getView();
        final ViewPager viewPager = (ViewPager) (root == null ? null : root.findViewById(IdResources.vp_template));
        if (viewPager != null) {
            // Posting runs the page change after the current click handling has finished, on the
            // pager's message queue.
            viewPager.post(() -> selectPage(wallpaperFragment, n));
        }
    }
}
