/*
 * Loads one page of the remote feed as a coroutine body and reports it to the presenter's view. On
 * first entry it picks a time cursor, then suspends while FeedResultSuspend runs the fetch on the
 * IO dispatcher. On resume it checks the result for failure. A page with items moves the
 * presenter's lastFeedTime forward, reports whether more pages exist and passes the items to
 * updateList. An ApiException from any step is shown as a message only when val$refresh is true;
 * other exceptions are not caught here.
 */
package com.bramerel.edit.free.present.feed;

import android.util.Log;

import com.common.core.lib.StringDecoder;
import com.common.core.lib.feed.view.MineView;
import app.net.http.ApiException;
import app.net.http.PagedResult;
import app.ui.loading.ViewHost;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

@DebugMetadata(c = "com.bramerel.edit.free.present.MinePresenter$asyncLoadFeed$1", f = "MinePresenter.kt", l = {121}, m = "invokeSuspend")
public final class AsyncLoadFeedSuspend extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Resume state: 0 before the first run, 1 after suspending on the fetch; any other value is
    // rejected.
    public int label;
    public final boolean val$refresh;
    public final MinePresenter val$presenter;

    // Arity 2 matches Function2; the captured flag and presenter are copied into each new instance
    // by create.
    public AsyncLoadFeedSuspend(boolean refresh, MinePresenter presenter, Continuation<? super AsyncLoadFeedSuspend> completion) {
        super(2, (Continuation) completion);
        this.val$refresh = refresh;
        this.val$presenter = presenter;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Sentinel that withContext returns when it really suspends instead of finishing at once.
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int state = this.label;
        finished: {
            ApiException error;
            failed: {
                if (state != 0) {
                    if (state != 1) {
                        // Only state 1 is a valid resume point, so any other label means the body
                        // was resumed wrongly.
                        throw new IllegalStateException(StringDecoder.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
                    }
                    try {
                        // lets the checked exception be caught; the resumed result may rethrow it
                        if (false) {
                            throw (ApiException) null;
                        }
                        // Rethrows a failure carried in the resumed result. An ApiException goes
                        // to the error branch below, and anything else propagates out of the
                        // coroutine.
                        ResultKt.throwOnFailure($result);
                    } catch (ApiException e) {
                        error = e;
                        break failed;
                    }
                } else {
                    ResultKt.throwOnFailure($result);
                    // Example: with val$refresh true and lastFeedTime 1500 the fetch gets 1500;
                    // with val$refresh false it gets 0 whatever the stored value is.
                    long time = this.val$refresh ? MinePresenter.getLastFeedTime(this.val$presenter) : 0L;
                    try {
                        if (false) {
                            throw (ApiException) null;
                        }
                        if (MinePresenter.isDebugLogging(this.val$presenter)) {
                            Log.d(MinePresenter.getTag(this.val$presenter),
                                    Intrinsics.stringPlus(StringDecoder.decode("Eh5YJxlBBlY0CUEMXDAJQQ5YIQxBA0oZAgAOdDofBFA="),
                                            Boxing.boxBoolean(this.val$refresh)));
                        }
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        FeedResultSuspend feedTask = new FeedResultSuspend(time, null);
                        // The label must be set before withContext, so that a later resume enters
                        // the state 1 branch rather than starting the fetch again.
                        this.label = 1;
                        $result = BuildersKt.withContext(dispatcher, feedTask, this);
                        // Returning the sentinel frees the thread; if withContext finished without
                        // suspending, $result already holds the page and control falls through to
                        // handle it.
                        if ($result == suspended) {
                            return suspended;
                        }
                    } catch (ApiException e) {
                        error = e;
                        break failed;
                    }
                }
                try {
                    if (false) {
                        throw (ApiException) null;
                    }
                    PagedResult feedResult = (PagedResult) $result;
                    ViewHost baseView = this.val$presenter.getView();
                    MineView presenterView;
                    if (baseView instanceof MineView) {
                        presenterView = (MineView) baseView;
                    } else {
                        presenterView = null;
                    }
                    // With no view, or a view that is not a MineView, nothing is reported, not
                    // even an empty page or an error.
                    if (presenterView == null) {
                        return Unit.INSTANCE;
                    }
                    boolean hasItems = feedResult.hasItems();
                    boolean hasMore = false;
                    // An empty page leaves lastFeedTime unchanged and only tells the view false,
                    // with no message, when val$refresh is true.
                    if (!hasItems) {
                        if (this.val$refresh) {
                            presenterView.onLoadResult(Boxing.boxBoolean(false), null);
                        }
                        break finished;
                    }
                    // The cursor moves to the page's end time before the view is updated, so the
                    // next call that reads lastFeedTime continues from this page.
                    MinePresenter.setLastFeedTime(this.val$presenter, feedResult.getEndTime());
                    List list = feedResult.getItems();
                    // hasMore is always false here, so this passes !isEnd(). For example, a page
                    // that is not the last reports true.
                    presenterView.onLoadResult(Boxing.boxBoolean(!feedResult.isEnd() ? true : hasMore), null);
                    presenterView.updateList(list, this.val$refresh);
                    break finished;
                } catch (ApiException e) {
                    error = e;
                }
            }
            // Errors reach the view only when val$refresh is true; in the other case they are
            // dropped silently.
            if (this.val$refresh) {
                ViewHost baseView = this.val$presenter.getView();
                MineView presenterView;
                if (baseView instanceof MineView) {
                    presenterView = (MineView) baseView;
                } else {
                    presenterView = null;
                }
                if (presenterView != null) {
                    // A null flag together with the exception's message text marks a failure,
                    // unlike the true or false flag sent on success.
                    presenterView.onLoadResult(null, error.getMessageText());
                }
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Builds a fresh instance with label 0 for each start, so one lambda object can be invoked
        // again without sharing state between runs.
        return (Continuation<Unit>) (Continuation) new AsyncLoadFeedSuspend(this.val$refresh, this.val$presenter,
                (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        // Starts the body at once with Unit as the first resume value.
        return ((AsyncLoadFeedSuspend) (Object) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }

}
