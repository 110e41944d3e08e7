/*
 * Runs a panel page that shows background and sticker pickers as tabs over a non-swipeable pager
 * held in a draggable container. On inflation it wires the close and apply buttons, drag callbacks
 * and tab-to-pager syncing to the presenter. It then builds the tabs, either at once or after a
 * background query for sticker albums sets forwardBitsO. The pageType passed to the constructor
 * decides which fragments and tab titles setupTabs creates, and every fragment reports back
 * through the shared stickerListener. viewReady gates presenter calls between onViewInflated and
 * onViewDestroyed, which tears the pager down.
 */
package app.main.editor.page.menu.pager.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import bolts.Task;

import ui.widget.tab.TabBarLayout;

import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;
import java.util.List;

import valrirel.DragViewLayout;
import valrirel.NoScrollViewPager;
import valrirel.StateChangeSource;

import app.ui.animation.AnimationHelper;
import app.ui.lifecycle.BasePage;
import app.album.image.MediaStoreHelper;
import app.gallery.picture.model.Picture;
import app.download.ids.task.DownloadTask;
import app.download.ids.callback.TaskInfo;
import app.camera.studio.feature.resource.data.model.context.AppContext;
import app.main.editor.page.common.tracking.EventTracker;
import app.ui.contract.PageCursor;
import core.common.ui.view.StatusBarUtils;
import app.main.editor.page.menu.pager.adapter.fragment.BackgroundFragment;
import app.main.editor.page.menu.pager.adapter.fragment.StickerFragment;

public class StringDecoder extends BasePage<PageCursor> implements View.OnClickListener {
    public TabBarLayout tabLayout;
    /**
     * Filled only by setupTabs, which clears it first; the same list is handed to the adapter, so
     * its order matches tab and pager positions.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public Context context;
    public DragViewLayout dragView;
    /**
     * Null until setupTabs runs and again after onViewDestroyed, which is why every caller checks
     * it first.
     */
    public ConstructorMarker pagerAdapter;
    public NoScrollViewPager viewPager;
    /**
     * True from the end of onViewInflated until onViewDestroyed; stray fragment events and the
     * async tab build are ignored outside that window.
     */
    public boolean viewReady;
    /**
     * setupTabs handles only 0, 1 and 4; any other value yields an empty tab bar and an adapter
     * over no fragments.
     */
    public int pageType;
    /**
     * Shared by every fragment setupTabs creates, so all picks and removals reach the presenter
     * with this page's pageType.
     */
    public Sticker stickerListener = new Sticker() {
        @Override
        public void onRefresh() {
            if (presenter != null) presenter.onLoad();
        }

        @Override
        public void onStickerAdded(AppContext editRendererBean, int source) {
            if (viewReady && presenter != null) presenter.onItemClicked(editRendererBean, pageType, source);
            // Runs even when viewReady is false, telling the adapter which page is showing after
            // each add.
            if (pagerAdapter != null) pagerAdapter.setPosition(viewPager.getCurrentItem());
        }

        @Override
        public void onStickerRemoved(AppContext editRendererBean) {
            // A null bean is dropped here rather than passed on to the presenter.
            if (viewReady && presenter != null && editRendererBean != null) presenter.onBind(editRendererBean, StringDecoder.this);
        }
    };
    /**
     * Read only for pageType 0, where true leaves just the background tab and drops the sticker
     * tab.
     */
    public boolean showBackground = false;
    /**
     * Set by loadForwardBits when at least one sticker album exists; it adds a second tab for
     * pageType 1 and lets a later inflation skip the query.
     */
    public boolean forwardBitsO = false;

