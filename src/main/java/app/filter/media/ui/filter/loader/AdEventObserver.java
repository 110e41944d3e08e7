/*
 * Holds one ImageLoader2 built from a Filter as the current entry in the inherited item list, and
 * sends progress values to it. Each attach replaces and releases the previous loader. Until attach
 * stores a loader, progressCallback is null and reportProgress does nothing.
 */
package app.filter.media.ui.filter.loader;

import android.content.Context;

import app.filter.media.ui.common.base.util.AppContext;
import app.cartoon.filter.download.Filter;
import app.cartoon.filter.download.FilterKind;
import app.cartoon.photo.editor.filter.download.gpu.ImageLoader2;

public final class AdEventObserver extends AppContext {
    public ImageLoader2 progressCallback;

    public final void reportProgress(int progress) {
        ImageLoader2 progressCallback = this.progressCallback;
        if (progressCallback != null) {
            // Turns a 0–100 value into a fraction: for example, 45 becomes 0.45f.
            progressCallback.setPercent(progress / 100.0f);
        }
    }

    public final void attach(Context context, Filter filter) {
        // The old loader leaves the list before onRelease runs, so the list never holds a released
        // loader.
        if (this.progressCallback != null) {
            if (!getItems().isEmpty() && getItems().size() > 0) {
                getItems().remove(this.progressCallback);
            }
            ImageLoader2 progressCallback = this.progressCallback;
            if (progressCallback != null) {
                progressCallback.onRelease();
            }
        }
        this.progressCallback = null;
        this.progressCallback = FilterKind.INSTANCE.create(context, filter);
        // create may return null; the list then holds no loader, but notifyChanged still runs.
        if (this.progressCallback != null) {
            addItem(this.progressCallback);
            updateItems();
        }
        notifyChanged();
    }

    /**
     * Forwards to every item in list order, and does nothing when the list is empty. Each item is
     * cast to ImageLoader2, so the list must hold only those.
     */
    @Override
    public void onProgressChanged(int progress, int progress_status) {
        int index = 0;
        int lastIndex = getItems().size() - 1;
        if (lastIndex >= 0) {
            while (true) {
                // With three items, index goes 0, 1, 2, and the loop returns once next reaches 3.
                int next = index + 1;
                getItems().get(index).onProgressUpdate(progress, progress_status);
                if (next > lastIndex) {
                    return;
                }
                index = next;
            }
        }
    }
}
