/*
 * Holds the state of a paged template feed and exposes the actions the view calls. Loads go
 * through runOnUI with a LoadTemplateFeed body, which reads and writes items, dirty, lastFetchTime
 * and attemptCount through the static access$ helpers. checkDirty either appends the next page or
 * tells the view none remains, reload restarts the list, onItemClick tracks and logs a clicked
 * item, and release empties the list.
 */
package com.bramerel.edit.free.present.feed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.channel.AppInfo;
import com.lib.core.common.StringDecoder;
import com.camera.core.feature.util.ClickThrottle;
import com.lib.core.common.data.model.template.feed.Item;
import com.lib.core.common.tracking.FrameWindow;
import com.lib.core.common.ui.feed.ItemClickLogger;
import com.lib.core.common.ui.feed.view.FeedView;
import com.lib.core.common.ui.feed.view.RecyclerViewInit;
import app.mvp.impl.BasePresenter;
import app.ui.loading.ViewHost;
import com.lib.core.mvp.base.Presenter;

public final class TagTemplateFeedPresenter extends BasePresenter
        implements Presenter {

    /**
     * Stays -1 when the no-argument constructor is used; it is sent with every request and click
     * event.
     */
    public int attemptCount = -1;
    /**
     * Shared with the load coroutine, which replaces it on a reload and appends to it otherwise;
     * click lookups search it by id.
     */
    public final ArrayList<Item> items = new ArrayList<>();
    /**
     * True only after a successful page that is not the last one; checkDirty uses it to decide
     * whether to append.
     */
    public boolean dirty;
    /**
     * End time of the last page received, or 0 after a null page; it is the cursor for append
     * loads.
     */
    public long lastFetchTime;

    public TagTemplateFeedPresenter() {
    }

    public TagTemplateFeedPresenter(int attemptCount) {
        this();
        this.attemptCount = attemptCount;
    }

    /**
     * Appends when more pages exist; otherwise, if a FeedView is attached, calls showError(false)
     * without making any request.
     */
    public void checkDirty() {
        if (dirty)
            loadTemplateFeed(true);
        else {
            ViewHost viewHost = getView();
            FeedView view;
            if (viewHost instanceof FeedView) {
                view = (FeedView) viewHost;
            } else {
                view = null;
            }
            if (view != null)
                RecyclerViewInit.DefaultImpls.showError$default(view, Boolean.FALSE, null, 2, null);
        }
    }

    public void loadTemplateFeed() {
        // Mask 1 leaves refresh null, so this starts a first load.
        loadTemplateFeed$default(this, null, 1, null);
    }

    // null: first load, false: reload from the start, true: next page after lastFetchTime
    public final void loadTemplateFeed(Boolean refresh) {
        // Each call launches a new LoadTemplateFeed that captures refresh, and every launch shares
        // this presenter's fields.
        runOnUI(new LoadTemplateFeed(refresh, this, null));
    }

    public static void loadTemplateFeed$default(TagTemplateFeedPresenter presenter, Boolean refresh, int mask, Object unused) {
        // Bit 1 of the mask means refresh was omitted and becomes null.
        presenter.loadTemplateFeed((mask & 1) != 0 ? null : refresh);
    }

    public final void sendEvent(String reason, String key, String description) {
        FrameWindow.trackEvent(StringDecoder.decode(
                ""), null, null, null, null, null, null, null, key, reason, null, null, description, StringDecoder.decode(""), null, 19710, null);
    }

    /**
     * Each mask bit nulls one argument: 1 for reason, 2 for key, 4 for description, so mask 4
     * keeps reason and key.
     */
    public static void sendEvent$default(TagTemplateFeedPresenter presenter, String reason, String key, String description, int mask, Object unused) {
        if ((mask & 1) != 0) {
            reason = null;
        }
        if ((mask & 2) != 0) {
            key = null;
        }
        if ((mask & 4) != 0) {
            description = null;
        }
        presenter.sendEvent(reason, key, description);
    }

    public static final void access$sendEvent(TagTemplateFeedPresenter presenter, String reason, String key, String description) {
        presenter.sendEvent(reason, key, description);
    }

    /**
     * These static helpers give the coroutine bodies read and write access to the presenter's
     * state.
     */
    public static final long access$getLastFetchTime$p(TagTemplateFeedPresenter $this) {
        return $this.lastFetchTime;
    }

    public static final void access$setLastFetchTime$p(TagTemplateFeedPresenter $this, long j) {
        $this.lastFetchTime = j;
    }

    public static final int access$getAttemptCount$p(TagTemplateFeedPresenter $this) {
        return $this.attemptCount;
    }

    public static final ArrayList access$getItems$p(TagTemplateFeedPresenter $this) {
        return $this.items;
    }

    public static final boolean access$isDirty$p(TagTemplateFeedPresenter $this) {
        return $this.dirty;
    }

    public static final void access$setDirty$p(TagTemplateFeedPresenter $this, boolean z) {
        $this.dirty = z;
    }

    public final boolean isEmpty() {
        return items.isEmpty();
    }

    public void reload() {
        // False makes the load replace the list instead of appending to it.
        loadTemplateFeed(false);
    }

    public void onItemClick(String id) {
        // Throttled clicks are dropped before any lookup or tracking.
        if (!ClickThrottle.isAllowed())
            return;
        List<Item> list = items;
        // Linear search for the first item whose id matches, giving -1 when none does; with ids a,
        // b, c and id "b" the index is 1.
        int indexOf = 0;
        Iterator<Item> iterator = list.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                indexOf = -1;
                break;
            }
            if (Intrinsics.areEqual(iterator.next().getId(), id)) {
                break;
            }
            indexOf++;
        }
        Item item;
        // getOrNull also covers an index that is no longer valid for the list.
        if (indexOf == -1 || (item = CollectionsKt.getOrNull(items, indexOf)) == null)
            return;
        // The click event records attemptCount and the item's position in the list as strings,
        // together with the item's fields.
        FrameWindow.trackEventWithExtras(StringDecoder.decode(
                ""),
                String.valueOf(attemptCount),
                item.getId(),
                item.getSource(),
                String.valueOf(indexOf),
                null,
                item.getUrl(),
                String.valueOf(item.getCount()),
                item.getType(),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                null,
                null,
                6176,
                null);
        // Logs the click with the application-wide Context rather than the view's Context.
        Context context = AppInfo.getContext();
        ItemClickLogger.log(context, id, String.valueOf(item.getCount()), item.getExtra());
    }

    @Override
    public void release() {
        // Lets the base presenter release first, then discards every loaded item.
        super.release();
        items.clear();
    }
}
