/*
 * Builds a tabbed picker whose pages sit in a non-swipeable ViewPager hosted inside a draggable
 * container, with the page set chosen by an integer mode. On view inflation it wires the tab bar,
 * pager and drag view together, then either builds the pages at once or first checks for sticker
 * albums in the background and builds them on the UI thread. Tab taps move the pager, and pager
 * selection moves the tab highlight back. Page, drag and click events are forwarded to the host
 * operation object, but only while the attached flag shows the view is alive.
 */
package app.feature.core.module.ui.picker.pager;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.shared.core.core.core.widget.AppContext;
import app.ui.lifecycle.BasePage;
import app.ui.animation.AnimationHelper;
import app.gallery.picture.model.Picture;
import app.album.image.MediaStoreHelper;
import app.download.ids.task.DownloadTask;
import app.download.ids.callback.TaskInfo;
import app.feature.core.module.service.feature.EventTracker;
import app.ui.page.api.Page;
import app.ui.contract.PageCursor;
import app.feature.core.module.ui.picker.pager.picker.FilterFragment;
import app.feature.core.module.ui.picker.pager.picker.PictureFragment;
import core.common.ui.view.StatusBarUtils;

import bolts.Continuation;
import bolts.Task;

import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import valrirel.DragViewLayout;
import valrirel.NoScrollViewPager;
import valrirel.StateChangeSource;

import ui.widget.tab.TabBarLayout;

public class TabbedPagerFragment extends BasePage<PageCursor> implements View.OnClickListener {
    public Context context;
    public TabBarLayout tabLayout;
    /**
     * Null until setupPages runs and again after onDestroyView, so every use is null-checked.
     */
    public ConstructorMarker pagerAdapter;
    public NoScrollViewPager viewPager;
    public DragViewLayout dragView;
    /**
     * Picks the page set built in setupPages; changing it with setMode after pages exist has no
     * effect until setupPages runs again.
     */
    public int mode;
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Read only in onViewInflated, so setTopVisible must be called before the view is inflated to
     * change the close button.
     */
    public boolean topVisible = false;

    /**
     * Shared by every page that setupPages creates, so page events from any tab reach the host
     * through this one object.
     */
    public Sticker stickerCallback = new Sticker() {
        @Override
        public void onPageStateChanged(Page page, int state) {
            // Forwards the state with this fragment's mode so the host knows which page set raised
            // it.
            if (attached && operation != null)
                operation.bindPage(page, mode, state);

            if (pagerAdapter != null) {
                pagerAdapter.onPageChanged(viewPager.getCurrentItem());
            }
        }

        @Override
        public void onPageShown(Page page) {
            if (attached && operation != null && page != null) {
                operation.attachPage(page, TabbedPagerFragment.this);
            }
        }

        @Override
        public void onPageReset() {
            DimenUtils.register(this);
        }
    };

    // When set, mode 0 shows only the first page
    public boolean singlePage;

    /**
     * Written on a background thread in loadStickerAlbums and read on the UI thread afterwards;
     * once true it stays cached, so a later inflation skips the query.
     */
    public boolean hasStickerAlbums = false;
    /**
     * Set true only at the end of onViewInflated and false first in onDestroyView; callbacks check
     * it so nothing touches views that were torn down.
     */
    public boolean attached;

