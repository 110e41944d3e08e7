/*
 * Performs the feed request chosen by the refresh flag and returns its PagedResult in a single
 * step with no suspension point. LoadTemplateFeed runs it inside withContext on the IO dispatcher
 * and reads the presenter's attemptCount and, for appends, lastFetchTime. Any throwable is
 * rethrown unchanged, so an ApiException reaches the caller's catch.
 */
package com.bramerel.edit.free.present.feed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import com.lib.core.common.StringDecoder;
import com.lib.core.common.data.model.template.feed.Item;
import app.net.http.PagedResult;
import com.lib.core.common.ui.feed.request.FeedRequests;

/**
 * Captures the same refresh flag and presenter as the calling LoadTemplateFeed.
 */
@DebugMetadata(c = "com.bramerel.edit.free.present.TagTemplateFeedPresenter$loadTemplateFeed$1$data$1", f = "TagTemplateFeedPresenter.kt", l = {}, m = "invokeSuspend")
public final class LoadTemplateFeedData extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super PagedResult<Item>>, Object> {
    public int label;
    public final Boolean $refresh;
    public final TagTemplateFeedPresenter this$0;

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            IntrinsicsKt.getCOROUTINE_SUSPENDED();
            // Only label 0 is valid, because the body finishes in one call; re-entry is rejected.
            if (this.label != 0) {
                throw new IllegalStateException(StringDecoder.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
            }
            ResultKt.throwOnFailure($result);
            Boolean bool = this.$refresh;
            PagedResult result;
            // Null calls loadFirst with mask 3, so both leading arguments take their defaults.
            // False calls load with the same mask, starting from the defaults rather than the
            // saved cursor.
            if (bool == null) {
                result = FeedRequests.loadFirst$default(FeedRequests.INSTANCE,
                        0L, 0, TagTemplateFeedPresenter.access$getAttemptCount$p(this.this$0), 3, null);
            } else if (Intrinsics.areEqual(bool, Boxing.boxBoolean(false))) {
                result = FeedRequests.load$default(FeedRequests.INSTANCE,
                        0L, 0, TagTemplateFeedPresenter.access$getAttemptCount$p(this.this$0), 3, null);
            } else {
                if (!Intrinsics.areEqual(bool, Boxing.boxBoolean(true))) {
                    throw new NoWhenBranchMatchedException();
                }
                // Append: mask 2 passes lastFetchTime explicitly and defaults only the second
                // argument, so a stored 500 requests the page after 500.
                result = FeedRequests.load$default(FeedRequests.INSTANCE,
                        TagTemplateFeedPresenter.access$getLastFetchTime$p(this.this$0), 0,
                        TagTemplateFeedPresenter.access$getAttemptCount$p(this.this$0), 2, null);
            }
            return result;
        } catch (Throwable thrown) {
            // Rethrows checked and unchecked throwables alike without wrapping, keeping the
            // ApiException type the caller catches.
            throw sneakyThrow(thrown);
        }
    }

    public LoadTemplateFeedData(Boolean refresh, TagTemplateFeedPresenter tagTemplateFeedPresenter,
            Continuation<? super LoadTemplateFeedData> completion) {
        // Arity 2 matches the Function2 signature, taking a scope and a continuation.
        super(2, (Continuation) completion);
        this.$refresh = refresh;
        this.this$0 = tagTemplateFeedPresenter;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new LoadTemplateFeedData(this.$refresh,
                this.this$0, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super PagedResult<Item>> p2) {
        return ((LoadTemplateFeedData) (Object) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }

    // T is inferred as an unchecked type at the call site, so any throwable escapes without a
    // throws clause; the return type only lets callers write throw, because the method never
    // returns.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
