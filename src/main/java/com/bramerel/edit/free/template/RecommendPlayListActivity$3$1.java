/*
 * Runs as a one-shot suspend block that the activity's refresh coroutine executes on the IO
 * dispatcher through withContext, fetching up to pageSize ad items from MaterialRepository. create
 * copies the captured activity into a new instance, and invoke runs that copy's invokeSuspend. The
 * body has no suspension point, so it finishes in a single call and returns the list to the
 * awaiting caller.
 */
package com.bramerel.edit.free.template;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.display.hdr.device.StringDecryptor;
import app.net.http.ApiException;
import app.promotion.model2.AdData;
import app.promotion.model2.MaterialRepository;

// Fetches the list; a failed request gives an empty list.
@DebugMetadata(c = "com.bramerel.edit.free.template.RecommendPlayListActivity$refreshData$1$data$1", f = "RecommendPlayListActivity.kt", l = {}, m = "invokeSuspend")
public final class RecommendPlayListActivity$3$1 extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super List<AdData>>, Object> {
    // Stays 0 because the body never suspends; any other value makes invokeSuspend throw.
    public int label;
    public final RecommendPlayListActivity this$0;

    public RecommendPlayListActivity$3$1(RecommendPlayListActivity recommendPlayListActivity, Continuation<? super RecommendPlayListActivity$3$1> continuation) {
        // Arity 2 matches the scope and continuation parameters of invoke.
        super(2, (Continuation) continuation);
        this.this$0 = recommendPlayListActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new RecommendPlayListActivity$3$1(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super List<AdData>> continuation) {
        return ((RecommendPlayListActivity$3$1) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rejects a resumption of a block that has already run.
        if (this.label != 0) {
            throw new IllegalStateException(StringDecryptor.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
        }
        // Rethrows if the block was resumed with a failure result instead of running the fetch.
        ResultKt.throwOnFailure(obj);
        List<AdData> list;
        try {
            // Keeps the catch clause below legal in Java.
            if (false) {
                throw (ApiException) null;
            }
            // Reads pageSize when the block runs, so the value chosen in onCreate is the one used.
            list = MaterialRepository.INSTANCE.fetchAds(this.this$0, this.this$0.pageSize);
        } catch (ApiException e) {
            // Only ApiException becomes a list here; any other exception propagates out of
            // withContext to the caller.
            list = CollectionsKt.emptyList();
        }
        return list;
    }
}
