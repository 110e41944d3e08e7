/*
 * Loads sticker categories for the given type and splits them by whether their name is in the
 * hair-style list. It then builds one tab, pager layer and resource adapter per kept category, and
 * forwards item loads, downloads and clicks to the presenter and a callback router. onViewInflated
 * wires the views and calls loadData, whose category callback runs bindTabs; bindTabs creates the
 * StickerCallbackRouter keyed by category id. Later page loads, download events and errors reach
 * the adapters only through that router, so they are dropped until it exists. The attached flag,
 * set on inflate and cleared in onDetach, lets async callbacks bail out once views are released.
 */
package app.cutout.edit.feature.page.style.hair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import valrirel.DragTabLayout;
import valrirel.DragViewLayout;
import valrirel.ExceptionLayout;
import valrirel.StateChangeSource;

import app.download.service.DownloadTask;
import app.download.task.DownloadTaskHelper;
import app.download.task.DownloadTaskListener;
import app.download.ui.FragmentListPagerAdapter;
import app.download.ui.TabResourceRecyclerViewAdapter;
import app.download2.StickerCallbackRouter;
import app.cutout.edit.feature.resource.listener.StickerListener;
import app.camera.edit.cutout.common.sticker.api.StatusCode;
import app.camera.edit.cutout.common.sticker.model.ActionKeys;
import app.camera.edit.cutout.common.sticker.material.api.StickerPageCallback;
import app.cutout.edit.feature.resource.data.store.download.StickerDownloader;
import app.cutout.edit.feature.resource.data.store.model.StickerGroup;
import app.cutout.edit.feature.resource.data.store.model.StickerItem;
import app.cutout.edit.feature.resource.data.store.model.StickerRepository;
import app.camera.edit.cutout.common.sticker.material.model.StickerPageLoader;
import app.classify.ClassifyFragmentFactory;
import app.media.studio.material.sticker.layer.Layer;
import app.camera.edit.cutout.stats.Sticker;
import app.ui.animation.AnimationHelper;
import app.cutout.edit.feature.page.contract.AdLoader;
import app.ui.lifecycle.BasePage;
import app.ui.page.model.PageState;
import app.payment.config.RemoteConfig;

public class HairStyleFragment extends BasePage<AdLoader> implements ExceptionLayout.ReloadListener, View.OnClickListener {


    /**
     * PAGE_SIZE is the page size for grouped loadMore requests; ICON_SIZE is passed to the flat
     * item load in fetchAssets.
     */
    public static final Integer PAGE_SIZE = 7;
    public static final Integer ICON_SIZE = 80;
    /**
     * Static default category names; the constructor replaces the array with the remote config
     * list, so every instance sees the last replacement.
     */
    public static String[] hairStyles = new String[]{"直发", "卷发", "短发", "长发"};

    public ExceptionLayout exceptionLayout;
    public DragTabLayout tabLayout;
    public ViewPager viewPager;
    public DragViewLayout dragLayout;
    public Context context;
    public TextView titleView;
    public View confirmButton;
    public View closeButton;

    /**
     * Becomes true in onViewInflated and false in onDetach; async callbacks check it before
     * touching views or the router.
     */
    public boolean attached = false;

    /**
     * Null until bindTabs builds it from the adapter map, and cleared again in onDetach.
     */
    public StickerCallbackRouter router;

    /**
     * Holds the id of the most recently requested download, not a path. If A is tapped and then B
     * before A finishes, this holds B's id, so only B is auto-applied when it completes.
     */
    public String currentFilePath = "";
    public View maskView;

    /**
     * A value of 4 selects grouped loadMore paging and lets selectedTabId pick the opening tab;
     * other values use fetchAssets.
     */
    public int type = 4;
    public String pageTag;
    public int selectedTabId = 0;
    /**
     * When true, only hair-style categories are kept and items show a download control; when
     * false, hair-style categories are dropped.
     */
    public boolean hairStylesOnly = false;

    public HairStyleFragment(int type) {
        this.type = type;
        String config  = RemoteConfig.getHairStyleConfig();
        // The remote string is split on its delimiter and the pieces replace the static hairStyles
        // list used for matching in bindTabs.
        String[] names = config.split("、");
        if (names.length > 0) {
            hairStyles = names;
        }
    }

    /**
     * Takes effect only if called before bindTabs runs, and only when type is 4.
     */
    public void setSelectedTab(int tabId) {
        this.selectedTabId = tabId;
    }

    /**
     * bindTabs creates a new instance per category adapter; it routes adapter requests back into
     * this page.
     */
    public class StickerActionListener implements StickerListener {

