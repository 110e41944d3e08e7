/*
 * Routes download and data-loading results to the page fragment registered for a pager position.
 * Each deliver and page method looks up the position in a shared SparseArray and forwards the call
 * to that fragment. A position with no entry is dropped without error. clear nulls the hooks on
 * every entry but leaves the entries in place.
 */
package app.sticker.router;

import android.util.SparseArray;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.sticker.router.module.resource.ui.adapter.BaseFragment;
import app.download.service.DownloadTask;
import app.download2.sticker.resource.model.AppContext;
import app.sticker.router.module.resource.model.data.bean.TopicInfo;

public final class StickerResourceRouter {

    /**
     * Keyed by pager position. This is the caller's map, so fragments the caller adds or removes
     * are seen by later calls.
     */
    public final SparseArray<BaseFragment> resourceAdapters;

    public StickerResourceRouter(final SparseArray<BaseFragment> mResourceRecyclerViewAdapterMap) {
        Intrinsics.checkNotNullParameter(mResourceRecyclerViewAdapterMap,"mResourceRecyclerViewAdapterMap");
        this.resourceAdapters = mResourceRecyclerViewAdapterMap;
    }

    public void deliverProgress(final int position, final String stickerId, final int progress) {
        Intrinsics.checkNotNullParameter(stickerId, "stickerId");
        // SparseArray.get returns null for an absent key, so the update is skipped rather than
        // failing. For example, position 5 finds nothing when only positions 0 to 2 are
        // registered.
        final BaseFragment adapter = this.resourceAdapters.get(position);
        if (adapter != null) {
            adapter.updateProgress(stickerId, progress);
        }

    }

    public void deliverFile(int position, final String stickerId, final String filePath) {
        Intrinsics.checkNotNullParameter(stickerId, "stickerId");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        final BaseFragment adapter = this.resourceAdapters.get(position);
        if (adapter != null) {
            adapter.onStickerPathReady(stickerId, filePath);
        }

    }

    public void deliverError(int position, final String stickerId, final DownloadTask error) {
        Intrinsics.checkNotNullParameter(stickerId, "stickerId");
        Intrinsics.checkNotNullParameter(error, "error");
        final BaseFragment adapter = this.resourceAdapters.get(position);
        if (adapter != null) {
            adapter.onStickerError(stickerId, error);
        }

    }

    public void deliverStickerTopics(final int position, final List<TopicInfo> stickerTopicsList, final boolean refresh, final boolean hasMore) {
        Intrinsics.checkNotNullParameter(stickerTopicsList, "stickerTopicsList");
        // The same lookup-and-skip rule applies here. A refresh flag of true and a page with no
        // fragment still produce no call.
        final BaseFragment adapter = this.resourceAdapters.get(position);
        if (adapter != null) {
            adapter.appendTopics(stickerTopicsList, refresh);
        }

    }

    public void deliverWordics(final int position, final List<? extends AppContext> wordicsList, final boolean refresh) {
        Intrinsics.checkNotNullParameter(wordicsList, "wordicsList");
        final BaseFragment adapter = this.resourceAdapters.get(position);
        if (adapter != null) {
            adapter.appendWords(wordicsList, refresh);
        }

    }

    public void selectPage(final Integer position) {
        // The boxed position may be null. Returning early avoids the NullPointerException that
        // unboxing it for SparseArray.get(int) would throw.
        if (position == null) {
            return;
        } else {
            final BaseFragment adapter = this.resourceAdapters.get(position);
            if (adapter != null) {
                adapter.onLoadFinished();
            }

        }
    }

    public void refreshPage(final Integer position) {
        // This uses the same null guard as selectPage. A non-null position with no registered
        // fragment is also ignored.
        if (position == null) {
            return;
        } else {
            final BaseFragment adapter = this.resourceAdapters.get(position);
            if (adapter != null) {
                adapter.onRefreshFinished();
            }

        }
    }

    public void onSelected(final Integer position) {
        if (position == null) {
            return;
        } else {
            final BaseFragment adapter = this.resourceAdapters.get(position);
            if (adapter != null) {
                adapter.notifyLoadResult();
            }

        }
    }

    // Detaches the listener, callback and observer from every registered adapter.
    public final void clear() {
        final SparseArray<BaseFragment> adapters = this.resourceAdapters;
        // size is read once, before the loop. The body adds and removes no entries, so the loop
        // visits indices 0 to size-1 in ascending key order.
        int size = adapters.size();
        // An empty array skips the loop entirely, because the body would otherwise read index 0 of
        // an empty array.
        if (size > 0) {
            int index = 0;

            while (true) {
                // next is computed before the body so the exit test after it stops at the last
                // index. With size 3, indices 0, 1 and 2 are handled, and the loop breaks when
                // next reaches 3.
                final int next = index + 1;
                adapters.keyAt(index);
                final BaseFragment adapter = adapters.valueAt(index);
                // Each entry stays registered under its position after this. Later deliver calls
                // for that position still reach the fragment, now with these hooks set to null.
                adapter.setListener(null);
                adapter.setAttemptCount(null);
                adapter.setCurrentFilter(null);
                if (next >= size) {
                    break;
                }

                index = next;
            }
        }

    }
}