    public TabbedPagerFragment(int mode) {
        this.mode = mode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.xn;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Does nothing before the pages are built or after the view is destroyed, because pagerAdapter
     * is null then.
     */
    public void refreshCurrentPage() {
        if (pagerAdapter != null) {
            pagerAdapter.setCurrentPage(viewPager.getCurrentItem());
        }
    }

    public final void loadStickerAlbums() {
        // Query the albums off the UI thread, then build the pages
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                ArrayList<Picture> stickerAlbums = MediaStoreHelper.getStickerAlbums(CameraApp.getGlobalContext());
                // A null or empty result both count as no albums.
                hasStickerAlbums = stickerAlbums != null && stickerAlbums.size() > 0;
                return null;
            }
        }).continueWith(new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) throws Exception {
                // Skips page building if the query threw or the view was destroyed while it ran,
                // since setupPages needs context, tabLayout and viewPager.
                if (task.isFaulted() || !attached) {
                    return null;
                }
                // Pages are built even when no albums were found; the flag only decides which tabs
                // appear in mode 1.
                setupPages();

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onViewInflated() {
        this.context = rootView.getContext();
        this.tabLayout = rootView.findViewById(R.id.f0);

        dragView = rootView.findViewById(R.id.b84);
        // The pager is created in code rather than inflated, so it needs a generated id for the
        // fragment manager to attach page fragments to it.
        viewPager = new NoScrollViewPager(rootView.getContext());
        // Pager in drag view
        viewPager.setId(View.generateViewId());
        viewPager.setNoScroll(true);
        viewPager.setBackgroundColor(ContextCompat.getColor(context, org.lorvaria.mediation.ssp.R.color.white));
        dragView.setContentView(viewPager);

        dragView.setDragEnable(true);
        dragView.setOnStateChangeListener(new StateChangeSource.OnStateChangeListener() {
            @Override
            public void onDragScrolled(int position, float positionOffsetPixels, int totalHeight) {
                if (operation != null)
                    operation.onPageScrolled(position, positionOffsetPixels, totalHeight);
            }

            @Override
            public void onStateChanged(int state) {
                if (operation != null)
                    operation.onStateChanged(state);

                // Any non-idle state refreshes the selected page
                if (state != 0) {
                    if (viewPager != null) {
                        PagerAdapter adapter = viewPager.getAdapter();
                        if (adapter instanceof ConstructorMarker)
                            ((ConstructorMarker) adapter).onPageSelected();
                    }
                }
            }
        });
        // Removes itself on the first layout pass; the null check covers a pass arriving after the
        // view was torn down.
        dragView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (dragView == null) {
                    return;
                }
                dragView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        rootView.findViewById(R.id.et)
                .setBackgroundColor(context.getResources().getColor(org.lorvaria.mediation.ssp.R.color.white));

        tabLayout.setOnTabSelectListener(new TabBarLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clamps the position to tabs 0 to 2, so position 4 highlights tab 2 and position
                // -1 highlights tab 0.
                if (position <= 0) {
                    tabLayout.setCurrentTab(0);
                    onPageSelectedAt(0);
                } else if (position == 1) {
                    tabLayout.setCurrentTab(1);
                    onPageSelectedAt(1);
                } else {
                    tabLayout.setCurrentTab(2);
                    onPageSelectedAt(2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        View jf = rootView.findViewById(R.id.jf);
        rootView.findViewById(R.id.anq).setOnClickListener(this);
        jf.setOnClickListener(this);
        if (pageState != null) {
            // Page type 23105 shows the close button only when requested
            if (pageState.id == 23105) {
                if (topVisible) {
                    jf.setVisibility(View.VISIBLE);
                } else {
                    jf.setVisibility(View.GONE);
                }
            } else {
                jf.setVisibility(View.VISIBLE);
            }
        }
        // The host learns the mode before any pages exist, and attached is set only afterwards so
        // page callbacks are ignored until setup is done.
        if (operation != null)
            operation.initMode(mode);
        attached = true;

        if (hasStickerAlbums) {
            setupPages();
        } else {
            loadStickerAlbums();
        }
    }

    /**
     * Requires onViewInflated to have run and the context to be a FragmentActivity, because of the
     * cast below. Each case adds one tab entry per page in the same order, so tab index i matches
     * pager position i. A mode outside 0 to 3 leaves both lists empty.
     */
    public final void setupPages() {
        // Clearing first lets a rebuild replace the previous pages instead of appending to them.
        fragments.clear();
        ArrayList<TaskInfo> tabs = new ArrayList<>();
        Resources resources = context.getResources();
        switch (mode) {
            case 0: {
                // For example, mode 0 without singlePage yields two pages and two tabs; with it,
                // one of each.
                if (singlePage) {
                    FilterFragment filters = new FilterFragment();
                    filters.setPageType(10);
                    filters.setStickerCallback(stickerCallback);
                    fragments.add(filters);
                    tabs.add(new DownloadTask(1,
                            resources.getString(R.string.cr), 0, 0));
                } else {
                    FilterFragment filters = new FilterFragment();
                    filters.setPageType(10);
                    filters.setStickerCallback(stickerCallback);
                    fragments.add(filters);
                    PictureFragment recent = new PictureFragment();
                    recent.setTitle(14);
                    recent.setListener(stickerCallback);
                    fragments.add(recent);
                    tabs.add(new DownloadTask(1,
                            resources.getString(R.string.cr), 0, 0));
                    tabs.add(new DownloadTask(1,
                            resources.getString(R.string.x7), 0, 0));
                }
                break;
            }

            case 1: {
                FilterFragment filters = new FilterFragment();
                filters.setPageType(13);
                filters.setStickerCallback(stickerCallback);
                fragments.add(filters);
                // Mode 1 adds the second page and its tab only when the background query found
                // sticker albums.
                if (hasStickerAlbums) {
                    PictureFragment recent = new PictureFragment();
                    recent.setTitle(16);
                    recent.setListener(stickerCallback);
                    fragments.add(recent);
                    tabs.add(new DownloadTask(1,
                            resources.getString(R.string.aa4), 0, 0));
                    tabs.add(new DownloadTask(1,
                            resources.getString(R.string.amo), 0, 0));
                } else {
                    tabs.add(new DownloadTask(1,
                            resources.getString(R.string.aa4), 0, 0));
                }
                break;
            }

            case 2: {
                FilterFragment stickerVert = new FilterFragment();
                stickerVert.setPageType(13);
                stickerVert.setStickerCallback(stickerCallback);
                fragments.add(stickerVert);

                tabs.add(new DownloadTask(1,
                        resources.getString(R.string.aa4), 0, 0));
                break;
            }

            case 3: {
                PictureFragment recent = new PictureFragment();
                recent.setTitle(16);
                recent.setListener(stickerCallback);
                fragments.add(recent);
                tabs.add(new DownloadTask(1,
                        resources.getString(R.string.amo), 0, 0));
                break;
            }
        }

        tabLayout.setTabData(tabs);
        pagerAdapter = new ConstructorMarker(fragments, ((FragmentActivity) context).getSupportFragmentManager());
        // A limit equal to the page count keeps every page alive, so switching tabs never
        // recreates a page; for two pages the limit is 2.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Only mode 0 reports the selected page type; it assumes setupPages has run, since
     * pagerAdapter is dereferenced without a null check.
     */
    public final void onPageSelectedAt(int i) {
        if (mode != 0)
            return;

        if (pagerAdapter.getItem(i) instanceof FilterFragment) {
            // A filter page reports 0 and any other page reports 2.
            EventTracker.Companion.getInstance().setCurrentItem(0);
        } else {
            EventTracker.Companion.getInstance().setCurrentItem(2);
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared first so a background album query still in flight sees the view as gone and
        // skips setupPages.
        attached = false;
        rootView = null;

        // Detach the pager and drop its pages
        if (viewPager != null) {
            // dragView is assumed non-null here, as it is set alongside viewPager in
            // onViewInflated.
            dragView.removeView(viewPager);
            viewPager.removeAllViews();
            // The pager's adapter is replaced with a new AppContext instance before the pager and
            // pagerAdapter references are dropped.
            viewPager.setAdapter(new AppContext());
            viewPager = null;
            pagerAdapter = null;
        }

        context = null;
        // Releases the tracker whose current item onPageSelectedAt sets.
        EventTracker.Companion.getInstance().release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jf: {
                // For page id 23105 the host close runs from the callback passed to
                // AnimationHelper.animate on the root view, while other pages close at once.
                if (pageState != null && pageState.id == 23105) {
                    AnimationHelper.animate(rootView, () -> {
                        if (operation != null)
                            operation.close();
                    });
                } else {
                    if (operation != null)
                        operation.close();
                }
                break;
            }

            case R.id.anq: {
                // The anq view triggers the host's back action, separate from the close path
                // above.
                if (operation != null)
                    operation.onBack();
                break;
            }
        }
    }

    @Override
    public int getStatusBarHeight(View view) {
        // Measures from the given view's context, so it works for any attached view and not only
        // the root.
        return StatusBarUtils.getStatusBarHeight(view.getContext());
    }

    public void setTopVisible(boolean topVisible) {
        this.topVisible = topVisible;
    }

    /**
     * Takes effect at the next setupPages call; onPageSelectedAt reads the new value at once.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
