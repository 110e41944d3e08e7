/*
 * A coroutine body with a single step that returns the list of VIP goods groups from
 * VipApi.INSTANCE.getGoodsGroups(). A caller calls invoke with a scope and a continuation. invoke
 * builds a fresh instance through create and runs invokeSuspend with Unit. invokeSuspend checks
 * that label is still 0, rethrows any failure carried in the incoming result, then makes the call
 * and returns its list directly.
 */
package com.bramerel.edit.free.vip.presenter;

import com.filter.camera.lite.utils.VipGoodsGroup;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.display.hdr.device.StringDecryptor;
import app.camera.order.VipApi;

@DebugMetadata(c = "com.bramerel.edit.free.vip.presenter.VipEquityPresenter$loadGoodListRequest$1$data$1", f = "VipEquityPresenter.kt", l = {}, m = "invokeSuspend")
public final class LoadContentDataSuspend extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super List<VipGoodsGroup>>, Object> {
    // label stays 0 here. invokeSuspend proceeds only when it is 0, because the body has no
    // suspension point to resume from.
    public int label;

    @Override  // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A nonzero label means the coroutine was resumed after finishing, and that is rejected
        // with an IllegalStateException.
        if (this.label != 0) {
            throw new IllegalStateException(StringDecryptor.decrypt("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
        } else {
            // If result holds a failed Result, throwOnFailure rethrows its exception, so an error
            // passed in never reaches the API call.
            ResultKt.throwOnFailure(result);
            return VipApi.INSTANCE.getGoodsGroups();
        }
    }

    public LoadContentDataSuspend(Continuation<? super LoadContentDataSuspend> $completion) {
        // Arity 2 matches the two parameters of Function2, the scope and the continuation.
        super(2, (Continuation) $completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The value argument, which is the scope, is ignored. Only the completion is kept.
        return (Continuation) (new LoadContentDataSuspend((Continuation<? super LoadContentDataSuspend>) completion));
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super List<VipGoodsGroup>> completion) {
        // Each invoke runs on a new instance, so label starts at 0 and no state is shared between
        // calls.
        return ((LoadContentDataSuspend) (Object) this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }
}
