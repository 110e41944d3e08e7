package app.camera.common.feature.cutout.edit;

import java.util.List;

import app.cutout.dialog.CropArea;
import app.cutout.menu.TemplateManager;

/**
 * The page base of the camera's cutout edit page: its sticker model, the template manager, and
 * the loading, status, hint and failure state the page shows.
 */
public abstract class AppConfig<P> {
    public PageModel pageModel = new PageModel();
    public TemplateManager templateManager = new TemplateManager();
    public boolean loading;
    public boolean applied;
    public String statusMessage;
    public int statusStep;
    public boolean hintShown = true;
    public String hintText;
    public IllegalStateFailure reportedFailure;
    public int reportCode;
    public IllegalStateFailure shownFailure;
    public IllegalStateFailure overlayFailure;
    public Sticker selectedSticker;
    public Sticker changedSticker;

    /** Rebuilds the page's layers from the failure. */
    public abstract void applyLayers(IllegalStateFailure failure, CropArea area, List<Sticker> maskStickers);

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void finishApply() {
        applied = true;
    }

    public void showStatus(String message, int step) {
        statusMessage = message;
        statusStep = step;
    }

    public void clearHint() {
        hintText = null;
    }

    public void dismissHint() {
        hintShown = false;
    }

    public void reportFailure(IllegalStateFailure failure, int code) {
        reportedFailure = failure;
        reportCode = code;
    }

    public void showFailure(String message, IllegalStateFailure failure) {
        statusMessage = message;
        shownFailure = failure;
    }

    /** The sticker shows the area and keeps it in its item. */
    public void applyCropArea(CropArea area, Sticker sticker) {
        sticker.getItem().area = area;
        if (area.getBitmap() != null) {
            sticker.setBitmap(area.getBitmap());
        }
    }

    public void applySingleSticker(IllegalStateFailure failure, CropArea area, CutoutEditPage.AdLoader adLoader,
                                   boolean isSingle) {
        applyLayers(failure, area, null);
        if (adLoader != null) {
            adLoader.onResult(true);
        }
    }

    public void applyMultiStickers(IllegalStateFailure failure, CropArea area, List<Sticker> maskStickers,
                                   CutoutEditPage.AdLoader adLoader, boolean isSingle) {
        applyLayers(failure, area, maskStickers);
        if (adLoader != null) {
            adLoader.onResult(true);
        }
    }

    public void clearSelection() {
        selectedSticker = null;
    }

    public void onStickerChanged(Sticker sticker) {
        changedSticker = sticker;
    }

    public void refreshOverlay(IllegalStateFailure failure) {
        overlayFailure = failure;
    }
}
