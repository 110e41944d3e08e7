package app.cutout.edit.feature.resource.listener;

import app.cutout.edit.feature.resource.data.store.model.StickerItem;
import app.display.hdr.device.download.data.remote.model.Sticker;
import app.display.hdr.device.download.request.TabResourceRequest;

/**
 * What a sticker tab tells its page, under the page's names: a resource tab's requests (click
 * reports, a chosen sticker, the next page, a download). The tab's stickers are the page's
 * StickerItems. position is the tab's classify id, type its name.
 */
public interface StickerListener extends TabResourceRequest {
    void onStoreAssetClick(String assetId, String type);

    void onItemClick(int position, String type, StickerItem item);

    void onLoadMore(int position, int classifyId);

    void onItemDownload(int position, String type, StickerItem item);

    @Override
    default void reportClick(String stickerId, String classifyName) {
        onStoreAssetClick(stickerId, classifyName);
    }

    @Override
    default void selectSticker(int classifyId, String classifyName, Sticker sticker) {
        onItemClick(classifyId, classifyName, (StickerItem) sticker);
    }

    @Override
    default void loadPage(int classifyId, int page) {
        onLoadMore(classifyId, page);
    }

    @Override
    default void download(int classifyId, String classifyName, Sticker sticker) {
        onItemDownload(classifyId, classifyName, (StickerItem) sticker);
    }
}
