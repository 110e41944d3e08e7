/*
 * Shows the user's feed as a two-column staggered grid, with a settings button, a purchase-records
 * button and a title bar that reacts to scrolling. onCreate creates the MinePresenter and
 * registers for bus events, onViewCreated builds the views and the adapter, and onResume asks the
 * presenter for use records and puts them into the adapter. The presenter reports back through the
 * MineView methods (updateList, onItemChanged, onLoadResult, setRefreshState), which change the
 * adapter's contents and load state. The adapter's retry, load-more and item-click hooks call back
 * into the presenter. Scroll position decides the title-bar background, the status-bar style and
 * the icon tints.
 */
package app.feed.template.page.mine;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.filter.camera.lite.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import valrirel.SettingsActivity;

import app.ui.base.ContextHolder;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.ThemeMode;
import app.ui.ThemeProvider;

import app.ui.bar.ImmersiveBar;
import app.common.core.base.StringDecoder;
import app.payment.config.RemoteConfig;
import app.promotion.model.FeedBean;
import com.common.core.lib.feed.view.MineView;
import app.feed.callback.DataCallback;
import app.display.hdr.device.analytics.EventTracker;
import app.ui.base.DisplayUtils;
import app.camera.order.ScanThrottle;
import com.filter.camera.lite.utils.EventBusHelper;
import app.ui.base.LoadMoreAdapter;
import app.ui.base.LoadState;
import com.gyf.immersionbar.ImmersionBar;
import app.ui.util.ToastUtils;
import app.module.square.common.bean.SquareError;
import app.ads.ActivityLauncher;
import app.feed.core.adapter.gallery.AppContext;
import app.feed.template.page.dialog.TipsDialogFragment;
import com.bramerel.edit.free.present.feed.MinePresenter;
import app.imageshare.VipNotesLauncher;
import app.cache.record.db.template.entity.TemplateUseRecord;
import app.ui.base.BaseFragment;

