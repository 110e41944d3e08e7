/*
 * Runs one feed load for TagTemplateFeedPresenter as a resumable coroutine body. At label 0 it
 * picks a tracking source from the three-way refresh flag, shows a loading screen on a first load,
 * and hands the request to LoadTemplateFeedData on the IO dispatcher. At label 1 it resumes with
 * the returned PagedResult. On success it records the page's end time and whether more pages
 * remain, merges the items into the presenter's shared list and updates the FeedView. On
 * ApiException it reports the message in a way chosen by the same flag, and both outcomes end with
 * a sendEvent call when a FeedView is attached.
 */
package com.bramerel.edit.free.present.feed;

import android.content.Context;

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
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import com.lib.core.common.StringDecoder;
import app.net.http.ApiException;
import app.net.http.PagedResult;
import com.lib.core.common.tracking.FrameWindow;
import com.lib.core.common.ui.feed.view.FeedView;
import com.lib.core.common.ui.feed.view.RecyclerViewInit;
import app.ui.loading.ViewHost;
import app.core.network.info.NetworkUtils;

/**
 * Captures the refresh flag and presenter at construction; each launch gets a fresh instance
 * through create, so label and L$0 always start at their defaults.
 */
@DebugMetadata(c = "com.bramerel.edit.free.present.TagTemplateFeedPresenter$loadTemplateFeed$1", f = "TagTemplateFeedPresenter.kt", l = {66}, m = "invokeSuspend")
public final class LoadTemplateFeed extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Holds the tracking source chosen on the first pass, since locals do not survive the return
    // at suspension; it is read back when label is 1.
    public Object L$0;
    // 0 means not started and 1 means waiting for the IO fetch; any other value is rejected on
    // entry.
    public int label;
    // Every branch below switches on this, and null is its own case (first load) rather than a
    // missing value.
    public final Boolean $refresh;
    public final TagTemplateFeedPresenter this$0;

    @Override
    public final Object invokeSuspend(Object $result) {
        // Sentinel compared against the withContext result to tell whether the fetch completed at
        // once or this call must return and be resumed later.
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int state = this.label;
        done: {
            String source;
            ApiException error;
            failed: {
                Object response;
                if (state != 0) {
                    if (state != 1) {
                        // Reaching a state other than 0 or 1 means the body was resumed after it
                        // had finished.
                        throw new IllegalStateException(StringDecoder.decode(""));
                    }
                    // Resumed path: restore the source saved before suspending so the tracking
                    // events below use the same value as the first pass.
                    source = (String) this.L$0;
                    try {
                        if (false) {
                            throw (ApiException) null;
                        }
                        // Rethrows a failure delivered by the fetch; an ApiException is routed to
                        // the error branch, while any other throwable propagates out of the
                        // coroutine.
                        ResultKt.throwOnFailure($result);
                        response = $result;
                    } catch (ApiException e) {
                        error = e;
                        break failed;
                    }
                } else {
                    ResultKt.throwOnFailure($result);
                    // Choose the tracking source by flag: null, false and true each decode their
                    // own value, and any other value throws.
                    Boolean bool = this.$refresh;
                    if (bool == null) {
                        source = StringDecoder.decode("");
                    } else if (Intrinsics.areEqual(bool, Boxing.boxBoolean(false))) {
                        source = StringDecoder.decode("");
                    } else {
                        if (!Intrinsics.areEqual(bool, Boxing.boxBoolean(true))) {
                            throw new NoWhenBranchMatchedException();
                        }
                        source = StringDecoder.decode("");
                    }
                    try {
                        if (false) {
                            throw (ApiException) null;
                        }
                        // Only a first load shows the full loading screen; reloads and page
                        // appends use the list's own indicators set after the result arrives.
                        if (this.$refresh == null) {
                            ViewHost viewHost = this.this$0.getView();
                            if (viewHost != null) {
                                viewHost.showLoading();
                            }
                        }
                        Dispatchers dispatchers = Dispatchers.INSTANCE;
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        LoadTemplateFeedData loadTemplateFeedData = new LoadTemplateFeedData(this.$refresh,
                                this.this$0, null);
                        // Save the source and advance the label before calling withContext, so a
                        // suspended call resumes into the label-1 branch with the source still
                        // available.
                        this.L$0 = source;
                        this.label = 1;
                        response = BuildersKt.withContext(dispatcher, loadTemplateFeedData, this);
                        // A suspended marker means the result will arrive through a later
                        // invokeSuspend call; any other value is the result itself and falls
                        // through at once.
                        if (response == suspended) {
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
                    PagedResult data = (PagedResult) response;
                    TagTemplateFeedPresenter presenter = this.this$0;
                    // A null page leaves the cursor at 0. A page whose end time is 500 sets
                    // lastFetchTime to 500, which the next append request sends.
                    long fetchTime = 0L;
                    if (data != null) {
                        Long time = Boxing.boxLong(data.getEndTime());
                        if (time != null) {
                            fetchTime = time;
                        }
                    }
                    TagTemplateFeedPresenter.access$setLastFetchTime$p(presenter, fetchTime);
                    // dirty is true only when a page arrived and isEnd is false; a null page or
                    // the final page sets it false.
                    TagTemplateFeedPresenter.access$setDirty$p(this.this$0,
                            Intrinsics.areEqual(data == null ? null : Boxing.boxBoolean(data.isEnd()),
                                    Boxing.boxBoolean(false)));
                    ViewHost viewHost = this.this$0.getView();
                    FeedView view;
                    // These fields are already stored, but with no FeedView attached the coroutine
                    // stops here without updating the view or sending the event.
                    if (viewHost instanceof FeedView) {
                        view = (FeedView) viewHost;
                    } else {
                        view = null;
                    }
                    if (view == null) {
                        return Unit.INSTANCE;
                    }
                    view.clearError();
                    // Only a non-null page with items takes this branch; a null or empty page
                    // falls to the per-flag handling further down.
                    if (Intrinsics.areEqual(data == null ? null : Boxing.boxBoolean(data.hasItems()),
                            Boxing.boxBoolean(true))) {
                        // Only a reload (false) replaces the list. A first load (null) and an
                        // append (true) both add to it: with 20 items held, a 10-item reload
                        // leaves 10 and a 10-item append leaves 30.
                        if (Intrinsics.areEqual(this.$refresh, Boxing.boxBoolean(false))) {
                            TagTemplateFeedPresenter.access$getItems$p(this.this$0).clear();
                            TagTemplateFeedPresenter.access$getItems$p(this.this$0).addAll(data.getItems());
                            // Mask 3 leaves both optional setLoading arguments at their defaults.
                            RecyclerViewInit.DefaultImpls.setLoading$default(view, null, null, 3, null);
                            // Passes dirty so the list footer reflects whether more pages remain.
                            RecyclerViewInit.DefaultImpls.showError$default(view,
                                    Boxing.boxBoolean(TagTemplateFeedPresenter.access$isDirty$p(this.this$0)), null, 2, null);
                        } else {
                            TagTemplateFeedPresenter.access$getItems$p(this.this$0).addAll(data.getItems());
                            RecyclerViewInit.DefaultImpls.showError$default(view,
                                    Boxing.boxBoolean(TagTemplateFeedPresenter.access$isDirty$p(this.this$0)), null, 2, null);
                        }
                        // The view receives the presenter's whole shared list, with the flag true
                        // only for an append.
                        view.setData(TagTemplateFeedPresenter.access$getItems$p(this.this$0),
                                Intrinsics.areEqual(this.$refresh, Boxing.boxBoolean(true)));
                        // Mask 4 drops the description, so success events carry no error code.
                        TagTemplateFeedPresenter.sendEvent$default(this.this$0, source,
                                StringDecoder.decode(""), null, 4, null);
                        break done;
                    }
                    Boolean bool = this.$refresh;
                    // Empty or null page: a first load hides the loading screen and tracks an
                    // event, a reload calls setLoading(false), and an append calls
                    // showError(false).
                    if (bool == null) {
                        view.hideLoading();
                        FrameWindow.trackEvent(StringDecoder.decode(
                                ""), null, StringDecoder.decode(""), null, null, null, null, null, null, null, null, null, null, null, null, 32762, null);
                    } else if (Intrinsics.areEqual(bool, Boxing.boxBoolean(false))) {
                        RecyclerViewInit.DefaultImpls.setLoading$default(view, Boxing.boxBoolean(false), null, 2, null);
                    } else if (Intrinsics.areEqual(bool, Boxing.boxBoolean(true))) {
                        RecyclerViewInit.DefaultImpls.showError$default(view, Boxing.boxBoolean(false), null, 2, null);
                    }
                    TagTemplateFeedPresenter.sendEvent$default(this.this$0, source,
                            StringDecoder.decode(""), null, 4, null);
                    break done;
                } catch (ApiException e) {
                    error = e;
                }
            }
            // Error path; as on success, nothing is shown or tracked without an attached FeedView.
            ViewHost viewHost = this.this$0.getView();
            FeedView view;
            if (viewHost instanceof FeedView) {
                view = (FeedView) viewHost;
            } else {
                view = null;
            }
            if (view == null) {
                return Unit.INSTANCE;
            }
            Boolean bool = this.$refresh;
            String fallback = "";
            // A first load shows the exception message, or an empty fallback when it is null, and
            // tracks an event whose value depends on network availability whenever the view has a
            // Context.
            if (bool == null) {
                String errorMessage = error.getMessage();
                view.showErrorMessage(errorMessage != null ? errorMessage : fallback);
                Context context = view.getContext();
                if (context != null) {
                    FrameWindow.trackEvent(StringDecoder.decode(""),
                            null,
                            StringDecoder.decode(NetworkUtils.isNetworkAvailable(context)
                                    ? "" : ""), null, null, null, null, null, null, null, null, null,
                            null, null, null, 32762, null);
                }
            } else if (Intrinsics.areEqual(bool, Boxing.boxBoolean(false))) {
                String errorMessage = error.getMessage();
                RecyclerViewInit.DefaultImpls.setLoading$default(view, null,
                        errorMessage != null ? errorMessage : fallback, 1, null);
            } else if (Intrinsics.areEqual(bool, Boxing.boxBoolean(true))) {
                String errorMessage = error.getMessage();
                RecyclerViewInit.DefaultImpls.showError$default(view, null,
                        errorMessage != null ? errorMessage : fallback, 1, null);
            }
            // Unlike the success paths, the error event carries the ApiException code as its
            // description.
            TagTemplateFeedPresenter.access$sendEvent(this.this$0, source,
                    StringDecoder.decode(""),
                    String.valueOf(error.getCode()));
        }
        return Unit.INSTANCE;
    }

    public LoadTemplateFeed(Boolean refresh, TagTemplateFeedPresenter tagTemplateFeedPresenter,
            Continuation<? super LoadTemplateFeed> completion) {
        // Arity 2 matches the Function2 signature, taking a scope and a continuation.
        super(2, (Continuation) completion);
        this.$refresh = refresh;
        this.this$0 = tagTemplateFeedPresenter;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new LoadTemplateFeed(this.$refresh,
                this.this$0, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        return ((LoadTemplateFeed) (Object) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
