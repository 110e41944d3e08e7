/*
 * Runs a single feed request as a coroutine body that has no suspension point. At label 0 it calls
 * FeedApi.fetchFeed with the captured time and a fixed second argument and returns the PagedResult
 * directly. AsyncLoadFeedSuspend runs it through withContext on the IO dispatcher, so the call
 * stays off the main thread, and any ApiException it throws reaches that caller's catch blocks.
 */
package com.bramerel.edit.free.present.feed;

import com.common.core.lib.StringDecoder;
import com.common.core.lib.feed.api.FeedApi;
import app.promotion.model.FeedBean;
import app.net.http.PagedResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.bramerel.edit.free.present.MinePresenter$asyncLoadFeed$1$feedResult$1", f = "MinePresenter.kt", l = {}, m = "invokeSuspend")
public final class FeedResultSuspend extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super PagedResult<FeedBean>>, Object> {
    public int label;
    // The time cursor chosen by AsyncLoadFeedSuspend: the presenter's lastFeedTime, or 0.
    public final long val$time;

    public FeedResultSuspend(long time, Continuation<? super FeedResultSuspend> completion) {
        super(2, (Continuation) completion);
        this.val$time = time;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // The body never suspends, so label 0 is the only valid state; any other value throws
        // below.
        if (this.label == 0) {
            ResultKt.throwOnFailure($result);
            return FeedApi.INSTANCE.fetchFeed(this.val$time, StringDecoder.decode("Ollk"));
        } else {
            throw new IllegalStateException(StringDecoder.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
        }
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each start gets its own instance carrying the same time value.
        return (Continuation<Unit>) (Continuation) new FeedResultSuspend(this.val$time, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super PagedResult<FeedBean>> p2) {
        return ((FeedResultSuspend) (Object) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }

}
