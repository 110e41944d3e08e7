package app.camera.edit.cutout.common.listener;

import app.camera.edit.cutout.common.sticker.material.model.StickerItem;

/**
 * What a category's sticker grid asks of its panel. type is the category's id.
 */
public interface OnStickerActionListener {
    /** A sticker not yet downloaded was tapped: download it, then apply it. */
    void onStickerClick(int type, String categoryId, StickerItem item);

    /** The grid wants page number page of its category. */
    void onItemScroll(int type, int page);

    /** A downloaded sticker was tapped: apply it. */
    void onDownloadClick(int type, String categoryId, StickerItem item);

    void onStoreAssetClick(String category, String globalId);
}
