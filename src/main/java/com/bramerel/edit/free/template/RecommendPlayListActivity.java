/*
 * Shows a two-column grid of recommended items followed by one ad-type entry, filled from
 * MaterialRepository's list first and from a network fetch when that list is empty or the user
 * refreshes. onCreate picks the page size from remote config and then calls initViews, which wires
 * the click listeners and the grid before choosing the source. refreshData launches
 * RefreshDataCoroutine on the main-thread scope; it toggles the progress bar and isLoading,
 * fetches on the IO dispatcher, then updates the empty-state views and the adapter. isLoading
 * blocks the system back action while a load runs, and onDestroy cancels the scope.
 */
package com.bramerel.edit.free.template;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.filter.camera.lite.R;

import java.util.ArrayList;
import java.util.List;

import valrirel.CircleProgressBar;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.ui.base.BaseActivity;
import app.display.hdr.device.StringDecryptor;
import app.display.hdr.device.analytics.EventTracker;
import app.payment.config.RemoteConfig;
import app.promotion.model2.AdData;
import app.promotion.model2.MaterialRepository;
import app.accounts.ui.list.ImageAdapter;

public final class RecommendPlayListActivity extends BaseActivity {
    public static final Companion companion = new Companion(null);
    /**
     * When true, the cached and fetched lists are written to the debug log.
     */
    public boolean debug;
    /**
     * Set and cleared only through setLoadingState; onBackPressed returns early while it is true.
     */
    public boolean isLoading;

    /**
     * Owns every refresh coroutine; cancelling it in onDestroy stops a pending fetch result from
     * reaching the views.
     */
    public final CoroutineScope scope = CoroutineScopeKt.MainScope();

    // The adapter is created on first access.
    public final Lazy adapter = LazyKt.lazy(RecommendPlayListActivity$1.INSTANCE);

