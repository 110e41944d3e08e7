/*
 * Runs on the IO dispatcher for DismissHandler. It reads the tracker's attemptCount as the page
 * number and returns whatever VipApi.fetchOrders gives for that page with a size of 10. It has no
 * suspension point, so it finishes in one call and label never leaves 0. The page number is read
 * here, after DismissHandler has reset or advanced it.
 */
package com.bramerel.edit.free.vip.presenter;

import com.app.edit.base.StringDecoder;
import app.camera.order.VipApi;
import app.net.http.PagedResult;
import com.filter.camera.lite.utils.VipOrder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.bramerel.edit.free.vip.presenter.VipNotesPresenter$loadOrderList$1$data$1", f = "VipNotesPresenter.kt", l = {}, m = "invokeSuspend")
public final class ExportCallback extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super PagedResult<VipOrder>>, Object> {
    public int label;
    // The tracker's attemptCount is read when the fetch runs, not when this object is built.
    public final EventTracker this$0;

    public ExportCallback(EventTracker eventTracker, Continuation<? super ExportCallback> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = eventTracker;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ExportCallback(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super PagedResult<VipOrder>> continuation) {
        return ((ExportCallback) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // Fetches the current page of orders, 10 per page.
    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Only the first entry is valid. A failure passed in is rethrown and so reaches
        // DismissHandler's catch.
        if (this.label == 0) {
            ResultKt.throwOnFailure(obj);
            return VipApi.INSTANCE.fetchOrders(this.this$0.attemptCount, 10);
        }
        // Any other label means a resume this body never set up, so it throws.
        throw new IllegalStateException(StringDecoder.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
    }
}
