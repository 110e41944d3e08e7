package app.ui.contract;

import app.camera.studio.feature.resource.data.model.context.AppContext;
import app.ui.lifecycle.BasePage;

/** What a page's tool bar tells the edit it drives: load, bind, progress, picks, apply and close. */
public interface PageCursor {
    void close();

    void onLoad();

    void onApply();

    void onBind(AppContext config, BasePage page);

    void onStateChanged(int mode);

    void onProgress(int progress, float alpha, int overlayFlags);

    void onItemClicked(AppContext config, int mode, int itemType);

    void onCursorChanged(int stickerId);
}
