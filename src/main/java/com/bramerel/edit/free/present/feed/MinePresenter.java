/*
 * Serves the screen that shows local template history and a paged remote feed. attach stores a
 * DataCallback and launches LoadContentList on the main scope; that refreshes and then reads the
 * history on the IO dispatcher, reports once and clears the callback. loadFeed and refresh hand
 * AsyncLoadFeedSuspend to runOnUI, and lastFeedTime carries the paging cursor between calls
 * through the static accessors. Item clicks either share a template or open a preview of its
 * finished image, removals submit the id in the background, and shareFeed turns a TemplateDetail
 * into a deep link that it opens.
 */
package com.bramerel.edit.free.present.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import bolts.Task;

import com.common.core.lib.StringDecoder;
import ads.consent.bridge.EventTracker;
import app.feed.callback.DataCallback;
import app.feed.ads.listener.RecordActionListener;
import com.common.core.lib.feed.view.MineView;
import app.deeplink.navigation.DeepLinks;
import com.common.core.lib.storage.db.template.entity.TemplateDetail;
import app.camera.order.ScanThrottle;
import com.common.core.lib.util.PathUtils;
import app.ui.loading.ViewHost;
import app.mvp.impl.BasePresenter;
import com.bramerel.edit.album.preview.PreviewOptions;
import app.module.square.common.bean.SquareError;
import app.cache.record.db.template.entity.TemplateUseRecord;
import com.bramerel.edit.free.preview.PreviewCallback;
import com.bramerel.edit.free.share.AdConfig;
import com.bramerel.edit.free.template.TemplateHistoryActivity;
import com.bramerel.edit.gallery.ui.AlbumPreviewActivity;
import com.widget.DialogHelper;
import com.widget.ListUtils;

import java.io.File;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import valrirel.ShareHelper;

/**
 * Presenter for the local template history and the remote feed.
 */
public final class MinePresenter extends BasePresenter implements RecordActionListener {

    public static final MinePresenter.Companion Companion = new MinePresenter.Companion(null);
    public final String TAG = StringDecoder.decode("");
    /**
     * Main-thread scope used only by attach; release cancels it, and a cancelled scope stays
     * cancelled.
     */
    public CoroutineScope scope = CoroutineScopeKt.MainScope();
    /**
     * Paging cursor: read when val$refresh is true and set to each non-empty page's end time.
     */
    public long lastFeedTime;
    /**
     * Kept only until LoadContentList reports once, then set back to null.
     */
    public DataCallback<TemplateUseRecord> callback;
    public boolean debugLogging;

    /**
     * Static accessors through which the coroutine classes read and write this presenter's fields.
     */
    public static final void setLastFeedTime(MinePresenter presenter, long time) {
        presenter.lastFeedTime = time;
    }

    public static final String getTag(MinePresenter presenter) {
        return presenter.TAG;
    }

    public static final boolean isDebugLogging(MinePresenter presenter) {
        return presenter.debugLogging;
    }

    public static final void setCallback(MinePresenter presenter, DataCallback callback) {
        presenter.callback = callback;
    }

    public static final DataCallback getCallback(MinePresenter presenter) {
        return presenter.callback;
    }

    /**
     * Bit 0 of mask selects the default. For example, mask 1 gives loadFeed(false) whatever z is,
     * and mask 0 passes z through.
     */
    public static void loadFeed$default(MinePresenter presenter, boolean z, int mask, Object marker) {
        presenter.loadFeed((mask & 1) != 0 ? false : z);
    }

