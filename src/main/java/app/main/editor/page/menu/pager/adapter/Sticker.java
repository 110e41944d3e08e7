package app.main.editor.page.menu.pager.adapter;

import app.camera.studio.feature.resource.data.model.context.AppContext;

/** What a page of the menu pager tells its page: a refresh, and an item added or removed. */
public interface Sticker {
    void onRefresh();

    void onStickerAdded(AppContext editRendererBean, int source);

    void onStickerRemoved(AppContext editRendererBean);
}
