package app.cutout.edit.feature.page.contract;

import app.cutout.edit.feature.resource.data.store.model.StickerItem;

/** The presenter behind a sticker style page: tab moves, the applied sticker, confirm and close. */
public interface AdLoader {
    void init(int type);

    void onScroll(int position, float positionOffset, int positionOffsetPixels);

    void onTabSelected(int position);

    void applyEdit(StickerItem sticker);

    void confirm();

    void close();
}
