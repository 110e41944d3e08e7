/*
 * Runs one load of the order list for EventTracker as a coroutine. It first sets the tracker's
 * attemptCount page counter, then switches to the IO dispatcher to run ExportCallback, which reads
 * that counter, and finally hands the result back to the tracker's view. Only a view that is an
 * OrderCallback is notified. A page result goes to onOrdersLoaded, while a null result or any
 * exception goes to onLoadingStateChanged with the same isLoadMore flag. The counter must be
 * updated before the IO call, because the fetch reads it at that moment.
 */
package com.bramerel.edit.free.vip.presenter;

import com.app.edit.base.StringDecoder;
import app.net.http.PagedResult;
import app.ui.loading.ViewHost;
import com.filter.camera.lite.utils.VipOrder;
import app.billing.vip.callback.OrderCallback;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

@DebugMetadata(c = "com.bramerel.edit.free.vip.presenter.VipNotesPresenter$loadOrderList$1", f = "VipNotesPresenter.kt", l = {32}, m = "invokeSuspend")
public final class DismissHandler extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Chooses between refresh and load more. It decides how attemptCount changes and is passed to
    // every view callback so the view can tell which kind of load ended.
    public final boolean $isLoadMore;
    // Resume point of the state machine: 0 before the IO call, 1 once that call has suspended and
    // the body is re-entered.
    public int label;
    public final EventTracker this$0;

    public DismissHandler(boolean z, EventTracker eventTracker, Continuation<? super DismissHandler> continuation) {
        super(2, (Continuation) continuation);
        this.$isLoadMore = z;
        this.this$0 = eventTracker;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start needs a fresh instance with label 0, so the flag and tracker are copied into
        // a new object.
        return (Continuation<Unit>) (Continuation) new DismissHandler(this.$isLoadMore, this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((DismissHandler) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Marker compared with what withContext returns, to tell whether the call suspended.
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);

                try {
                    // A refresh starts again at page 1, while a load more moves to the next page:
                    // for example, attemptCount 2 becomes 3.
                    if (!this.$isLoadMore) {
                        this.this$0.attemptCount = 1;
                    } else {
                        EventTracker eventTracker = this.this$0;
                        eventTracker.attemptCount = eventTracker.attemptCount + 1;
                    }
                    // The label is set before the call so that, if it suspends, the next
                    // invokeSuspend goes to case 1.
                    this.label = 1;
                    obj = BuildersKt.withContext(Dispatchers.getIO(), new ExportCallback(this.this$0, (Continuation) null), this);
                    // If withContext suspended, the marker is returned and the body is re-entered
                    // later with the fetched value. Otherwise obj already holds the result, and
                    // the break leads straight to the result handling below.
                    if (obj == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                } catch (Exception unused) {
                    ViewHost failedView = this.this$0.getView();
                    OrderCallback failedCallback = null;
                    if (failedView instanceof OrderCallback) {
                        failedCallback = (OrderCallback) failedView;
                    }
                    if (failedCallback != null) {
                        failedCallback.onLoadingStateChanged(this.$isLoadMore);
                    }
                    return Unit.INSTANCE;
                }
                break;
            case 1:
                try {
                    // On resume obj carries either the fetched page or a wrapped failure;
                    // throwOnFailure rethrows the failure so it reaches the catch below.
                    ResultKt.throwOnFailure(obj);
                } catch (Exception unused) {
                    ViewHost failedView = this.this$0.getView();
                    OrderCallback failedCallback = null;
                    if (failedView instanceof OrderCallback) {
                        failedCallback = (OrderCallback) failedView;
                    }
                    if (failedCallback != null) {
                        failedCallback.onLoadingStateChanged(this.$isLoadMore);
                    }
                    return Unit.INSTANCE;
                }
                break;
            default:
                // Any other label means the body was resumed in a state it never set.
                throw new IllegalStateException(StringDecoder.decode(""));
        }
        try {
            PagedResult<VipOrder> pagedResult = (PagedResult<VipOrder>) obj;
            // A null page is handled like a failure: the view only learns that loading for this
            // kind of request has ended.
            if (pagedResult == null) {
                ViewHost emptyView = this.this$0.getView();
                OrderCallback emptyCallback = null;
                if (emptyView instanceof OrderCallback) {
                    emptyCallback = (OrderCallback) emptyView;
                }
                if (emptyCallback != null) {
                    emptyCallback.onLoadingStateChanged(this.$isLoadMore);
                }
                return Unit.INSTANCE;
            }
            ViewHost view = this.this$0.getView();
            OrderCallback callback = view instanceof OrderCallback ? (OrderCallback) view : null;
            if (callback != null) {
                // isEnd tells the view whether more pages remain; the items are passed on
                // unchanged.
                callback.onOrdersLoaded(this.$isLoadMore, pagedResult.isEnd(), pagedResult.getItems());
            }
        } catch (Exception unused) {
            // Errors from the cast or from inside onOrdersLoaded also end here and get the same
            // loading-state call.
            ViewHost failedView = this.this$0.getView();
            OrderCallback failedCallback = null;
            if (failedView instanceof OrderCallback) {
                failedCallback = (OrderCallback) failedView;
            }
            if (failedCallback != null) {
                failedCallback.onLoadingStateChanged(this.$isLoadMore);
            }
        }
        return Unit.INSTANCE;
    }
}
