/*
 * Adapter for one category's sticker grid that also holds its paging and download state. Pages are
 * requested through OnStickerActionListener.onItemScroll when the grid is attached and when its
 * last cell is bound. Answers come back through update, showEmpty, showNoNetwork or showError,
 * each of which clears loading and tells the FragmentStateListener what to show. Download events
 * arrive through onProgress, onSuccess and onError, are kept in the progress map by sticker id,
 * and are redrawn cell by cell. A tap either starts a download or applies a downloaded sticker;
 * when selectable is set, the chosen cell is marked.
 */
package app.camera.edit.cutout.common.tab;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.camera.edit.cutout.common.listener.OnStickerActionListener;
import app.camera.edit.cutout.common.sticker.material.model.StickerItem;
import app.camera.edit.cutout.common.sticker.material.model.StickerListItem;
import app.download.service.DownloadTask;

/**
 * The sticker grid of one category of the sticker panel: it asks its panel for pages of stickers
 * as the grid is shown and scrolled, shows each sticker's download, and hands a tapped sticker to
 * the panel (to download and apply, or to apply when it is already downloaded).
 */
public class StickerTabConfig extends RecyclerView.Adapter<StickerTabConfig.StickerHolder> {

    /** What the grid page shows over the grid: loading, data, empty, error or no network. */
    public interface FragmentStateListener {
        void onLoadMore();

        void onLoadError();

        void onNoNetwork();

        void onLoadSuccess();

        void onEmpty();

        void onDataLoaded();

        void onLoadFailed();

        void onLoading();
    }

    public final int id;
    public final String name;
    public final boolean showTitle;
    /**
     * Cell size in pixels; if either side is zero or less, the layout's own size is kept.
     */
    public int iconWidth;
    public int iconHeight;
    public OnStickerActionListener callback;
    public String pageName;
    public boolean showDownload;
    public boolean selectable;
    public FragmentStateListener listener;
    public final List<StickerItem> items = new ArrayList<>();
    /** Download progress of the stickers being downloaded, by sticker id. */
    public final HashMap<String, Integer> progress = new HashMap<>();
    /**
     * Only read when selectable is set. It is set when a downloaded sticker is tapped and when a
     * download finishes.
     */
    public String selectedId;
    /** The next page to ask for. */
    public int page = 0;
    /**
     * Starts true so the first request can go out; update then takes the server's value, and
     * showEmpty clears it.
     */
    public boolean hasMore = true;
    /**
     * Set by load and cleared by update and every show method, so at most one page request is out
     * at a time.
     */
    public boolean loading = false;

    public StickerTabConfig(int id, String name, boolean showTitle) {
        this.id = id;
        this.name = name;
        this.showTitle = showTitle;
    }

    public void setSize(int width, int height) {
        this.iconWidth = width;
        this.iconHeight = height;
    }

