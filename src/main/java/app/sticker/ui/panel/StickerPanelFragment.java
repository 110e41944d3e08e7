/*
 * Shows a sticker picker panel. On inflation it binds its views and asks StickerPageLoader for
 * sticker categories, and switches the ExceptionLayout between the loading, data, empty,
 * no-network and error states as results arrive. Each category becomes a StickerTabConfig and a
 * GridPageFragment inside a ViewPager linked to the TabLayout, and the configs are gathered into a
 * StickerTabManager keyed by category id. Grid scrolls load sticker pages, and taps start
 * downloads; both report back through that manager. A finished download of the last tapped sticker
 * is handed to the listener and logged. The viewReady flag, cleared in onDetach with the view
 * fields, lets late callbacks drop their results.
 */
package app.sticker.ui.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import valrirel.ExceptionLayout;

import app.ui.animation.AnimationHelper;
import app.ui.page.model.PageState;
import app.ui.lifecycle.BasePage;
import app.camera.edit.cutout.common.StickerTabManager;
import app.camera.edit.cutout.common.download.DownloadListener;
import app.download.task.DownloadTaskHelper;
import app.camera.edit.cutout.common.listener.OnStickerActionListener;
import app.camera.edit.cutout.common.sticker.api.StatusCode;
import app.camera.edit.cutout.common.sticker.material.api.StickerPageCallback;
import app.camera.edit.cutout.common.sticker.material.loader.StickerDownloader;
import app.camera.edit.cutout.common.sticker.material.model.StickerItem;
import app.camera.edit.cutout.common.sticker.material.model.StickerListItem;
import app.camera.edit.cutout.common.sticker.material.model.StickerPageLoader;
import app.camera.edit.cutout.common.sticker.model.ActionKeys;
import app.camera.edit.cutout.common.tab.StickerTabConfig;
import app.editor.panel.edit.view.tool.StickerPanelListener;
import app.camera.edit.cutout.stats.Sticker;
import app.camera.core.common.util.DisplayUtils;
import app.download.service.DownloadTask;

