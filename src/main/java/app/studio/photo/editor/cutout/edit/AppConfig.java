package app.studio.photo.editor.cutout.edit;

import app.sizing.DetailRecord;
import app.studio.photo.editor.cutout.dialog.ClearCacheDialog;
import app.studio.photo.editor.cutout.menu.SceneHelper;
import app.ui.page.model.PageState;

/**
 * The page base of this cutout edit page: the record it was opened from, its import dialog, its
 * layers' helper, the page state store and the hint's place.
 */
public abstract class AppConfig<P> {
    public DetailRecord parent;
    public ClearCacheDialog.Callback callback;
    public ClearCacheDialog attachedDialog;
    public boolean placeholderVisible;
    public StickerHelper stickerHelper = new StickerHelper();
    public int hintOffset;
    public boolean hintShown;
    public PageStore pageStore = new PageStore();
    public SceneHelper.Listener sceneListener;
    public PageState pageState;

    /** Keeps the dialog the page shows its import in. */
    public void attachDialog(ClearCacheDialog dialog) {
        attachedDialog = dialog;
    }

    public void setPlaceholderVisible(boolean visible) {
        placeholderVisible = visible;
    }

    /** The hint is shown for the current sticker. */
    public void updateHint() {
        hintShown = true;
    }

    /** The state of the page now shown. */
    public PageState currentPage() {
        return pageState;
    }
}
