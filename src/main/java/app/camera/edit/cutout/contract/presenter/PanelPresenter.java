package app.camera.edit.cutout.contract.presenter;

import app.camera.edit.cutout.common.sticker.material.model.StickerItem;

/**
 * What the sticker panel asks of the editor that shows it.
 */
public interface PanelPresenter {
    void setTabPosition(int position);

    void onRetry();

    void close();

    /** Puts the downloaded sticker (its file at item.getPath()) on the picture. */
    void onApply(StickerItem item);
}
