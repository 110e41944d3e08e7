/*
 * Screen that lists filter categories and starts an edit flow for the chosen one. onCreate creates
 * and attaches a FilterCategoryLoader, wires the views, then requests the first load. Category
 * lists arrive through showCategories, the CategoryListView callback, which hides the active
 * progress indicator and switches between the list and a reload panel. Tapping an item or the go
 * button passes a group name to startToEdit, which opens media selection. Each user action is also
 * reported to EventTracker under "filter_category_list".
 */
package valrirel;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.filter.camera.lite.R;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.cartoon.filter.download.AdConfig2;
import app.account.dialog.BannerAdController;
import app.filter.category.FilterCategoryLoader;
import app.gallery.core.edit.page.PageAdProvider;
import app.gallery.picture.model.PictureConfig;
import app.filter.category.FilterEditAction;
import app.ui.base.BaseActivity;
import app.main.core.feature.filter.category.list.FilterCategoryAdapter;
import app.filter.ui.category.CategoryListView;
import app.display.hdr.device.analytics.EventTracker;
import app.camera.order.ScanThrottle;

public final class FilterCategoryActivity extends BaseActivity implements CategoryListView {

    public final String tag = "FilterCateActivity";
    public boolean debug;
    /**
     * True only between a swipe-to-refresh and the next showCategories call. While it is set,
     * showLoading skips the circle progress bar, and showCategories stops the swipe indicator
     * instead of hiding the circle.
     */
    public boolean refreshing;

    public FilterCategoryLoader loader;
    /**
     * The adapter is built on the first getAdapter call, which happens in initViews when the
     * RecyclerView is set up. Its click callback forwards the tapped item's name to startToEdit; a
     * null item sends a null name.
     */
    public final Lazy<FilterCategoryAdapter> adapter$delegate = LazyKt.lazy(new Function0<FilterCategoryAdapter>() {
        @Override
        public final FilterCategoryAdapter invoke() {
            // Kotlin function types must return a value, so the callback returns Unit.INSTANCE
            // after handling the click.
            return new FilterCategoryAdapter(new Function1() {
                @Override
                public Object invoke(Object o) {
                    onItemClick((AdConfig2) o);
                    return Unit.INSTANCE;
                }

                public final void onItemClick(AdConfig2 item) {
                    if (FilterCategoryActivity.this.debug) {
                        Log.d(FilterCategoryActivity.this.tag, "item:click");
                    }
                    startToEdit(item == null ? null : item.getName());
                    EventTracker.track(
                            "filter_category_list", null, null, "use",
                            null, null, null, null,
                            item != null ? item.getName() : null,
                            null, null, null, null, null, null, null, null,
                            130806, null
                    );
                }
            });
        }
    });

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventTracker.track("filter_category_list", null, null, "back", null, null, null, null,
                null, null, null, null, null, null, null, null, null, 131062, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loader is stored before showLoading runs because showLoading does nothing while the
        // loader field is null.
        FilterCategoryLoader l = new FilterCategoryLoader();
        attach(l);
        loader = l;
        initViews();
        // The first load passes reload=false; the swipe and reload-button paths pass true.
        showLoading(false);
        EventTracker.trackPageView("filter_category_list", null, null, null, null,
                null, null, null, null, null, null, 2046, null);
    }

    /**
     * Builds a PictureConfig whose FilterEditAction carries the group name, request code 10004 and
     * page name "edit_page", then launches MediaSelectActivity with it. A null name is passed
     * through unchanged.
     */
    public final void startToEdit(String filterGroupName) {
        if (debug) {
            Log.d(tag, "startToEdit:filterGroupName = " + filterGroupName);
        }
        final MediaSelectActivity.Companion launcher = MediaSelectActivity.Companion;
        final PictureConfig.Builder builder = new PictureConfig.Builder();
        builder.becomeUserAction(new FilterEditAction("gallery_page", "edit_page", 0, filterGroupName));
        builder.setEnabled(true);
        builder.setShown(true);
        builder.setRequestCode(10004);
        builder.setPageName("edit_page");
        builder.setAd(new PageAdProvider());
        builder.setListener(new BannerAdController());
        launcher.launch(this, builder.build());
    }

