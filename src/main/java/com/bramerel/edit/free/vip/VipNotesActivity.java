/*
 * Shows the user's VIP orders in a paged list, with a spinner, an empty-state view and a refresh
 * view. onCreate creates and attaches an EventTracker presenter, wires the views in initViews and
 * asks the presenter to loadData. The two OrderCallback methods handle the outcome: each hides the
 * spinner and switches between the list, the empty view and the refresh view. The adapter's
 * load-more and retry hooks call back into the presenter. Tapping a row copies that order's id to
 * the clipboard, using a ClipboardManager cached in a field until onDestroy.
 */
package com.bramerel.edit.free.vip;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.filter.camera.lite.R;
import com.filter.camera.lite.utils.VipOrder;

import java.util.List;

import valrirel.ShareWebActivity;
import valrirel.CircleProgressBar;

import app.display.hdr.device.StringDecryptor;
import app.face.ui.agreement.AgreementLauncher;
import app.payment.config.RemoteConfig;
import app.ui.base.BaseActivity;
import app.ui.base.LoadMoreAdapter;
import app.ui.base.LoadState;
import app.ui.util.ToastUtils;
import app.order.ui.adapter.OrderAdapter;
import com.bramerel.edit.free.vip.presenter.EventTracker;
import app.billing.vip.callback.OrderCallback;
import kotlin.Unit;

public final class VipNotesActivity extends BaseActivity implements OrderCallback {
    /**
     * Set on every row tap to the tapped order's id, or null when the adapter or the row is
     * missing.
     */
    public String selectedOrderId;
    /**
     * Gates the Log.d calls in both callbacks; as a field it starts false unless something else
     * sets it.
     */
    public boolean debugEnabled;
    public EventTracker presenter;
    /**
     * Fetched lazily on the first row tap, then reused until onDestroy clears it.
     */
    public ClipboardManager clipboardManager;
    /**
     * Stays null if the layout has no recyclerView, which is why every use is null-checked.
     */
    public OrderAdapter adapter;
    public final String TAG = StringDecryptor.decode("");

    /**
     * Returns Unit because the adapter takes it as a Kotlin function; it asks the presenter for
     * more rows instead of starting a full reload.
     */
    private Unit onLoadMore() {
        EventTracker presenter2 = getPresenter(this);
        if (presenter2 != null) {
            presenter2.loadMore();
        }
        return Unit.INSTANCE;
    }

    /**
     * Retry hook for the adapter: shows the spinner, then does a full loadData rather than
     * loadMore.
     */
    private Unit onRefresh() {
        CircleProgressBar circle_progress = findViewById(R.id.circle_progress_bar);
        if (circle_progress != null) {
            circle_progress.show();
        }
        EventTracker presenter2 = getPresenter(this);
        if (presenter2 != null) {
            presenter2.loadData();
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onOrdersLoaded(boolean isLoadMore, boolean noMoreData, List<VipOrder> orders) {
        if (debugEnabled) {
            Log.d(TAG, StringDecryptor.decode("") + isLoadMore + StringDecryptor.decode("") + noMoreData);
        }

        CircleProgressBar circle_progress = findViewById(R.id.circle_progress_bar);
        if (circle_progress != null) {
            circle_progress.hide();
        }

        if (adapter != null) {
            adapter.setLoadState(noMoreData ? LoadState.NO_DATA : LoadState.COMPLETE);
        }

        // The empty/non-empty view switch runs only on full loads, so an empty load-more page
        // leaves the current list on screen.
        if (isLoadMore) {
            if (adapter != null) {
                adapter.addData(orders);
            }
        } else {
            if (adapter != null) {
                adapter.setData(orders, false);
            }
            if (orders.isEmpty()) {
                if (adapter != null) {
                    // Overrides the state set a few lines above, because an empty first load has
                    // no list to put a footer under.
                    adapter.setLoadState(LoadState.NONE);
                }
                ((LinearLayout) findViewById(R.id.llNoData)).setVisibility(View.VISIBLE);
                ((LinearLayout) findViewById(R.id.llRefresh)).setVisibility(View.GONE);
                RecyclerView recyclerView = findViewById(R.id.recyclerView);
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                }
                RelativeLayout container = findViewById(R.id.rl_container);
                if (container != null) {
                    container.setBackgroundResource(org.lorvaria.mediation.ssp.R.color.white);
                }
            } else {
                ((LinearLayout) findViewById(R.id.llNoData)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.llRefresh)).setVisibility(View.GONE);
                RecyclerView recyclerView = findViewById(R.id.recyclerView);
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                RelativeLayout container = findViewById(R.id.rl_container);
                if (container != null) {
                    container.setBackgroundResource(com.lanlevel.cameraaccts.R.color.f6);
                }
            }
        }
    }

