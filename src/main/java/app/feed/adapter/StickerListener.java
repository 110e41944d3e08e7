/*
 * Event callbacks for a selected path, a preview URL, clearing, removal by id, integer progress
 * and an error message.
 */
package app.feed.adapter;

public interface StickerListener {
    void onStickerSelected(String path);
    void onStickerPreview(String url);
    void onStickerCleared();
    void onStickerRemoved(String id);
    void onProgress(int progress);
    void onError(String message);
}
