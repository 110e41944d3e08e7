/*
 * Calls HistoryRepository.refresh once as a coroutine body with no suspension point and returns
 * Unit. LoadContentList runs it on the IO dispatcher before reading the list, and ignores any
 * exception it throws, so the read still happens.
 */
package com.bramerel.edit.free.present.feed;

import com.common.core.lib.StringDecoder;
import com.common.core.lib.feature.mine.history.HistoryRepository;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.bramerel.edit.free.present.MinePresenter$loadContentList$1$1", f = "MinePresenter.kt", l = {}, m = "invokeSuspend")
public final class LoadContentSuspend extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public int label;

    @Override
    public final Object invokeSuspend(Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Only label 0 is valid because nothing here suspends; a second resume throws.
        if (this.label == 0) {
            ResultKt.throwOnFailure($result);
            HistoryRepository.INSTANCE.refresh();
            return Unit.INSTANCE;
        } else {
            throw new IllegalStateException(StringDecoder.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
        }
    }

    public LoadContentSuspend(Continuation<? super LoadContentSuspend> completion) {
        super(2, (Continuation) completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new LoadContentSuspend((Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        return ((LoadContentSuspend) (Object) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