    public StringDecoder(int type) {
        pageType = type;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close view and the apply view share this listener; any other id is ignored.
        if (id == R.id.jf) {
            // In mode 23105 the panel is closed through an animation
            if (pageState.id != 23105) {
                if (presenter != null) presenter.close();
            } else {
                AnimationHelper.slideDownOut(rootView, () -> {
                    if (presenter != null) presenter.close();
                });
            }
        } else if (id == R.id.anq) {
            if (presenter != null) presenter.onApply();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Safe to call before the tabs exist or after teardown, since it does nothing without an
     * adapter.
     */
    public void releaseAdapter() {
        if (pagerAdapter != null) {
            pagerAdapter.release();
        }
    }

    @Override
    public void onViewInflated() {
        context = rootView.getContext();
        tabLayout = rootView.findViewById(R.id.f0);
        dragView = rootView.findViewById(R.id.b84);
        // The pager is built in code rather than inflated, so it gets a generated id; views that
        // host fragments need a real id.
        viewPager = new NoScrollViewPager(rootView.getContext());
        viewPager.setId(View.generateViewId());
        // With swiping off, pages change only through tab taps, which keeps the tab bar and pager
        // in step.
        viewPager.setNoScroll(true);
        viewPager.setBackgroundColor(ContextCompat.getColor(context, org.lorvaria.mediation.ssp.R.color.white));
        dragView.setDragContent(viewPager);
        View closeView = rootView.findViewById(R.id.jf);
        rootView.findViewById(R.id.anq).setOnClickListener(this);
        closeView.setOnClickListener(this);
        dragView.setDragEnable(true);
        dragView.setOnStateChangeListener(new StateChangeSource.OnStateChangeListener() {
            @Override
            public void onDragScrolled(int lastState, float percent, int deltaY) {
                if (presenter != null) presenter.onProgress(lastState, percent, deltaY);
            }

            @Override
            public void onStateChanged(int pageState) {
                if (presenter != null) presenter.onCursorChanged(pageState);
                // State 0 is skipped; any other drag state makes the adapter run onSelected. The
                // parameter shadows the page's own pageState field used in onClick.
                if (pageState != 0 && viewPager != null) {
                    PagerAdapter pagerAdapter = viewPager.getAdapter();
                    if (pagerAdapter instanceof ConstructorMarker) {
                        ((ConstructorMarker) pagerAdapter).onSelected();
                    }
                }
            }
        });
        // One-shot listener that removes itself on the first layout pass and does nothing else.
        dragView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (dragView == null) return;
                dragView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        rootView.findViewById(R.id.et).setBackgroundColor(context.getResources().getColor(org.lorvaria.mediation.ssp.R.color.white));
        tabLayout.setOnTabSelectListener(new TabBarLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The pager may already be gone after teardown, so a late tap is dropped.
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Positions are clamped into three tabs: a negative index selects tab 0, and index
                // 5 would select tab 2.
                if (i <= 0) {
                    tabLayout.setCurrentTab(0);
                    reportPage(0);
                } else if (i == 1) {
                    tabLayout.setCurrentTab(1);
                    reportPage(1);
                } else {
                    tabLayout.setCurrentTab(2);
                    reportPage(2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The presenter hears the page type before viewReady turns true, so sticker events cannot
        // reach it ahead of this call.
        if (presenter != null) {
            presenter.onStateChanged(pageType);
        }
        viewReady = true;
        // If an earlier query already found albums, tabs are built at once; otherwise the album
        // query runs again on each inflation.
        if (forwardBitsO) {
            setupTabs();
        } else {
            loadForwardBits();
        }
    }

    /**
     * Tracks only for pageType 0. Position 0 with its BackgroundFragment sends 0; position 1 with
     * its StickerFragment sends 2.
     */
    public final void reportPage(int i) {
        if (pageType != 0) return;
        Fragment fragment = pagerAdapter.getItem(i);
        if (fragment instanceof BackgroundFragment) {
            EventTracker.instance.getTracker().trackPage(0);
        } else {
            EventTracker.instance.getTracker().trackPage(2);
        }
    }

    public final void setupTabs() {
        // Clearing first keeps a second call from appending duplicate fragments.
        fragments.clear();
        ArrayList<TaskInfo> items = new ArrayList<>();
        Resources resources = context.getResources();
        switch (pageType) {
            case 0:
                // The break sits inside each branch, so neither one falls through into case 1.
                if (showBackground) {
                    BackgroundFragment backgroundFragment2 = new BackgroundFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("key_is_background", true);
                    backgroundFragment2.setArguments(args);
                    // Each fragment gets a numeric type: 10 and 14 here, 13 and 16 for case 1, 14
                    // for case 4.
                    backgroundFragment2.setType(10);
                    backgroundFragment2.setStickerListener(stickerListener);
                    fragments.add(backgroundFragment2);
                    items.add(new DownloadTask(1, resources.getString(R.string.cr), 0, 0));
                    break;
                } else {
                    BackgroundFragment backgroundFragment = new BackgroundFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("key_is_background", true);
                    backgroundFragment.setArguments(args);
                    backgroundFragment.setType(10);
                    backgroundFragment.setStickerListener(stickerListener);
                    fragments.add(backgroundFragment);

                    StickerFragment fragment = new StickerFragment();
                    fragment.setType(14);
                    fragment.setStickerListener(stickerListener);
                    fragments.add(fragment);

                    items.add(new DownloadTask(1, resources.getString(R.string.cr), 0, 0));
                    items.add(new DownloadTask(1, resources.getString(R.string.x7), 0, 0));
                    break;
                }
            case 1:
                BackgroundFragment fragment = new BackgroundFragment();
                fragment.setType(13);
                fragment.setStickerListener(stickerListener);
                fragments.add(fragment);
                // With no sticker albums, case 1 shows only the background tab.
                if (forwardBitsO) {
                    StickerFragment sticker2 = new StickerFragment();
                    sticker2.setType(16);
                    sticker2.setStickerListener(stickerListener);
                    fragments.add(sticker2);
                    items.add(new DownloadTask(1, resources.getString(R.string.aa4), 0, 0));
                    items.add(new DownloadTask(1, resources.getString(R.string.amo), 0, 0));
                } else {
                    items.add(new DownloadTask(1, resources.getString(R.string.aa4), 0, 0));
                }

                break;
            case 4:
                StickerFragment fragment2 = new StickerFragment();
                fragment2.setType(14);
                fragment2.setStickerListener(stickerListener);
                fragments.add(fragment2);
                items.add(new DownloadTask(1, resources.getString(R.string.b6), 0, 0));
                break;
        }
        // Tab data is added in the same order as fragments, so tab index i maps to fragment i.
        tabLayout.setTabData(items);
        // The cast requires context to be a FragmentActivity; any other context throws here.
        pagerAdapter = new ConstructorMarker(fragments, ((FragmentActivity) context).getSupportFragmentManager());
        // Setting the limit to the page count keeps every fragment alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
    }

    public void syncPage() {
        // A no-op until setupTabs has created the adapter.
        if (pagerAdapter != null) pagerAdapter.setCurrent(viewPager.getCurrentItem());
    }

    @Override
    public void onViewDestroyed() {
        // Cleared first so that the pending continuation in loadForwardBits and sticker callbacks
        // stop acting on a dismantled view.
        viewReady = false;
        rootView = null;
        if (viewPager != null) {
            dragView.removeView(viewPager);
            viewPager.removeAllViews();
            // Setting a new adapter makes the pager release the pages of the old one before the
            // references are nulled.
            viewPager.setAdapter(new app.shared.core.core.core.widget.AppContext());
            viewPager = null;
            pagerAdapter = null;
        }
        fragments.clear();
        context = null;
        // The tracker is released on every teardown, so reportPage after this point would use a
        // released tracker.
        EventTracker.instance.getTracker().release();
    }

    @Override
    public int getLayoutId() {
        return R.layout.xn;
    }

    @Override
    public int getTopOffset(View root) {
        // Content is pushed below the status bar by its height in pixels.
        return StatusBarUtils.getStatusBarHeight(root.getContext());
    }


    /**
     * Ignored until the adapter exists; index follows the fragments order.
     */
    public void setTitle(int index, String title) {
        if (pagerAdapter != null) {
            pagerAdapter.setTitle(index, title);
        }
    }

    // Checks in the background whether any sticker albums exist, then builds the tabs on the UI thread
    public final void loadForwardBits() {
        Task.callInBackground(() -> {
            ArrayList<Picture> list = MediaStoreHelper.getStickerAlbums(CameraApp.getGlobalContext());
            // An empty or null album list leaves the flag false, so case 1 shows a single tab.
            forwardBitsO = list != null && list.size() > 0;
            return null;
        }).continueWith(task -> {
            // A failed query returns early without building any tabs.
            if (task.isFaulted()) {
                return null;
            }
            // The panel may have been closed while the query ran.
            if (!viewReady) {
                return null;
            }
            // setupTabs runs here on the UI thread, which the tab bar and pager views require.
            setupTabs();
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
