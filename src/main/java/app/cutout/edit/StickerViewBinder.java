package app.cutout.edit;

import android.app.Activity;

import app.ui.lifecycle.BasePage;

/** Binds the cutout background page's sticker view to its activity, editor and result page. */
public class StickerViewBinder {
    public static final StickerViewBinder INSTANCE = new StickerViewBinder();

    public app.brush.StickerView stickerView;
    public Activity activity;
    public app.cutout.core.feature.page.menu.StickerView editor;
    public BasePage<?> resultPage;

    public void bind(app.brush.StickerView stickerView, Activity activity,
                     app.cutout.core.feature.page.menu.StickerView editor, BasePage<?> resultPage) {
        this.stickerView = stickerView;
        this.activity = activity;
        this.editor = editor;
        this.resultPage = resultPage;
    }
}