    @Override
    public void onLoadingStateChanged(boolean z) {
        if (debugEnabled) {
            Log.d(TAG, StringDecryptor.decode("") + z);
        }
        CircleProgressBar circle_progress = findViewById(R.id.circle_progress_bar);
        if (circle_progress != null) {
            circle_progress.hide();
        }

        if (!z) {
            // Nothing could be shown: offer the refresh view instead of the list
            ((LinearLayout) findViewById(R.id.llNoData)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.llRefresh)).setVisibility(View.VISIBLE);
            RecyclerView recyclerView = findViewById(R.id.recyclerView);
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            if (adapter != null) {
                adapter.setLoadState(LoadState.NONE);
            }
        }
    }

    /**
     * These static helpers take the activity as their first argument, so the click lambdas in
     * initViews can call them.
     */
    public static final void onBackClick(VipNotesActivity activity, View view) {
        activity.onBackPressed();
    }

    /**
     * Reads the presenter field directly, which gives the same result as getPresenter. The spinner
     * shown here is hidden again by whichever callback reports the load.
     */
    public static final void onRefreshClick(VipNotesActivity activity, View view) {
        CircleProgressBar circle_progress = activity.findViewById(R.id.circle_progress_bar);
        if (circle_progress != null) {
            circle_progress.show();
        }
        EventTracker presenter2 = activity.presenter;
        if (presenter2 != null) {
            presenter2.loadData();
        }
    }

    /**
     * When RemoteConfig reports the agreement as accepted, the request goes through
     * AgreementLauncher. Otherwise a ShareWebActivity opens with two extras: a string resource and
     * the agreement URL from RemoteConfig.
     */
    public static final void onApplyRefundClick(VipNotesActivity activity, View view) {
        if (RemoteConfig.isAgreementAccepted()) {
            AgreementLauncher.launch(activity);
        } else {
            // Fall back to the web page for the request
            Intent intent = new Intent(activity, ShareWebActivity.class);

            // With NEW_TASK, the web screen can open in the task that matches its affinity rather
            // than on top of this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra(StringDecryptor.decode(""),
                    activity.getString(com.lanlevel.cameraaccts.R.string.c8));

            intent.putExtra(StringDecryptor.decode(""),
                    RemoteConfig.getAgreementUrl());

            activity.startActivity(intent);
        }
    }

    /**
     * These accessors and setters are what the row-tap lambda uses to read and write the fields.
     */
    public static final EventTracker getPresenter(VipNotesActivity activity) {
        return activity.presenter;
    }

    public static final OrderAdapter getAdapter(VipNotesActivity activity) {
        return activity.adapter;
    }

    public static final ClipboardManager getClipboardManager(VipNotesActivity activity) {
        return activity.clipboardManager;
    }

    public static final void setClipboardManager(VipNotesActivity activity, ClipboardManager manager) {
        activity.clipboardManager = manager;
    }

    public static final void setSelectedOrderId(VipNotesActivity activity, String orderId) {
        activity.selectedOrderId = orderId;
    }

    @Override
    public int getLayoutResId() {
        // Tells BaseActivity which layout resource this screen uses.
        return com.lanlevel.cameraaccts.R.layout.bx;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: the presenter is attached and stored before initViews, and loadData
        // runs last, so the adapter and views exist even if results come back at once.
        super.onCreate(savedInstanceState);
        EventTracker presenter2 = new EventTracker();
        attach(presenter2);
        presenter = presenter2;
        initViews();

        CircleProgressBar circle_progress = findViewById(R.id.circle_progress_bar);
        if (circle_progress != null) {
            circle_progress.show();
        }
        EventTracker presenter = this.presenter;
        if (presenter != null) {
            presenter.loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the cached manager; a later tap would fetch it from getSystemService again.
        clipboardManager = null;
    }

    public final void initViews() {
        // Each view lookup is null-checked, so an id missing from the layout just leaves that
        // control unwired.
        final TextView tvRefresh = findViewById(R.id.tvRefresh);
        if (tvRefresh != null) {
            tvRefresh.setOnClickListener(v -> onRefreshClick(VipNotesActivity.this, v));
        }
        final ImageView ivBack = findViewById(R.id.ivBack);
        if (ivBack != null) {
            ivBack.setOnClickListener(v -> onBackClick(VipNotesActivity.this, v));
        }

        final TextView tvApplyForRefund = findViewById(R.id.apply_for_refund);
        if (tvApplyForRefund != null) {
            tvApplyForRefund.setOnClickListener(v -> onApplyRefundClick(VipNotesActivity.this, v));
        }

        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        if (recyclerView != null) {
            // Tapping an order copies its id to the clipboard
            final OrderAdapter orderAdapter = new OrderAdapter(position -> {
                ClipboardManager cm = getClipboardManager(this);
                if (cm == null) {
                    // Only reached on the first tap, or on the first tap after onDestroy has
                    // cleared the cache.
                    final Object systemService = getSystemService(StringDecryptor.decode(""));
                    if (systemService == null) {
                        // A null service throws here, before anything is copied or recorded.
                        throw new NullPointerException(StringDecryptor.decode(""));
                    }
                    cm = (ClipboardManager) systemService;
                }
                setClipboardManager(this, cm);

                final OrderAdapter current = getAdapter(this);
                final VipOrder order = current == null ? null : current.getData(position);
                // Reads the order a second time below; both reads use the same position and the
                // same adapter field.
                setSelectedOrderId(this, order == null ? null : order.getOrderId());

                final String label = StringDecryptor.decode("");
                String orderId = null;
                final OrderAdapter current2 = getAdapter(this);
                if (current2 != null) {
                    final VipOrder order2 = current2.getData(position);
                    if (order2 != null) {
                        orderId = order2.getOrderId();
                    }
                }
                // The label is the decoded string; the text is the order id, which can be null.
                final ClipData clipData = ClipData.newPlainText(label, orderId);
                final ClipboardManager cm2 = getClipboardManager(this);
                if (cm2 != null) {
                    cm2.setPrimaryClip(clipData);
                }

                // The toast is shown whether or not a clip was actually set.
                ToastUtils.showToast(this, getString(com.lanlevel.cameraaccts.R.string.asr));

                return Unit.INSTANCE;
            });
            // The field is assigned before the hooks are set, so onLoadMore and onRefresh can
            // later reach this same adapter.
            this.adapter = orderAdapter;
            if (orderAdapter != null) {
                orderAdapter.setOnLoadMore(this::onLoadMore);
            }

            // This assignment compiles only because OrderAdapter is a LoadMoreAdapter, which
            // supplies setOnRetry.
            LoadMoreAdapter loadMoreAdapter = this.adapter;
            if (loadMoreAdapter != null) {
                loadMoreAdapter.setOnRetry(this::onRefresh);
            }
            // Orientation 1 is RecyclerView.VERTICAL; false keeps the normal top-to-bottom order.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(this.adapter);
        }
    }
}