    public void setCallback(OnStickerActionListener callback) {
        this.callback = callback;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setShowDownload(boolean showDownload) {
        this.showDownload = showDownload;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setListener(FragmentStateListener listener) {
        this.listener = listener;
    }

    /** Asks the panel for the next page, unless a request is under way or the list is complete. */
    public void load() {
        // Once a page has arrived and the server has said there is no more, further loads stop.
        // While page is still 0 the hasMore check is waived, so a grid that ended up empty can
        // still ask again from the start.
        if (loading || callback == null || (!hasMore && page > 0)) {
            return;
        }
        loading = true;
        // Only the first page puts the whole grid into its loading state; later pages load beneath
        // the stickers already shown.
        if (page == 0 && listener != null) {
            listener.onLoading();
        }
        // loading stays set until update or one of the show methods is called for this grid.
        callback.onItemScroll(id, page);
    }

    /** A page arrived; with refresh it replaces what is shown. */
    public void update(List<StickerListItem> groups, boolean hasMore, boolean refresh) {
        loading = false;
        // Clearing and resetting page makes this page count as page 0, so the page-count increment
        // below leaves page at 1.
        if (refresh) {
            items.clear();
            page = 0;
        }
        // Read before page is incremented, so the listener calls below can tell the first page
        // from a later one.
        boolean first = page == 0;
        for (StickerListItem group : groups) {
            items.addAll(group.getItems());
        }
        // For example, once the first page arrives page goes from 0 to 1, and the next load asks
        // for page 1.
        page++;
        this.hasMore = hasMore;
        notifyDataSetChanged();
        if (listener == null) {
            return;
        }
        // An empty grid takes precedence over refresh, and refresh over the first page. A later
        // page that adds nothing still reports onLoadMore when earlier stickers are shown.
        if (items.isEmpty()) {
            listener.onEmpty();
        } else if (refresh) {
            listener.onLoadSuccess();
        } else if (first) {
            listener.onDataLoaded();
        } else {
            listener.onLoadMore();
        }
    }

    public void showEmpty() {
        loading = false;
        // Once a page has arrived, this stops further paging; stickers already shown stay, and the
        // grid is reported as loaded.
        hasMore = false;
        if (listener != null) {
            if (items.isEmpty()) {
                listener.onEmpty();
            } else {
                listener.onDataLoaded();
            }
        }
    }

    public void showNoNetwork() {
        // hasMore and page are left unchanged, so the next scroll to the end asks for the same
        // page again. An empty grid gets the full no-network state; a filled one gets only the
        // failed-load notice.
        loading = false;
        if (listener != null) {
            if (items.isEmpty()) {
                listener.onNoNetwork();
            } else {
                listener.onLoadFailed();
            }
        }
    }

    public void showError() {
        // Same recovery as showNoNetwork, but an empty grid is shown the error state.
        loading = false;
        if (listener != null) {
            if (items.isEmpty()) {
                listener.onLoadError();
            } else {
                listener.onLoadFailed();
            }
        }
    }

    public void onProgress(String stickerId, int percent) {
        // An id not in this grid is still recorded; notifyPosition then redraws nothing.
        progress.put(stickerId, percent);
        notifyPosition(stickerId);
    }

    public void onSuccess(String stickerId, String path) {
        // The entry is removed first, so the redraw shows the sticker as finished, without its
        // bar.
        progress.remove(stickerId);
        StickerItem item = find(stickerId);
        if (item != null) {
            item.setDownloaded(true);
            item.setPath(path);
            // In a selectable grid, the finished sticker becomes the selection. The whole grid is
            // redrawn because the previously selected cell must lose its mark too.
            if (selectable) {
                selectedId = stickerId;
                notifyDataSetChanged();
                return;
            }
        }
        // Also reached for an id not in the grid, in which case it redraws nothing.
        notifyPosition(stickerId);
    }

    public void onError(String stickerId, DownloadTask task) {
        // Without the entry, the cell shows its download mark again, since the sticker is still
        // not downloaded, and it can be tapped to retry.
        progress.remove(stickerId);
        notifyPosition(stickerId);
    }

    /**
     * Linear search by id: the first match is returned if an id appears twice, and null when the
     * id is not in the grid.
     */
    public StickerItem find(String stickerId) {
        for (StickerItem item : items) {
            if (item.getId().equals(stickerId)) {
                return item;
            }
        }
        return null;
    }

    private void notifyPosition(String stickerId) {
        StickerItem item = find(stickerId);
        if (item != null) {
            // Redraws only this cell; onBindViewHolder rebuilds its bar and mark from the progress
            // map.
            notifyItemChanged(items.indexOf(item));
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The first page is asked for when the grid is first shown.
        if (items.isEmpty() && page == 0) {
            load();
        }
    }

    @NonNull
    @Override
    public StickerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_panel_item, parent, false);
        if (iconWidth > 0 && iconHeight > 0) {
            view.getLayoutParams().width = iconWidth;
            view.getLayoutParams().height = iconHeight;
        }
        return new StickerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerHolder holder, int position) {
        final StickerItem item = items.get(position);
        // The bar shows while an entry exists. The download mark shows only for a sticker that is
        // neither downloaded nor downloading. For example, right after a tap on an undownloaded
        // sticker, percent is 0, so the bar shows at 0 and the mark is hidden.
        Integer percent = progress.get(item.getId());
        holder.progressBar.setVisibility(percent != null ? View.VISIBLE : View.GONE);
        holder.progressBar.setProgress(percent != null ? percent : 0);
        holder.downloadFlag.setVisibility(!item.isDownloaded() && percent == null ? View.VISIBLE : View.GONE);
        holder.itemView.setSelected(selectable && item.getId().equals(selectedId));
        Glide.with(holder.iconView).load(item.getIconUrl()).into(holder.iconView);
        holder.itemView.setOnClickListener(v -> {
            // Taps on a sticker whose download is under way are ignored, so it is not asked for
            // twice.
            if (callback == null || progress.containsKey(item.getId())) {
                return;
            }
            if (item.isDownloaded()) {
                if (selectable) {
                    selectedId = item.getId();
                    notifyDataSetChanged();
                }
                // The category id is passed twice: once as type and once, as a string, as the
                // category id.
                callback.onDownloadClick(id, String.valueOf(id), item);
            } else {
                // The 0 entry is stored before the panel is told, so the bar shows at once and
                // further taps on this cell are ignored.
                progress.put(item.getId(), 0);
                notifyItemChanged(position);
                callback.onStickerClick(id, String.valueOf(id), item);
            }
        });
        // Near the end of what is shown, the next page is asked for.
        if (position >= items.size() - 1 && hasMore) {
            // Posting lets the request start after binding has finished. load's own checks stop
            // repeats while a request is out or once the list is complete.
            holder.itemView.post(this::load);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class StickerHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final ImageView downloadFlag;
        public final ProgressBar progressBar;

        public StickerHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.sticker_panel_icon);
            downloadFlag = itemView.findViewById(R.id.sticker_panel_download);
            progressBar = itemView.findViewById(R.id.sticker_panel_progress);
        }
    }
}