        @Override
        public void onStoreAssetClick(String assetId, String type) {
            // The report tab label comes from the page state id, with any other id giving an empty
            // label; pageState must be set by this point.
            String tab = pageState.id == 23105 ? "sticker" : pageState.id == 23106 ? "status_text" : "";
            Sticker.dispatch("store_asset_click", pageTag, tab, type, "" + assetId);
        }

        @Override
        public void onItemClick(int position, String type, StickerItem item) {
            applySticker(position, type, item);
        }

        @Override
        public void onLoadMore(int position, int classifyId) {
            // Type 4 pages load grouped pages via loadMore; every other type loads a flat item
            // list via fetchAssets.
            if (HairStyleFragment.this.type == 4) {
                loadMore(position, classifyId);
            }
            else {
                fetchAssets(position, classifyId);
            }
        }

        @Override
        public void onItemDownload(final int position, final String type, final StickerItem item) {
            // Recorded before the request so onSuccess can tell whether this item is still the
            // latest one requested.
            currentFilePath = item.getId();
            StickerDownloader.INSTANCE.download(context, item, pageTag, new DownloadTaskListener() {
                @Override
                public void onProgress(int progress) {
                    // Progress is forwarded only while attached and after bindTabs has created the
                    // router.
                    if (!isAttached()) return;
                    if (router != null) {
                        router.dispatchStickerEvent(position, item.getId(), progress);
                    }
                }

                @Override
                public void onError(DownloadTask task) {
                    if (!isAttached()) return;
                    if (router != null) {
                        router.dispatchDownloadError(position, item.getId(), task);
                    }
                }

                @Override
                public void onSuccess(DownloadTask task) {
                    String filePath = task.getTargetFilePath();
                    if (!isAttached()) return;
                    if (router != null) {
                        // Only the latest requested item is applied automatically; the marker is
                        // cleared so a repeat success does not apply it twice.
                        if (item.getId().equals(currentFilePath)) {
                            currentFilePath = "";
                            item.setDownloading(true);
                            item.setFilePath(filePath);
                            applySticker(position, type, item);
                        }
                        // The router hears about every finished file, whether or not it was
                        // applied.
                        router.dispatchFileReady(position, item.getId(), filePath);
                    }
                }

                @Override
                public void onCancel(DownloadTask task) {
                    // Cancellation goes straight to the helper with this listener and the task,
                    // with no attached check.
                    DownloadTaskHelper.handle(this, task);
                }

            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.a49;
    }


    /**
     * The second argument is the category id despite its name; results and errors are routed by
     * position.
     */
    public final void fetchAssets(final int position, final int type) {
        StickerRepository.INSTANCE.load(context, position, type, ICON_SIZE, 5, new StickerPageCallback<List<StickerItem>>() {
            @Override
            public void onSuccess(List<StickerItem> data, boolean hasMore) {
                notifyPageLoaded(data, hasMore, position);
            }

            @Override
            public void onError(StatusCode error) {
                handleError(error, position);
            }
        });
    }


    @Override
    public void onViewInflated() {
        // Set before any loading so the callbacks started below are not discarded.
        attached = true;
        context = rootView.getContext();

        dragLayout = rootView.findViewById(R.id.ng);
        // The draggable content is inflated without a parent and handed to dragLayout; the tab
        // strip, exception view and pager are found inside it, not in rootView.
        View drageView = LayoutInflater.from(rootView.getContext()).inflate(R.layout.ad2, null, false);

        dragLayout.setDragContent(drageView);
        tabLayout = drageView.findViewById(R.id.ash);
        exceptionLayout = drageView.findViewById(R.id.ol);
        viewPager = drageView.findViewById(R.id.b83);
        maskView = rootView.findViewById(R.id.et);
        // Dragging stays off until bindTabs enables it after categories arrive.
        dragLayout.setDragEnable(false);
        dragLayout.setOnStateChangeListener(new StateChangeSource.OnStateChangeListener() {
            @Override
            public void onDragScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (!isAttached()) return;
                if (presenter != null) presenter.onScroll(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onStateChanged(int position) {
                if (!isAttached()) return;
                if (presenter != null) presenter.onTabSelected(position);
                // On any state other than 0, the pager adapter is asked to refresh its layers.
                if (position != 0) {
                    PagerAdapter pagerAdapter = viewPager.getAdapter();
                    if (pagerAdapter instanceof FragmentListPagerAdapter) {
                        ((FragmentListPagerAdapter) pagerAdapter).refresh();
                    }
                }

            }
        });
        exceptionLayout.setReloadOnclickListener(this);
        closeButton = rootView.findViewById(R.id.jf);
        confirmButton = rootView.findViewById(R.id.anq);
        titleView = rootView.findViewById(R.id.b1_);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        maskView.setVisibility(View.VISIBLE);
        // Assumes dragLayout sits in a FrameLayout; a different parent makes this cast throw.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dragLayout.getLayoutParams();
        layoutParams.bottomMargin = 0;
        dragLayout.setLayoutParams(layoutParams);
        // 初始化Title数据
        if (pageState != null) {
            titleView.setText(pageState.title);
        }
        // 加载数据
        showLoading();
        // Presenter setup runs after the category request has been started.
        if (presenter != null) presenter.init(type);
    }

    @Override
    public void onDetach() {
        // Views, context and router are released here; pending callbacks see attached as false and
        // return before using them.
        attached = false;
        this.rootView = null;
        this.dragLayout = null;
        this.tabLayout = null;
        this.exceptionLayout = null;
        this.viewPager = null;
        this.context = null;
        this.router = null;
    }

    public final boolean isAttached() {
        return attached;
    }

    @Override
    public void setState(PageState state) {
        this.pageState = state;
        // If the title view is not inflated yet, onViewInflated applies the title later.
        if (this.pageState != null && titleView != null) {
            titleView.setText(pageState.title);
        }
        // pageTag stays null until setState runs, and it is passed to downloads, adapters and
        // stats reports.
        pageTag = "cutout_edit_page";
    }

    public final void showLoading() {
        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.LOADING);
        loadData();
    }

    public final void loadData() {
        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.LOADING);
        // Uses dragLayout's context, so this must run after onViewInflated and before onDetach.
        StickerPageLoader.Companion.loadCategories(dragLayout.getContext(), type, new StickerPageCallback<List<ActionKeys>>() {
            @Override
            public void onSuccess(List<ActionKeys> data, boolean showTab) {
                if (!isAttached()) return;
                bindTabs(data, showTab);
            }

            @Override
            public void onError(StatusCode error) {
                if (!isAttached()) return;
                // A null-data result shows the empty state, a missing network shows the no-network
                // state, and every other code shows the generic error state.
                switch (error) {
                    case CODE_DATA_NULL:
                        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.EMPTY);
                        break;
                    case CODE_NO_NETWORK:
                        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.NO_NET);
                        break;
                    case CODE_RESPONSE_SERVICE_ERROR:
                    case CODE_RESPONSE_NOT_OK:
                    case CODE_REQUEST_ERROR:
                    case CODE_UN_KNOW:
                    case CODE_PAGE_SIZE_ERROR:
                    default:
                        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.ERROR);
                        break;
                }
            }
        });
    }

    /**
     * Runs once categories arrive and builds the tabs, pages, adapters and router; it adds tabs to
     * tabLayout without clearing earlier ones.
     */
    public final void bindTabs(List<ActionKeys> stickers, Boolean hasLocal) {
        if (!isAttached()) return;
        List<String> hairList = Arrays.asList(hairStyles);
        List<ActionKeys> list = new ArrayList<>();
        List<ActionKeys> nonHair = new ArrayList<>();
        // Hair-style categories are shown only in hair-style mode, all others only outside it
        for (ActionKeys d :
                stickers) {
            // Matching is an exact name comparison against hairStyles.
            if (hairList.contains(d.getName())) {
                if (hairStylesOnly) {
                    list.add(d);
                }
            }
            else {
                nonHair.add(d);
            }
        }

        // Example: with hairStyles {A, B} and categories A, C, D, normal mode shows C and D, while
        // hair-style mode shows only A.
        List<ActionKeys> data = hairStylesOnly ? list : nonHair;
        int tabSelectedIndex;
        dragLayout.setDragEnable(true);
        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.DATA);
        ArrayList<Layer> layers = new ArrayList<>();
        HashMap<Integer, TabResourceRecyclerViewAdapter> adapterMapping = new HashMap<>();
        // Stays 0 when no category id equals selectedTabId or the type is not 4.
        tabSelectedIndex = 0;
        for (int i = 0; i < data.size(); i++) {
            ActionKeys classifyItem = data.get(i);
            TabResourceRecyclerViewAdapter adapter = new TabResourceRecyclerViewAdapter(classifyItem.getId(), classifyItem.getName(), false);
            adapter.setShowDownload(hairStylesOnly);
            adapter.setTabResourceRequest(new StickerActionListener());
            adapter.reportSource(pageTag);
            Layer layer = ClassifyFragmentFactory.newInstance(classifyItem.getId(), classifyItem.getName(), this.type);
            layer.bind(adapter);
            // Keyed by category id, so a duplicate id overwrites the earlier adapter in the
            // router's map.
            adapterMapping.put(classifyItem.getId(), adapter);
            layers.add(layer);
            tabLayout.addTab(tabLayout.newTab());
            if (this.type == 4) {
                if (selectedTabId == classifyItem.getId()) {
                    tabSelectedIndex = i;
                }
            }
        }

        tabLayout.setupWithViewPager(viewPager, false);
        // Requires the context to be a FragmentActivity; the layers become the pager's pages.
        FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(layers, ((FragmentActivity) context).getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        if (this.viewPager.getParent() != null && this.viewPager.getParent() instanceof ViewGroup) {
            AnimationHelper.fadeIn((ViewGroup) this.viewPager.getParent());
        }
        // Built only after all adapters exist; from here on, page loads, downloads and errors can
        // reach the adapters.
        router = new StickerCallbackRouter(adapterMapping);
        // With a single category, the tab strip is hidden and custom tab views and tab selection
        // are skipped. An empty list takes the else branch, adds no views and selects item 0.
        if (data.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
        else {
            for (int j = 0; j < data.size(); j++) {
                // Each tab gets a custom text view inflated against tabLayout without being
                // attached, showing the category name.
                View view = LayoutInflater.from(this.context).inflate(R.layout.ad4, tabLayout, false);
                TextView textView = view.findViewById(R.id.b3u);
                textView.setText(data.get(j).getName());
                tabLayout.getTabAt(j).setCustomView(textView);
            }

            // Jumps without animation to the tab matched from selectedTabId.
            viewPager.setCurrentItem(tabSelectedIndex, false);

        }
    }

    /**
     * The parameter named type is the page position used by the router.
     */
    public final void notifyPageLoaded(List<StickerItem> data, boolean hasMore, int type) {
        if (isAttached() && router != null) {
            router.dispatchWordics(type, data, hasMore);
        }
    }

    public final void notifyPageAppended(List<StickerGroup> data, boolean hasMore, int type) {
        if (isAttached() && router != null) {
            router.dispatchTopics(type, data, hasMore, true);
        }
    }

    public final void handleError(StatusCode error, int position) {
        if (!isAttached()) return;
        if (router == null) return;
        // Null data tells the page its status changed, a missing network marks it ready, and all
        // other codes ask it to refresh.
        switch (error) {
            case CODE_DATA_NULL:
                router.dispatchStatusChanged(position);
                break;
            case CODE_NO_NETWORK:
                router.dispatchReady(position);
                break;
            case CODE_RESPONSE_SERVICE_ERROR:
            case CODE_RESPONSE_NOT_OK:
            case CODE_REQUEST_ERROR:
            case CODE_UN_KNOW:
            case CODE_PAGE_SIZE_ERROR:
            default:
                router.dispatchRefresh(position);
                break;
        }
    }

    @Override
    public void onReload() {
        // Called by the exception layout's reload button and repeats the full category load.
        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.LOADING);
        loadData();
    }

    public final void loadMore(final int position, final int type) {
        // Passes the page type from the field and the category id from the parameter; results are
        // appended by position.
        StickerRepository.INSTANCE.loadMore(context, this.type, position, PAGE_SIZE, type, new StickerPageCallback<List<StickerGroup>>() {
            @Override
            public void onSuccess(List<StickerGroup> data, boolean hasMore) {
                notifyPageAppended(data, hasMore, position);
            }

            @Override
            public void onError(StatusCode error) {
                handleError(error, position);
            }
        });
    }

    /**
     * Returns early when detached or before bindTabs has run; otherwise the presenter applies the
     * sticker and an apply event is reported.
     */
    public final void applySticker(int position, String type, StickerItem sticker) {
        if (!isAttached()) return;
        if (router == null) return;

        if (presenter != null) {
            presenter.applyEdit(sticker);
        }

        String tab = pageState.id == 23105 ? "sticker" : pageState.id == 23106 ? "status_text" : "";
        Sticker.dispatch("apply_btn", pageTag, tab, type, sticker.getId() + "");
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the confirm button confirms through the presenter and the close
        // button closes; both do nothing without a presenter.
        switch (v.getId()) {
            case R.id.anq: {
                if (presenter != null) {
                    presenter.confirm();
                }
                break;
            }
            case R.id.jf: {
                if (presenter != null) {
                    presenter.close();
                }
                break;
            }
        }
    }

    @Override
    public void onPageHidden() {

    }
}