public class StickerPanelFragment extends BasePage<StickerPanelListener>
        implements View.OnClickListener, ExceptionLayout.ReloadListener {
    /**
     * Number of stickers requested per call in dispatchStickerEvent.
     */
    public static final Integer PAGE_SIZE = 7;
    public TabLayout tabLayout;
    public ExceptionLayout exceptionLayout;
    public ViewPager viewPager;
    public Context context;
    public StickerTabManager adapter;
    /**
     * Id of the sticker tapped most recently. Only a download whose item id matches it is applied,
     * and it is reset to empty once applied.
     */
    public String pendingPath = "";
    /**
     * Assigned in setState and passed to every tab config and stats event, so it stays null until
     * setState runs.
     */
    public String pageName;
    /**
     * True from onViewInflated until onDetach. Callbacks check it before touching views or the
     * manager.
     */
    public boolean viewReady = false;

    @Override
    public int getLayoutId() {
        return R.layout.a3z;
    }

    @Override
    public void onViewInflated() {
        // Set before startLoading so that a category result arriving at once is not discarded by
        // the guard.
        viewReady = true;
        context = contentView.getContext();
        tabLayout = (TabLayout) contentView.findViewById(R.id.au_);
        exceptionLayout = (ExceptionLayout) contentView.findViewById(R.id.ol);
        viewPager = (ViewPager) contentView.findViewById(R.id.b8c);
        exceptionLayout.setReloadOnclickListener(this);
        contentView.findViewById(R.id.anq).setOnClickListener(this);
        contentView.findViewById(R.id.jf).setOnClickListener(this);
        // Must follow the findViewById calls, because loading reads exceptionLayout and context.
        startLoading();

        if (null != operation) {
            operation.onScrollStart(4);
        }
    }

    public void onPageSelected() {
    }

    @Override
    public void setState(PageState pageState) {
        this.pageState = pageState;
        this.pageName = "cutout_edit_page";
    }

    public final void startLoading() {
        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.LOADING);
        loadInitialData();
    }

    public final void loadInitialData() {
        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.LOADING);
        // Success builds the tabs and each failure code maps to one layout state. Results that
        // arrive after onDetach are ignored.
        StickerPageLoader.Companion.loadCategories(context, 4, new StickerPageCallback<List<ActionKeys>>() {
            @Override
            public void onSuccess(List<ActionKeys> data, boolean hasMore) {
                if (!isViewReady()) return;
                setupTabs(data, hasMore);
            }

            @Override
            public void onError(StatusCode statusCode) {
                if (!isViewReady()) return;
                // For example, CODE_NO_NETWORK shows NO_NET, and CODE_DATA_NULL shows EMPTY. Every
                // other code, listed or not, shows ERROR.
                switch (statusCode) {
                    case CODE_DATA_NULL:
                        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.EMPTY);
                        break;
                    case CODE_NO_NETWORK:
                        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.NO_NET);
                        break;
                    case CODE_REQUEST_ERROR:
                    case CODE_RESPONSE_SERVICE_ERROR:
                    case CODE_RESPONSE_NOT_OK:
                    case CODE_PAGE_SIZE_ERROR:
                    case CODE_UN_KNOW:
                    default:
                        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.ERROR);
                        break;
                }
            }
        });
    }

    /**
     * Builds one grid page per category and the shared manager. If a category id repeats, the map
     * keeps only the later config, but both pages are still added.
     */
    public final void setupTabs(List<ActionKeys> data, Boolean hasMore) {
        if (!isViewReady()) return;
        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.DATA);
        ArrayList<GridPageFragment> pages = new ArrayList<>();
        HashMap<Integer, StickerTabConfig> map = new HashMap<>();
        for (ActionKeys action : data) {
            // Each config is 64dp square, reports to a new StickerActionListener, and has
            // selection on and the download badge off. The same object goes to its grid page and
            // into the map under the category id.
            StickerTabConfig listener = new StickerTabConfig(action.getId(), action.getName(), true);
            listener.setSize(DisplayUtils.dp(context, 64.0F), DisplayUtils.dp(context, 64.0F));
            listener.setCallback(new StickerActionListener());
            listener.setPageName(pageName);
            listener.setShowDownload(false);
            listener.setSelectable(true);
            GridPageFragment p = GridPageFragment.newInstance();
            p.bindAdapter(listener);
            map.put(action.getId(), listener);
            pages.add(p);
            // Adds one tab per category, so tab index i matches data index i in the title loop
            // below.
            tabLayout.addTab(tabLayout.newTab());
        }
        tabLayout.setupWithViewPager(viewPager, false);
        // The cast requires the content view's context to be a FragmentActivity; any other context
        // throws ClassCastException here.
        ImageLoader2 adapterPager = new ImageLoader2(
                ((FragmentActivity) context).getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapterPager);
        if (viewPager.getParent() != null && viewPager.getParent() instanceof ViewGroup) {
            AnimationHelper.fadeIn((ViewGroup) viewPager.getParent());
        }
        // Created only after the pages exist. Scroll or download callbacks that arrive earlier see
        // adapter null and are dropped by their guards.
        adapter = new StickerTabManager(map);

        // With one category the strip is made INVISIBLE, so it keeps its space, and no titles are
        // set. An empty list skips the title loop and leaves an empty manager.
        if (data.size() == 1) {
            // 1 item skip tabs
            tabLayout.setVisibility(View.INVISIBLE);
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            // Inflated against tabLayout without attaching, so the layout params match but the
            // tab's custom view holds the title.
            View view = LayoutInflater.from(context).inflate(R.layout.ad3, tabLayout, false);
            TextView tabTextView = (TextView) view.findViewById(R.id.b3u);
            tabTextView.setText(data.get(i).getName());
            tabLayout.getTabAt(i).setCustomView(tabTextView);
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons do nothing when no listener is attached.
        switch (v.getId()) {
            case R.id.anq:
                if (null != operation) {
                    operation.onStart();
                }
                break;
            case R.id.jf:
                if (null != operation) {
                    operation.close();
                }
                break;
        }
    }

    @Override
    public void onReload() {
        // Reached from the ExceptionLayout reload listener registered in onViewInflated.
        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.LOADING);
        loadInitialData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final boolean isViewReady() {
        return viewReady;
    }

    @Override
    public void onDetach() {
        // Flipping the flag first makes pending loads and downloads stop at their guards.
        // pendingPath is kept.
        viewReady = false;
        contentView = null;
        tabLayout = null;
        exceptionLayout = null;
        viewPager = null;
        context = null;
        adapter = null;
    }

    public class StickerActionListener implements OnStickerActionListener {
        @Override
        public void onStickerClick(final int type, final String categoryId, final StickerItem item) {
            pendingPath = item.getId();
            StickerDownloader.Companion.download(context, item, pageName, new DownloadListener() {
                @Override
                public void onProgress(int progress) {
                    if (!isViewReady() || adapter == null) return;
                    adapter.onProgress(type, item.getId(), progress);
                }

                @Override
                public void onSuccess(DownloadTask task) {
                    // The path is read before the guard, but it is only used when the view is
                    // still ready.
                    final String path = task.getTargetFilePath();
                    if (!isViewReady() || adapter == null) return;
                    if (item.getId().equals(pendingPath)) {
                        pendingPath = "";
                        item.setDownloaded(true);
                        item.setPath(path);
                        sendApplyEvent(type, categoryId, item);
                    }
                    // Runs for every successful download, applied or not, so the grid can show the
                    // finished state.
                    adapter.onSuccess(type, item.getId(), path);
                }

                @Override
                public void onError(DownloadTask task) {
                    if (!isViewReady() || adapter == null) return;
                    adapter.onError(type, item.getId(), task);
                }

                @Override
                public void onCompleted(DownloadTask task) {
                    // Not guarded by viewReady; the helper receives this listener together with
                    // the task.
                    DownloadTaskHelper.handle(this, task);
                }
            });
        }

        @Override
        public void onItemScroll(int type, int page) {
            // A grid scroll asks for the given page of the category identified by type.
            dispatchStickerEvent(type, page);
        }

        @Override
        public void onDownloadClick(int type, String categoryId, StickerItem action) {
            // Applies the sticker directly, with no download step and without touching
            // pendingPath.
            sendApplyEvent(type, categoryId, action);
        }

        @Override
        public void onStoreAssetClick(String category, String global_id) {
            // The category is concatenated into a string, so a null category is sent as the text
            // "null".
            Sticker.dispatch("store_asset_click", pageName, "sticker", global_id, "" + category);
        }
    }

    /**
     * Results go to updateItems, and failures go to handleError with type passed as its page
     * argument.
     */
    public final void dispatchStickerEvent(final int type, int page) {
        StickerPageLoader.Companion.loadStickers(context, 4, type, PAGE_SIZE, page,
                new StickerPageCallback<List<StickerListItem>>() {
                    @Override
                    public void onSuccess(List<StickerListItem> data, boolean hasMore) {
                        updateItems(data, hasMore, type);
                    }

                    @Override
                    public void onError(StatusCode statusCode) {
                        handleError(statusCode, type);
                    }
                });
    }

    public final void sendApplyEvent(int type, String categoryId, StickerItem action) {
        // Does nothing once detached or before the manager exists. Otherwise the listener gets the
        // sticker first, and then the stats event is sent.
        if (!isViewReady() || adapter == null) return;
        if (null != operation) {
            operation.onStickerAdded(action);
        }
        // page type codes of the sticker and status-text editors
        String pageTypeValue;
        int pageType = pageState.id;
        if (pageType == 23105) {
            pageTypeValue = "sticker";
        } else if (pageType == 23106) {
            pageTypeValue = "status_text";
        } else {
            // Any other page id reports an empty page type.
            pageTypeValue = "";
        }
        Sticker.dispatch("apply_btn", pageName, pageTypeValue, categoryId, "" + action.getId());
    }

    public final void updateItems(List<StickerListItem> actions, boolean hasMore, int type) {
        // Skips the update after detach or before setupTabs has built the manager.
        if (!isViewReady() || adapter == null) return;
        adapter.update(type, actions, hasMore, false);
    }

    /**
     * The page parameter receives the category type from dispatchStickerEvent. The mapping mirrors
     * the category error mapping, but it is shown per tab through the manager.
     */
    public final void handleError(StatusCode statusCode, int page) {
        if (!isViewReady() || adapter == null) return;
        switch (statusCode) {
            case CODE_DATA_NULL:
                adapter.showEmpty(page);
                break;
            case CODE_NO_NETWORK:
                adapter.showNoNetwork(page);
                break;
            case CODE_REQUEST_ERROR:
            case CODE_RESPONSE_SERVICE_ERROR:
            case CODE_PAGE_SIZE_ERROR:
            case CODE_RESPONSE_NOT_OK:
            case CODE_UN_KNOW:
            default:
                adapter.showError(page);
                break;

        }
    }
}