public final class MineFragment extends BaseFragment
        implements MineView, EventBusHelper.Subscriber, ThemeProvider {
    /**
     * Kept so that onDestroyView can detach its click listener.
     */
    public ImageView settingButton;
    /**
     * Null until setupViews finishes with a presenter present, so every user below checks for null
     * first.
     */
    public AppContext adapter;
    /**
     * Created in onCreate, so it exists before onViewCreated calls setupViews, which needs it to
     * build the adapter.
     */
    public MinePresenter presenter;
    /**
     * Read by the scroll checks and getRecyclerView; stays null until setupViews looks it up.
     */
    public RecyclerView recyclerView;

    static {
        StringDecoder.decode("");
    }

    /**
     * Static bridges like this one and those below let the anonymous scroll listener, the data
     * callback and the click listener reach private state and methods.
     */
    public static final void access$updateTitleBarOnScroll(MineFragment fragment) {
        fragment.updateTitleBarOnScroll();
    }

    public static final void onSettingClick(MineFragment fragment, View view) {
        // ScanThrottle.allow gates the launch, so repeated taps that it rejects open no extra
        // SettingsActivity.
        if (ScanThrottle.allow()) {
            Intent intent = new Intent(fragment.requireContext(), SettingsActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            fragment.startActivity(intent);
        }
    }

    public static final void access$updateTitleBar(MineFragment fragment, boolean show) {
        fragment.updateTitleBar(show);
    }

    public static final AppContext access$getAdapter(MineFragment fragment) {
        return fragment.adapter;
    }

    public static final MinePresenter access$getPresenter(MineFragment fragment) {
        return fragment.presenter;
    }

    public static final void onPurchaseRecordsClick(MineFragment fragment, View view) {
        // Uses the same throttle as the settings button before it opens the purchase notes screen.
        if (!ScanThrottle.allow()) {
            return;
        }
        Context context = fragment.requireContext();
        VipNotesLauncher.launch(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here, but the matching unregister is in onDestroyView.
        EventBusHelper.register(this);
        MinePresenter minePresenter = new MinePresenter();
        // The presenter is attached to the base fragment before it is stored in the field.
        attach(minePresenter);
        presenter = minePresenter;
        EventTracker.trackWithDefaults(StringDecoder.decode(""),
                null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    @Override
    public void onDestroyView() {
        // Listeners are cleared so the button and the adapter no longer hold lambdas that point
        // back at this fragment once the view is gone.
        super.onDestroyView();
        ImageView view = settingButton;
        if (view != null) {
            view.setOnClickListener(null);
        }
        AppContext galleryAdapter = adapter;
        if (galleryAdapter != null) {
            galleryAdapter.setClickListener(null);
            galleryAdapter.setOnRetry(null);
            galleryAdapter.setOnLoadMore(null);
        }
        EventBusHelper.unregister(this);
    }

    /**
     * Delivered on the main thread, so touching the adapter here needs no hand-off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusHelper.BusEvent<?> event) {
        Integer code;
        if (event == null) {
            code = null;
        } else {
            code = event.getCode();
        }
        // Only a bus event with code 6 redraws the whole grid. A null event, a null code or any
        // other code is ignored.
        if (code != null && code.intValue() == 6) {
            RecyclerView.Adapter currentAdapter = adapter;
            if (currentAdapter != null) {
                currentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MinePresenter minePresenter = presenter;
        if (minePresenter != null) {
            // A new callback is attached on every resume, so each return to this screen refreshes
            // the use records shown by the adapter.
            minePresenter.attach(new DataCallback<TemplateUseRecord>() {
                @Override
                public void onError(SquareError error) {
                    // On an error the record area is cleared with an empty list and a count of 0,
                    // the same result as onEmpty.
                    AppContext galleryAdapter = MineFragment.access$getAdapter(MineFragment.this);
                    if (galleryAdapter != null) {
                        galleryAdapter.setAdItems(CollectionsKt.emptyList(), 0);
                    }
                }

                @Override
                public void onSuccess(List<TemplateUseRecord> list) {
                    // An empty list is handled like onEmpty. A non-empty list is passed in
                    // together with its size as the count, for example 3 records give
                    // setAdItems(list, 3).
                    if (Intrinsics.areEqual(list == null ? null
                            : Boolean.valueOf(list.isEmpty()), Boolean.TRUE)) {
                        AppContext galleryAdapter = MineFragment.access$getAdapter(MineFragment.this);
                        if (galleryAdapter != null) {
                            galleryAdapter.setAdItems(CollectionsKt.emptyList(), 0);
                        }
                        return;
                    }
                    AppContext galleryAdapter = MineFragment.access$getAdapter(MineFragment.this);
                    if (galleryAdapter != null) {
                        galleryAdapter.setAdItems(list, list.size());
                    }
                }

                @Override
                public void onEmpty() {
                    AppContext galleryAdapter = MineFragment.access$getAdapter(MineFragment.this);
                    if (galleryAdapter != null) {
                        galleryAdapter.setAdItems(CollectionsKt.emptyList(), 0);
                    }
                }
            });
        }
        View view = getView();
        View purchaseRecords;
        if (view == null) {
            purchaseRecords = null;
        } else {
            purchaseRecords = view.findViewById(R.id.iv_purchase_records);
        }
        // The value 0 is View.VISIBLE, so the purchase-records button is shown again on every
        // resume.
        purchaseRecords.setVisibility(0);
        // Re-checks the scroll position so the title bar matches the list after returning to this
        // screen.
        updateTitleBarOnScroll();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View root = getView();
        // Lets ImmersionBar treat the rltop view as the title bar before setupViews styles it.
        ImmersionBar.setTitleBar(this,
                root == null ? null : root.findViewById(R.id.rltop));
        setupViews();
        ImmersiveBar.from(this).setLightStatusBar(true).apply();
    }

    public final void updateTitleBarOnScroll() {
        // Hides the title bar only when the list is at its top and has more content below. When
        // the list cannot scroll either way, the title bar keeps its current state.
        if (canScrollDown() && !canScrollUp()) {
            updateTitleBar(false);
        }
    }

    /**
     * With show true, the background view appears, and the light theme gets dark status-bar icons
     * and black button tints while the dark theme gets white tints. With show false, the
     * background is hidden and the icons are white in both themes. The status-bar colour is white
     * in every branch.
     */
    public final void updateTitleBar(boolean show) {
        if (show) {
            View root = getView();
            View titleBarBg;
            if (root == null) {
                titleBarBg = null;
            } else {
                titleBarBg = root.findViewById(R.id.titleBarBg);
            }
            if (titleBarBg != null) {
                titleBarBg.setVisibility(View.VISIBLE);
            }
            if (RemoteConfig.isLightTheme()) {
                ImmersiveBar bar = ImmersiveBar.from(this);
                bar.setFullScreen(false);
                bar.setLightStatusBar(true);
                bar.setStatusBarColor(org.lorvaria.mediation.ssp.R.color.white);
                bar.apply();
                View recordsRoot = getView();
                ImageView purchaseRecords = (ImageView) (recordsRoot == null ? null : recordsRoot.findViewById(R.id.iv_purchase_records));
                if (purchaseRecords != null) {
                    // -16777216 is the ARGB int 0xFF000000, opaque black.
                    purchaseRecords.setImageTintList(ColorStateList.valueOf(-16777216));
                }
                View settingRoot = getView();
                ImageView setting = (ImageView) (settingRoot != null ? settingRoot.findViewById(R.id.iv_setting) : null);
                if (setting != null) {
                    setting.setImageTintList(ColorStateList.valueOf(-16777216));
                }
            } else {
                ImmersiveBar bar = ImmersiveBar.from(this);
                bar.setFullScreen(false);
                bar.setLightStatusBar(false);
                bar.setStatusBarColor(org.lorvaria.mediation.ssp.R.color.white);
                bar.apply();
                View recordsRoot = getView();
                ImageView purchaseRecords = (ImageView) (recordsRoot == null ? null : recordsRoot.findViewById(R.id.iv_purchase_records));
                if (purchaseRecords != null) {
                    // -1 is the ARGB int 0xFFFFFFFF, opaque white.
                    purchaseRecords.setImageTintList(ColorStateList.valueOf(-1));
                }
                View settingRoot = getView();
                ImageView setting = (ImageView) (settingRoot != null ? settingRoot.findViewById(R.id.iv_setting) : null);
                if (setting != null) {
                    setting.setImageTintList(ColorStateList.valueOf(-1));
                }
            }
        } else {
            View root = getView();
            View titleBarBg;
            if (root == null) {
                titleBarBg = null;
            } else {
                titleBarBg = root.findViewById(R.id.titleBarBg);
            }
            if (titleBarBg != null) {
                titleBarBg.setVisibility(View.INVISIBLE);
            }
            ImmersiveBar bar = ImmersiveBar.from(this);
            bar.setFullScreen(false);
            bar.setLightStatusBar(false);
            bar.setStatusBarColor(org.lorvaria.mediation.ssp.R.color.white);
            bar.apply();
            View recordsRoot = getView();
            ImageView purchaseRecords = (ImageView) (recordsRoot == null ? null : recordsRoot.findViewById(R.id.iv_purchase_records));
            if (purchaseRecords != null) {
                purchaseRecords.setImageTintList(ColorStateList.valueOf(-1));
            }
            View settingRoot = getView();
            ImageView setting = (ImageView) (settingRoot != null ? settingRoot.findViewById(R.id.iv_setting) : null);
            if (setting != null) {
                setting.setImageTintList(ColorStateList.valueOf(-1));
            }
        }
    }

    @Override
    public void dismissAds() {
        // Runs the interface's default handling first, then closes any ad overlay on the host
        // activity.
        MineView.super.dismissAds();
        ActivityLauncher.INSTANCE.dismissAdOverlay(getActivity());
    }

    @Override
    public String getTitleText() {
        return MineView.super.getTitleText();
    }

    public final boolean canScrollDown() {
        ViewGroup group = recyclerView;
        // Direction 1 asks whether the list can move further down. Without a list the answer is
        // false.
        return group == null ? false : group.canScrollVertically(1);
    }

    /**
     * An append adds the new items after the existing ones. A replace rebuilds the list from
     * scratch with the 4096 header entry kept at index 0.
     */
    @Override
    public void updateList(List<FeedBean> list, boolean append) {
        if (append) {
            AppContext galleryAdapter = adapter;
            if (galleryAdapter != null) {
                galleryAdapter.addData(list);
            }
        } else {
            ArrayList<FeedBean> items = new ArrayList<>();
            // The header entry is re-added on every replace, so position 0 always holds it.
            // setRefreshState relies on that when it notifies item 0.
            items.add(new FeedBean(4096, null));
            if (!list.isEmpty()) {
                items.addAll(list);
            }
            LoadMoreAdapter loadMoreAdapter = adapter;
            if (loadMoreAdapter != null) {
                loadMoreAdapter.setData(items, false);
            }
        }
    }

    public final void setupViews() {
        boolean lightTheme = RemoteConfig.isLightTheme();
        // The base background colour depends on the theme; the two branches differ only in the
        // colour string passed to parseColor.
        if (lightTheme) {
            View root = getView();
            RelativeLayout layout = (RelativeLayout) (root == null ? null : root.findViewById(R.id.baseView));
            if (layout != null) {
                layout.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
            }
        } else {
            View root = getView();
            RelativeLayout layout = (RelativeLayout) (root == null ? null : root.findViewById(R.id.baseView));
            if (layout != null) {
                layout.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
            }
        }
        ImageView setting = (ImageView) findView(com.lanlevel.cameraaccts.R.id.iv_setting);
        settingButton = setting;
        if (setting != null) {
            // The click handlers are static methods that receive the fragment, so each lambda
            // forwards this along with the clicked view.
            setting.setOnClickListener(clicked -> onSettingClick(this, clicked));
        }
        View recordsRoot = getView();
        ((ImageView) (recordsRoot == null ? null : recordsRoot.findViewById(R.id.iv_purchase_records)))
                .setOnClickListener(clicked -> onPurchaseRecordsClick(this, clicked));
        recyclerView = (RecyclerView) findView(com.lanlevel.cameraaccts.R.id.rv_gallery);
        // Two spans with orientation 1, which is StaggeredGridLayoutManager.VERTICAL, give a
        // two-column grid that scrolls vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, 1);
        RecyclerView list = recyclerView;
        if (list != null) {
            list.setLayoutManager(layoutManager);
        }
        MinePresenter minePresenter = presenter;
        // Without a presenter the method stops here. No adapter is created, and the title-bar
        // background, the title visibility and the setting icon tint below are left as the layout
        // defines them.
        if (minePresenter == null) {
            return;
        }
        AppContext galleryAdapter = new AppContext(minePresenter,
                getChildFragmentManager(), null);
        // Gives the adapter a callback that opens TipsDialogFragment. It does nothing when the
        // fragment is not attached to a fragment manager.
        galleryAdapter.setLoadState(() -> {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                TipsDialogFragment.newInstance()
                        .show(fragmentManager, StringDecoder.decode(""));
            }
            return Unit.INSTANCE;
        });
        // When the adapter asks for more, the presenter's refresh is called; the presenter's
        // results come back through updateList.
        galleryAdapter.setOnLoadMore(() -> {
            MinePresenter currentPresenter = MineFragment.access$getPresenter(this);
            if (currentPresenter != null) {
                currentPresenter.refresh();
            }
            return Unit.INSTANCE;
        });
        galleryAdapter.setOnRetry(() -> {
            MinePresenter currentPresenter = MineFragment.access$getPresenter(this);
            if (currentPresenter != null) {
                // The mask 1 tells loadFeed$default to use the declared default for the first
                // argument instead of the false passed here.
                MinePresenter.loadFeed$default(currentPresenter, false, 1, null);
            }
            return Unit.INSTANCE;
        });
        // The adapter is passed to the listener directly because the adapter field is only
        // assigned a few lines later.
        galleryAdapter.setClickListener(new MineFragment$6(galleryAdapter, this));
        RecyclerView listView = recyclerView;
        if (listView != null) {
            listView.setAdapter(galleryAdapter);
        }
        ArrayList<FeedBean> items = new ArrayList<>();
        items.add(new FeedBean(4096, null));
        // Starts the grid with only the header entry, so it is shown before any feed data arrives.
        galleryAdapter.setData(items, false);
        adapter = galleryAdapter;
        if (RemoteConfig.isLightTheme()) {
            View root = getView();
            (root == null ? null : root.findViewById(R.id.titleBarBg))
                    .setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
        } else {
            View root = getView();
            (root == null ? null : root.findViewById(R.id.titleBarBg))
                    .setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
        }
        View titleRoot = getView();
        ((TextView) (titleRoot == null ? null : titleRoot.findViewById(R.id.tvTitle))).setVisibility(View.GONE);
        View drawableRoot = getView();
        Drawable drawable = ((ImageView) (drawableRoot == null ? null : drawableRoot.findViewById(R.id.iv_setting))).getDrawable();
        // The setting icon's drawable is tinted opaque white (-1) and then set back on the same
        // ImageView.
        DrawableCompat.setTint(drawable, -1);
        View settingRoot = getView();
        ((ImageView) (settingRoot != null ? settingRoot.findViewById(R.id.iv_setting) : null)).setImageDrawable(drawable);
        RecyclerView scrollView = recyclerView;
        if (scrollView != null) {
            scrollView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // Running total of vertical scroll in pixels since the listener was added:
                // scrolling down adds, scrolling up subtracts.
                public int scrolled;
                // 48dp in pixels, taken from the fragment's context or, when detached, from
                // ContextHolder. At density 2.0 it is 96 pixels.
                public final int threshold;

                {
                    Context context = MineFragment.this.getContext();
                    threshold = (int) DisplayUtils.dp2px(context == null
                            ? ContextHolder.getContext()
                            : context, 48.0F);
                }

                @Override
                public void onScrollStateChanged(RecyclerView view, int newState) {
                    super.onScrollStateChanged(view, newState);
                    // State 0 is SCROLL_STATE_IDLE, so the top-of-list check runs again once a
                    // fling or drag has stopped.
                    if (newState == 0) {
                        MineFragment.access$updateTitleBarOnScroll(MineFragment.this);
                    }
                }

                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    super.onScrolled(view, dx, dy);
                    // With a threshold of 96, scrolling 60 and then 50 brings the total to 110 and
                    // shows the title bar. Scrolling back by 30 leaves 80 and hides it again.
                    if ((scrolled += dy) > threshold) {
                        MineFragment.access$updateTitleBar(MineFragment.this, true);
                    } else {
                        MineFragment.access$updateTitleBar(MineFragment.this, false);
                    }
                    // Called after every scroll step so that reaching the top with more content
                    // below always hides the title bar, whatever the running total says.
                    MineFragment.access$updateTitleBarOnScroll(MineFragment.this);
                }
            });
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        RecyclerView view = recyclerView;
        // Throws when called before setupViews has found the list, so callers must wait until the
        // view is built.
        Intrinsics.checkNotNull(view);
        return view;
    }

    public final boolean canScrollUp() {
        ViewGroup group = recyclerView;
        // Direction -1 asks whether the list can move back toward its top.
        return group == null ? false : group.canScrollVertically(-1);
    }

    @Override
    public void setRefreshState(boolean success) {
        // On success a loading tip is shown and only the header at position 0 is rebound with a
        // payload instead of a full redraw. On failure a parse-error tip is shown.
        if (success) {
            String string = getString(com.lanlevel.cameraaccts.R.string.tips_loading);
            showMessage(string, false);
            RecyclerView.Adapter currentAdapter = adapter;
            if (currentAdapter != null) {
                currentAdapter.notifyItemChanged(0, StringDecoder.decode(""));
            }
        } else {
            String string = getString(com.lanlevel.cameraaccts.R.string.tips_paser_error);
            showMessage(string, true);
        }
    }

    @Override
    public void onItemChanged(FeedBean item, int position, int type) {
        AppContext galleryAdapter = adapter;
        if (galleryAdapter == null) {
            return;
        }
        // Positions are checked against the current item count. With 5 items, positions 0 to 4 are
        // accepted and 5 or -1 are ignored.
        int lastPosition = galleryAdapter.getItemCount() - 1;
        if (position >= 0 && position <= lastPosition) {
            // Type 1 replaces the item in place; any other type removes the item at that position.
            if (type == 1) {
                galleryAdapter.updateItem(item, position);
            } else {
                galleryAdapter.removeItem(position);
            }
        }
    }

    @Override
    public void onLoadResult(Boolean result, String message) {
        if (result == null) {
            // The expression is 0 only for a non-null, non-blank message. Only then is the load
            // state reset to NONE and the message shown, so a null result with a blank message
            // does nothing.
            if ((message != null && !StringsKt.isBlank(message) ? 0 : 1) == 0) {
                AppContext galleryAdapter = adapter;
                if (galleryAdapter != null) {
                    galleryAdapter.setLoadState(LoadState.NONE);
                }
                ToastUtils.showToast(requireContext(), message);
            }
        } else if (Intrinsics.areEqual(result, Boolean.TRUE)) {
            AppContext galleryAdapter = adapter;
            if (galleryAdapter != null) {
                // TRUE marks loading as complete, and FALSE below marks that there is no more
                // data.
                galleryAdapter.setLoadState(LoadState.COMPLETE);
            }
        } else if (Intrinsics.areEqual(result, Boolean.FALSE)) {
            AppContext galleryAdapter = adapter;
            if (galleryAdapter != null) {
                galleryAdapter.setLoadState(LoadState.NO_DATA);
            }
        }
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // The layout is inflated here, before onViewCreated looks up the views it contains.
        setContentView(com.lanlevel.cameraaccts.R.layout.fragment_mine);
    }

    @Override
    public void showMessage(String message, boolean error) {
        // Every message is shown as a toast; the error flag does not change how it looks.
        ToastUtils.showToast(requireContext(), message);
    }

    @Override
    public void refreshData() {
        MinePresenter minePresenter = presenter;
        if (minePresenter != null) {
            // Reloads the feed through the presenter with the same default-argument call used by
            // the retry hook.
            MinePresenter.loadFeed$default(minePresenter, false, 1, null);
        }
    }

    @Override
    public ThemeMode getThemeMode() {
        // The theme comes from RemoteConfig on each call, so it follows whatever that setting is
        // at the moment.
        return RemoteConfig.isLightTheme()
                ? ThemeMode.LightMode : ThemeMode.DarkMode;
    }

    @Override
    public void onReset() {}
}
