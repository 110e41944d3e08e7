/*
 * Routes sticker panel events to the grid of one category. Each method looks up the
 * StickerTabConfig stored under the category id and passes the remaining arguments on unchanged.
 * Page results, load failures and download events all take this same path. An id with no grid in
 * the map is dropped without error, so events for a category that has no grid change nothing.
 */
package app.camera.edit.cutout.common;

import java.util.HashMap;
import java.util.List;

import app.camera.edit.cutout.common.sticker.material.model.StickerListItem;
import app.camera.edit.cutout.common.tab.StickerTabConfig;
import app.download.service.DownloadTask;

/**
 * Hands list pages, load failures and download events to the grid of their category.
 */
public class StickerTabManager {
    /** The grids by category id; the caller's map is kept. */
    public final HashMap<Integer, StickerTabConfig> configs;

    public StickerTabManager(HashMap<Integer, StickerTabConfig> configs) {
        this.configs = configs;
    }

    /**
     * With refresh, the grid clears what it shows and counts this page as its first; without it,
     * the page is appended after the stickers already shown.
     */
    public void update(int type, List<StickerListItem> items, boolean hasMore, boolean refresh) {
        StickerTabConfig config = configs.get(type);
        if (config != null) {
            config.update(items, hasMore, refresh);
        }
    }

    public void showEmpty(int type) {
        StickerTabConfig config = configs.get(type);
        if (config != null) {
            config.showEmpty();
        }
    }

    public void showNoNetwork(int type) {
        StickerTabConfig config = configs.get(type);
        if (config != null) {
            config.showNoNetwork();
        }
    }

    public void showError(int type) {
        StickerTabConfig config = configs.get(type);
        if (config != null) {
            config.showError();
        }
    }

    /**
     * stickerId picks the cell within the grid, and progress is the percent its bar shows.
     */
    public void onProgress(int type, String stickerId, int progress) {
        StickerTabConfig config = configs.get(type);
        if (config != null) {
            config.onProgress(stickerId, progress);
        }
    }

    public void onSuccess(int type, String stickerId, String path) {
        StickerTabConfig config = configs.get(type);
        if (config != null) {
            config.onSuccess(stickerId, path);
        }
    }

    /**
     * The task is handed on as is; the grid uses only the sticker id, to clear that sticker's
     * progress entry.
     */
    public void onError(int type, String stickerId, DownloadTask task) {
        StickerTabConfig config = configs.get(type);
        if (config != null) {
            config.onError(stickerId, task);
        }
    }
}
