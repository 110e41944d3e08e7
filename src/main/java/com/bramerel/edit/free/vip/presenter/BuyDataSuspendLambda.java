/*
 * Sends a purchase request through VipApi.api.buy and returns its result directly, without ever
 * suspending. invoke builds a fresh instance through create, copying the four captured values,
 * then runs invokeSuspend with Unit as the resumed result.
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

@DebugMetadata(
        c = "com.bramerel.edit.free.vip.presenter.VipEquityPresenter$buy$1$data$1",
        f = "VipEquityPresenter.kt",
        l = {},
        m = "invokeSuspend"
)
public final class BuyDataSuspendLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super String>, Object> {
    // State machine position; only 0 is handled, so the body runs once per instance.
    public int label;
    public final String productId;
    public final int quantity;
    public final boolean flag;
    public final String extra;

    @Override
    public final Object invokeSuspend(Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0:
                // Rethrows if the coroutine was resumed with a failure instead of a value.
                ResultKt.throwOnFailure($result);
                // Quantity is sent as decimal text, e.g. 3 becomes "3", and a null extra is sent
                // as an empty string.
                return VipApi.api.buy(productId, String.valueOf(quantity), flag, extra == null ? "" : extra, VipApi.api.getParams());
            default:
                // Any other label means this instance was resumed after it had already finished.
                throw new IllegalStateException(StringDecryptor.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
        }
    }

    public BuyDataSuspendLambda(String productId, int quantity, boolean flag, String extra, Continuation<? super BuyDataSuspendLambda> completion) {
        // Arity 2 matches the scope and continuation parameters of invoke.
        super(2, (Continuation) completion);
        this.productId = productId;
        this.quantity = quantity;
        this.flag = flag;
        this.extra = extra;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The value argument is ignored; the copy starts at label 0 with the same captured
        // arguments.
        return (Continuation<Unit>) (Continuation) new BuyDataSuspendLambda(productId, quantity, flag, extra, (Continuation<? super BuyDataSuspendLambda>) completion);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super String> p2) {
        return ((BuyDataSuspendLambda) (Object) create(p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
