/*
 * Reads the stored template use records from HistoryRepository as a coroutine body that has no
 * suspension point. LoadContentList runs it on the IO dispatcher as its second step, after the
 * refresh. Any exception from getList is caught and returned as null, and LoadContentList turns
 * null into onError and an empty list into onEmpty. So a failed read and an empty history have to
 * stay distinct.
 */
package com.bramerel.edit.free.present.feed;

import com.common.core.lib.StringDecoder;
import com.common.core.lib.feature.mine.history.HistoryRepository;
import app.cache.record.db.template.entity.TemplateUseRecord;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.bramerel.edit.free.present.MinePresenter$loadContentList$1$data$1", f = "MinePresenter.kt", l = {}, m = "invokeSuspend")
public final class LoadContentDataSuspend extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super List<TemplateUseRecord>>, Object> {
    public int label;

    @Override
    public final Object invokeSuspend(Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // The body never suspends, so only label 0 is valid.
        if (this.label != 0) {
            throw new IllegalStateException(StringDecoder.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
        }
        ResultKt.throwOnFailure($result);
        // Starts as null so that a thrown exception leaves null as the result rather than a
        // partial value.
        List<TemplateUseRecord> list = null;
        try {
            list = HistoryRepository.INSTANCE.getList();
        } catch (Exception e) {
            // a failed read is reported as a null list
        }
        return list;
    }

    public LoadContentDataSuspend(Continuation<? super LoadContentDataSuspend> completion) {
        super(2, (Continuation) completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new LoadContentDataSuspend((Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super List<TemplateUseRecord>> p2) {
        return ((LoadContentDataSuspend) (Object) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