    public final String TAG = StringDecryptor.decode("");
    /**
     * Item count requested from both the repository list and the fetch: 6 by default, or 13 when
     * the remote flag read in onCreate is true.
     */
    public int pageSize = 6;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final void startActivity(Context context) {
            // Throws before any Intent is built when context is null.
            Intrinsics.checkNotNullParameter(context, StringDecryptor.decode(""));
            context.startActivity(new Intent(context, RecommendPlayListActivity.class));
        }
    }

    /** Opens the page (the form the home screen calls). */
    public static void startActivity(Context context) {
        companion.startActivity(context);
    }

    @Override
    public int getLayoutResId() {
        // Every view ID looked up later must exist in this layout: tvRefresh, ivBack and the
        // progress bar are null-checked, while recyclerView and llRefresh are used directly.
        return com.lanlevel.cameraaccts.R.layout.activity_recommend_play_list;
    }

    @Override
    public void onBackPressed() {
        // Swallows the press while a refresh is running, so the activity cannot be left mid-load
        // this way.
        if (this.isLoading) {
            return;
        }
        // The event is recorded only when the press is accepted.
        EventTracker.trackEvent$default(StringDecryptor.decode(""), null, null, StringDecryptor.decode(""), null, null, null, null, null, null, null, null, null, null, null, null, null, 131062, null);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before initViews, because both getAdDataList and the fetch read pageSize.
        if (RemoteConfig.getBooleanData()) {
            this.pageSize = 13;
        }
        initViews();
        EventTracker.logExposure(StringDecryptor.decode(""), null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here means a RefreshDataCoroutine still awaiting its fetch never calls
        // setData or updateEmptyState on the destroyed activity.
        CoroutineScopeKt.cancel(this.scope, null);
    }

    public final void initViews() {
        TextView tvRefresh = (TextView) findViewById(R.id.tvRefresh);
        if (tvRefresh != null) {
            tvRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    RecommendPlayListActivity.onRefreshClick(RecommendPlayListActivity.this, view);
                }
            });
        }
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    RecommendPlayListActivity.onBackClick(RecommendPlayListActivity.this, view);
                }
            });
        }
        // Two spans per row, so ordinary items, which take one span each, sit side by side.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Items of view type 1 take the whole row.
            @Override
            public int getSpanSize(int position) {
                // Queries the same lazy adapter on every layout pass, so the lookup follows
                // whatever setData last supplied.
                return RecommendPlayListActivity.this.getAdapter().getItemViewType(position) == 1 ? 2 : 1;
            }
        });
        ((RecyclerView) findViewById(R.id.recyclerView)).setLayoutManager(gridLayoutManager);
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(getAdapter());
        List<AdData> adDataList = getAdDataList();
        // A new list is built so the ad entry is appended without modifying the list returned by
        // the repository.
        List<AdData> arrayList = new ArrayList<>();
        if (this.debug) {
            Log.d(this.TAG, Intrinsics.stringPlus(StringDecryptor.decode(""), adDataList));
        }
        // With nothing available, the adapter stays empty and the refresh coroutine later supplies
        // the items and the empty-state views.
        if (adDataList == null || adDataList.isEmpty()) {
            refreshData();
            return;
        }
        arrayList.addAll(adDataList);
        // Appends one placeholder marked with the ad view type; a list of 6 items gives the
        // adapter 7.
        AdData adData = new AdData();
        adData.setViewType(ImageAdapter.TYPE_AD.getValue());
        arrayList.add(adData);
        getAdapter().setData(arrayList);
    }

    /**
     * Each click launches a new refresh coroutine, then records the click event.
     */
    public static final void onRefreshClick(RecommendPlayListActivity recommendPlayListActivity, View view) {
        Intrinsics.checkNotNullParameter(recommendPlayListActivity, StringDecryptor.decode(""));
        recommendPlayListActivity.refreshData();
        EventTracker.trackEvent$default(StringDecryptor.decode(""), null, null, StringDecryptor.decode(""), null, null, null, null, null, null, null, null, null, null, null, null, null, 131062, null);
    }

    public static final void onBackClick(RecommendPlayListActivity recommendPlayListActivity, View view) {
        Intrinsics.checkNotNullParameter(recommendPlayListActivity, StringDecryptor.decode(""));
        // Goes straight to the base implementation, skipping this activity's loading check.
        recommendPlayListActivity.superOnBackPressed();
        EventTracker.trackEvent$default(StringDecryptor.decode(""), null, null, StringDecryptor.decode(""), null, null, null, null, null, null, null, null, null, null, null, null, null, 131062, null);
    }

    public final ImageAdapter getAdapter() {
        // The first call, from setAdapter in initViews, creates the adapter; later calls return
        // that same instance.
        return (ImageAdapter) this.adapter.getValue();
    }

    public final void refreshData() {
        // Starts on the main dispatcher so the coroutine can touch views before and after its
        // switch to IO.
        BuildersKt.launch(this.scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new RefreshDataCoroutine(null));
    }

    // Loads the list on the IO dispatcher and shows it on the main thread.
    @DebugMetadata(c = "com.bramerel.edit.free.template.RecommendPlayListActivity$refreshData$1", f = "RecommendPlayListActivity.kt", l = {119}, m = "invokeSuspend")
    final class RefreshDataCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        // 0 before the IO fetch starts and 1 while it is awaited; invokeSuspend resumes in the
        // matching branch.
        public int label;

        public RefreshDataCoroutine(Continuation<? super RefreshDataCoroutine> continuation) {
            super(2, (Continuation) continuation);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation) new RefreshDataCoroutine((Continuation) continuation);
        }

        @Override
        public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
            return ((RefreshDataCoroutine) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            int i = this.label;
            if (i == 0) {
                ResultKt.throwOnFailure(obj);
                // Shows the spinner and sets isLoading before leaving the main thread.
                RecommendPlayListActivity.this.setLoadingState(true);
                CoroutineDispatcher io2 = Dispatchers.getIO();
                RecommendPlayListActivity recommendPlayListActivity = RecommendPlayListActivity.this;
                RecommendPlayListActivity$3$1 loadTask = new RecommendPlayListActivity$3$1(recommendPlayListActivity, null);
                // Set before withContext so that, if the call suspends, the next resumption enters
                // the label-1 branch.
                this.label = 1;
                obj = BuildersKt.withContext(io2, loadTask, this);
                // Returning the marker suspends the coroutine; withContext later resumes it with
                // the fetched list in obj.
                if (obj == COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED;
                }
            } else {
                if (i != 1) {
                    // Any label other than 0 or 1 means the coroutine was resumed after it had
                    // finished.
                    throw new IllegalStateException(StringDecryptor.decode(""));
                }
                // Rethrows a failure delivered on resumption, such as cancellation, instead of
                // treating it as a list.
                ResultKt.throwOnFailure(obj);
            }
            List list = (List) obj;
            if (RecommendPlayListActivity.this.debug) {
                Log.d(RecommendPlayListActivity.this.TAG, Intrinsics.stringPlus(StringDecryptor.decode(""), list));
            }
            RecommendPlayListActivity.this.setLoadingState(false);
            RecommendPlayListActivity.this.updateEmptyState(list);
            ArrayList arrayList2 = new ArrayList();
            // The ad entry is added only when something was fetched: an empty result clears the
            // adapter, and 13 fetched items give it 14.
            if (!list.isEmpty()) {
                arrayList2.addAll(list);
                AdData adData = new AdData();
                adData.setViewType(ImageAdapter.TYPE_AD.getValue());
                arrayList2.add(adData);
            }
            RecommendPlayListActivity.this.getAdapter().setData(arrayList2);
            return Unit.INSTANCE;
        }
    }

    /**
     * Keeps the progress bar and isLoading in step; when the bar is not found, the flag still
     * changes.
     */
    public final void setLoadingState(boolean show) {
        if (show) {
            CircleProgressBar progressBar = (CircleProgressBar) findViewById(R.id.circle_progress_bar);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            this.isLoading = true;
            return;
        }
        CircleProgressBar progressBar = (CircleProgressBar) findViewById(R.id.circle_progress_bar);
        if (progressBar != null) {
            // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
            progressBar.setVisibility(View.GONE);
        }
        this.isLoading = false;
    }

    public final void updateEmptyState(List<AdData> data) {
        // Null counts as empty: llRefresh becomes visible and the grid is removed from the layout;
        // any non-empty list does the reverse.
        if (data == null || data.isEmpty()) {
            ((LinearLayout) findViewById(R.id.llRefresh)).setVisibility(View.VISIBLE);
            ((RecyclerView) findViewById(R.id.recyclerView)).setVisibility(View.GONE);
        } else {
            ((LinearLayout) findViewById(R.id.llRefresh)).setVisibility(View.GONE);
            ((RecyclerView) findViewById(R.id.recyclerView)).setVisibility(View.VISIBLE);
        }
    }

    public final List<AdData> getAdDataList() {
        // Called directly on the main thread with pageSize; a null or empty result makes initViews
        // start a refresh instead.
        return MaterialRepository.INSTANCE.getList(this.pageSize);
    }

    /**
     * Lets the static onBackClick reach BaseActivity's onBackPressed, since a static method cannot
     * call through super.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