    /**
     * Submits the id to HistoryRepository through HistoryRepositoryAccess; a null str fails the
     * not-null check first.
     */
    public static final Unit fetchFeedOnce(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(""));
        HistoryRepositoryAccess.submit(str);
        return Unit.INSTANCE;
    }

    public static final long getLastFeedTime(MinePresenter presenter) {
        return presenter.lastFeedTime;
    }

    @Override
    public void release() {
        super.release();
        // Cancels any pending history load launched by attach; the coroutine passed to runOnUI
        // does not run in this scope.
        CoroutineScopeKt.cancel(scope, null);
    }

    /**
     * The callback is stored before launch because LoadContentList reads the field when it
     * reports. A second attach made before the first load finishes replaces the callback that the
     * first load will report to.
     */
    public void attach(DataCallback<TemplateUseRecord> data) {
        this.callback = data;
        final CoroutineScope scope1 = this.scope;
        if (scope1 != null) {
            CoroutineScope coroutineScope = scope1;

            @DebugMetadata(c = "com.bramerel.edit.free.present.MinePresenter$loadContentList$1", f = "MinePresenter.kt", l = {193,
                    199}, m = "invokeSuspend")
            final class LoadContentList extends SuspendLambda
                    implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
                // Resume state: 0 before the refresh, 1 after the refresh task, 2 after the data
                // task; anything else throws.
                public int label;

                @Override
                public final Object invokeSuspend(Object $result) {
                    Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    int state = label;
                    loaded: {
                        if (state != 0) {
                            if (state != 1) {
                                if (state != 2) {
                                    throw new IllegalStateException(StringDecoder.decode(""));
                                }
                                // State 2: the data task is done and $result holds the list or
                                // null.
                                ResultKt.throwOnFailure($result);
                                break loaded;
                            }
                            // State 1: a failed refresh is swallowed so that the stored list is
                            // still read.
                            try {
                                ResultKt.throwOnFailure($result);
                            } catch (Exception e) {
                                // a failed refresh still goes on to read the stored list
                            }
                        } else {
                            ResultKt.throwOnFailure($result);
                            try {
                                CoroutineDispatcher io = Dispatchers.getIO();
                                LoadContentSuspend refreshTask = new LoadContentSuspend(null);
                                // Set before suspending so that the resume enters the state 1
                                // branch.
                                label = 1;
                                if (BuildersKt.withContext(io, refreshTask, this) == suspended) {
                                    return suspended;
                                }
                            } catch (Exception e) {
                                // a failed refresh still goes on to read the stored list
                            }
                        }
                        // Both the direct path from state 0 and a resume from state 1 reach this
                        // read.
                        CoroutineDispatcher io = Dispatchers.getIO();
                        LoadContentDataSuspend dataTask = new LoadContentDataSuspend(null);
                        // Set to 2 so that the resume goes straight to handling the list.
                        label = 2;
                        $result = BuildersKt.withContext(io, dataTask, this);
                        if ($result == suspended) {
                            return suspended;
                        }
                    }
                    // Three outcomes: null (a failed read) goes to onError, an empty list to
                    // onEmpty, and any other list to onSuccess.
                    List list = (List) $result;
                    if (list == null) {
                        DataCallback dataCallback = MinePresenter.getCallback(MinePresenter.this);
                        if (dataCallback != null) {
                            dataCallback.onError(new SquareError(-998, ""));
                        }
                    } else if (list.isEmpty()) {
                        DataCallback dataCallback = MinePresenter.getCallback(MinePresenter.this);
                        if (dataCallback != null) {
                            dataCallback.onEmpty();
                        }
                    } else {
                        DataCallback dataCallback = MinePresenter.getCallback(MinePresenter.this);
                        if (dataCallback != null) {
                            dataCallback.onSuccess(list);
                        }
                    }
                    // Cleared after one report in every case, so each load needs a fresh attach to
                    // be heard.
                    MinePresenter.setCallback(MinePresenter.this, null);
                    return Unit.INSTANCE;
                }

                public LoadContentList(Continuation<? super LoadContentList> completion) {
                    super(2, (Continuation) completion);
                }

                @Override
                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                    return (Continuation<Unit>) (Continuation) new LoadContentList((Continuation) completion);
                }

                @Override
                public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
                    return ((LoadContentList) (Object) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
                }
            }

            // Runs on the main dispatcher so that the callbacks fire on the UI thread; only the
            // two tasks move to IO.
            BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LoadContentList(null));
        }
    }

    /**
     * Does nothing without a view or a view context.
     */
    public final void openHistory() {
        ViewHost view = getView();
        if (view != null) {
            Context context = view.getViewContext();
            if (context != null) {
                context.startActivity(new Intent(context, TemplateHistoryActivity.class));
            }
        }
    }

    public final void refresh() {
        loadFeed(true);
    }

    @Override
    public void onItemRemoved(TemplateUseRecord data) {
        Intrinsics.checkNotNullParameter(data, StringDecoder.decode(""));
        String title = data.getTemplateId();
        if (title == null) {
            return;
        }
        // Runs on a bolts background thread; a null template id returns above before any task
        // starts.
        Task.callInBackground(() -> fetchFeedOnce(title));
    }

    public final void onHistoryClick() {
        ViewHost view = getView();
        MineView mineView;
        if (view instanceof MineView) {
            mineView = (MineView) view;
        } else {
            mineView = null;
        }
        // Opens the history only while the view is a MineView.
        if (mineView != null) {
            openHistory();
        }
    }

    /**
     * Tracks the click, then b chooses the path: true shares the template, false previews its
     * finished image. A missing view or context stops everything, before tracking.
     */
    @Override
    public void onItemClick(TemplateUseRecord data, boolean b) {
        Intrinsics.checkNotNullParameter(data, StringDecoder.decode(""));
        ViewHost view = getView();
        Activity activity = null;
        Context context;
        if (view == null) {
            context = null;
        } else {
            context = view.getViewContext();
        }
        if (context == null) {
            return;
        }
        String title = data.getTemplateId();
        String str = b ? StringDecoder.decode("") : StringDecoder.decode("");
        // The trailing int is the default-argument mask, telling the tracker which of the
        // parameters before it should take their default values.
        EventTracker.trackShare(StringDecoder.decode(""), null, null, str, title, null, null, null, null, null, null, null, null, null, null, null, null, 131046, null);
        if (b) {
            AdConfig config = new AdConfig();
            // Both fields receive the template id.
            config.originalOnly = data.getTemplateId();
            config.lastFeedTime = data.getTemplateId();
            config.attemptCount = b ? StringDecoder.decode("") : StringDecoder.decode("");
            try {
                String f = config.originalOnly;
                Intrinsics.checkNotNullExpressionValue(f, StringDecoder.decode(""));
                // The id is parsed as a float and truncated. For example, "123456" gives 123456,
                // which is at least 100000, so a dialog is shown and nothing is shared; "42" goes
                // on to share. A non-numeric or null id throws, is caught, and sharing goes on.
                if ((int) Float.parseFloat(f) >= 100000) {
                    DialogHelper.showDialog(context, ListUtils.getLabel(data), StringDecoder.decode(""), false, 8, null);
                    return;
                }
            } catch (Exception e) {
                // a non-numeric id is shared as usual
            }
            TemplateDetail detail = new TemplateDetail();
            detail.setTitle(data.getTemplateName());
            detail.setCoverUrl(data.getCoverUrl());
            StringBuilder builder = new StringBuilder();
            PathUtils.Companion file = PathUtils.Companion;
            String str2 = data.getTemplateId();
            // The path is the template's file (an empty id when the id is null), then the
            // separator, then a fixed file name.
            detail.setPath(builder.append((Object) file.getFile(str2 == null ? "" : str2)).append((Object) File.separator)
                    .append(StringDecoder.decode("")).toString());
            ShareHelper.shareBitmap(context, config, detail);
        } else {
            // Preview needs an Activity context; any other context, or a missing finished file
            // path, ends the click silently.
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            if (activity == null) {
                return;
            }
            String imagePath = data.getFinishFilePath();
            if (imagePath == null) {
                return;
            }
            PreviewOptions.Builder builder = new PreviewOptions.Builder();
            builder.setType(3);
            builder.setContext(activity);
            builder.setImagePaths(CollectionsKt.listOf(imagePath));
            builder.setNeedCrop(false);
            builder.setListener(new PreviewCallback());
            AlbumPreviewActivity.start(builder.build());
        }
    }

    public final void shareFeed(TemplateDetail data) {
        // The throttle is checked before the null check, so a throttled call returns even when
        // data is valid.
        if (!ScanThrottle.allow()) {
            return;
        }
        if (data == null) {
            return;
        }
        String title = data.getTitle();
        String cover = data.getCover();
        String duration = String.valueOf(data.getDuration());
        String path = data.getPath();
        String remark = data.getRemark();
        EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""), title, remark,
                StringDecoder.decode(""), null, cover, duration, path, StringDecoder.decode(""),
                StringDecoder.decode(""), null, null, 6176, null);
        // The link carries duration, cover URL, title and path as query parameters, with values
        // from data's getters at call time.
        String shareUrl = DeepLinks.INSTANCE.parseUri(StringDecoder.decode(""))
                .buildUpon()
                .appendQueryParameter(StringDecoder.decode(""), String.valueOf(data.getDuration()))
                .appendQueryParameter(StringDecoder.decode(""), data.getCoverUrl())
                .appendQueryParameter(StringDecoder.decode(""), data.getTitle())
                .appendQueryParameter(StringDecoder.decode(""), data.getPath()).build().toString();
        Intrinsics.checkNotNullExpressionValue(shareUrl, StringDecoder.decode(""));
        if (this.debugLogging) {
            Log.d(this.TAG, Intrinsics.stringPlus(StringDecoder.decode(""), shareUrl));
        }
        ViewHost baseView = getView();
        Context context = baseView == null ? null : baseView.getViewContext();
        if (context == null) {
            return;
        }
        // Mask 4 leaves the third argument at its default.
        DeepLinks.DeeplinkResolver.openDeepLink$default(DeepLinks.INSTANCE, shareUrl, context, null, 4, null);
    }

    public final void loadFeed(boolean z) {
        // Each call creates a new AsyncLoadFeedSuspend and hands it to runOnUI.
        runOnUI(new AsyncLoadFeedSuspend(z, this, null));
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Maps 1, 2 and every other value to three different fixed labels.
         */
        public final String tabName(int i) {
            return i != 1
                    ? i != 2
                    ? StringDecoder.decode("")
                    : StringDecoder.decode("")
                    : StringDecoder.decode("");
        }

        /**
         * Marker constructor that just delegates to the no-argument one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
