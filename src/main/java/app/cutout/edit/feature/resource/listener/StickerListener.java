package app.cutout.edit.feature.resource.listener;

import app.cutout.edit.feature.resource.data.store.model.StickerItem;

/** What a sticker tab tells its page: store clicks, item taps, paging and downloads. */
public interface StickerListener {
    void onStoreAssetClick(String assetId, String type);

    void onItemClick(int position, String type, StickerItem item);

    void onLoadMore(int position, int classifyId);

    void onItemDownload(int position, String type, StickerItem item);
}