    public final void initViews() {
        final SwipeRefreshLayout layout1 = findViewById(R.id.refreshLayout);
        if (layout1 != null) {
            // refreshing is set before showLoading(true), so the circle bar stays hidden while the
            // swipe indicator is already spinning.
            layout1.setOnRefreshListener(
                    () -> {
                        refreshing = true;
                        showLoading(true);
                        EventTracker.track(
                                "filter_category_list", null, null, "refresh",
                                null, null, null, null, null, null, null, null, null, null, null, null, null,
                                131062, null
                        );
                    }
            );
            layout1.setColorSchemeResources(com.lanlevel.cameraaccts.R.color.fc);
        }

        final TextView view1 = findViewById(R.id.tvRefresh);
        if (view1 != null) {
            view1.setOnClickListener(
                    v -> {
                        // Reload taps are gated by ScanThrottle.allow(); when it returns false,
                        // the tap neither loads nor reports an event.
                        if (ScanThrottle.allow()) {
                            showLoading(true);
                            EventTracker.track(
                                    "filter_category_list", null, null, "reload",
                                    null, null, null, null, null, null, null, null, null, null, null, null, null,
                                    131062, null);
                        }
                    }
            );
        }

        final ImageView view2 = findViewById(R.id.ivGo);
        if (view2 != null) {
            view2.setOnClickListener(
                    v -> {
                        // The go button uses the first adapter item. The item is read once for the
                        // launch and again for the event; a null group gives a null name in both.
                        AdConfig2 group = getAdapter().getItem(0);
                        startToEdit(group == null ? null : group.getName());
                        AdConfig2 group1 = getAdapter().getItem(0);
                        EventTracker.track(
                                "filter_category_list", null, null, "add",
                                null, null, null, null,
                                group1 != null ? group1.getName() : null,
                                null, null, null, null, null, null, null, null,
                                130806, null
                        );
                    }
            );
        }

        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(getAdapter());
        }
    }

    @Override
    public int getLayoutResId() {
        return com.lanlevel.cameraaccts.R.layout.ag;
    }

    @Override
    public void showCategories(List<AdConfig2> data) {
        if (debug) {
            Log.d(tag, "refreshUI:data = " + data.size());
        }
        // The refreshing flag decides which indicator to stop: the swipe spinner after a
        // pull-to-refresh, otherwise the circle bar started by showLoading.
        if (refreshing) {
            final SwipeRefreshLayout layout1 = findViewById(R.id.refreshLayout);
            if (layout1 != null) {
                layout1.setRefreshing(false);
            }
        } else {
            final CircleProgressBar view1 = findViewById(R.id.circleProgressBar);
            if (view1 != null) {
                view1.hide();
            }
        }
        // The flag is cleared whether or not data arrived, so the next load starts from the circle
        // bar path again.
        refreshing = false;

        // Non-empty data always shows the list. Empty data with items already in the adapter
        // changes nothing, so the old list stays visible. Empty data with an empty adapter shows
        // the reload panel.
        if (!data.isEmpty()) {
            final LinearLayout layout1 = findViewById(R.id.llRefresh);
            if (layout1 != null) {
                layout1.setVisibility(View.GONE);
            }

            final SwipeRefreshLayout layout2 = findViewById(R.id.refreshLayout);
            if (layout2 != null) {
                layout2.setVisibility(View.VISIBLE);
            }

            final ImageView view1 = findViewById(R.id.ivGo);
            if (view1 != null) {
                view1.setVisibility(View.VISIBLE);
            }

            // The new list replaces the adapter contents only after the list views are made
            // visible.
            getAdapter().setData(data);
        } else if (getAdapter().getItemCount() == 0) {
            // Nothing loaded so far: show the reload view instead of the list
            final LinearLayout layout1 = findViewById(R.id.llRefresh);
            if (layout1 != null) {
                layout1.setVisibility(View.VISIBLE);
            }

            final SwipeRefreshLayout layout2 = findViewById(R.id.refreshLayout);
            if (layout2 != null) {
                layout2.setVisibility(View.GONE);
            }

            final ImageView view1 = findViewById(R.id.ivGo);
            if (view1 != null) {
                view1.setVisibility(View.GONE);
            }
        }
    }

    public final FilterCategoryAdapter getAdapter() {
        return adapter$delegate.getValue();
    }

    /**
     * The reload flag is forwarded unchanged to loadCategoryData. Nothing happens at all when no
     * loader has been set.
     */
    public final void showLoading(boolean reload) {
        final FilterCategoryLoader loader;
        if ((loader = this.loader) != null) {
            // The swipe indicator already shows progress while refreshing
            if (!refreshing) {
                final CircleProgressBar view = findViewById(R.id.circleProgressBar);
                if (view != null) {
                    view.show();
                }
            }
            loader.loadCategoryData(reload);
        }
    }
}
