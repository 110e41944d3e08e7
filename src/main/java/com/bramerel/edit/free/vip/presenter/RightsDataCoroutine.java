/*
 * Runs a one-step coroutine body that returns the result of VipApi.INSTANCE.suspended(), typed as
 * ItemMenu; create makes a fresh instance for each call, and invoke runs its body at once.
 */
package com.bramerel.edit.free.vip.presenter;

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
import app.camera.order.ItemMenu;

@DebugMetadata(c = "com.bramerel.edit.free.vip.presenter.VipEquityPresenter$checkRights$1$data$1", f = "VipEquityPresenter.kt", l = {}, m = "invokeSuspend")
public final class RightsDataCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super ItemMenu>, Object> {
    // State-machine index; it starts at 0, and any other value makes invokeSuspend throw.
    public int label;

    public RightsDataCoroutine(Continuation<? super RightsDataCoroutine> completion) {
        // The arity 2 matches the two parameters of Function2.
        super(2, (Continuation) completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The value argument is ignored, and every new instance starts with label 0.
        Continuation<?> create = new RightsDataCoroutine((Continuation) completion);
        return (Continuation<Unit>) (Continuation) create;
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super ItemMenu> p2) {
        return ((RightsDataCoroutine) (Object) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // The suspension marker is discarded because the body has no suspension point.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // The block never suspends, so only the initial state is valid
        if (this.label != 0) {
            throw new IllegalStateException(StringDecryptor.decrypt("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
        }
        // Rethrows a failure carried in the resume value before the API is called.
        ResultKt.throwOnFailure($result);
        return VipApi.INSTANCE.suspended();
    }

}
