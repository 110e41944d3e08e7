/*
 * Applies template results and cropped bitmaps to a sticker editing view. A failure object taken
 * from TemplateManager drives most paths: handleStatus takes and records it, applyFailure
 * schedules its application on the view, and applyLayers rebuilds the sticker layout from its
 * layers. applyCropped writes a crop result into a sticker, its decoder and its item, then pushes
 * a history node. The fields cropArea, editMode, pendingStep and activeSticker carry state between
 * these calls.
 */
package app.camera.common.feature.cutout.edit;

import android.app.Activity;
import android.graphics.Bitmap;
import app.camera.common.feature.contract.EditContract;
import app.cutout.dialog.CropArea;
import app.camera.common.feature.cutout.edit.panel.PanelDecoder;
import app.tile.snapshot.SceneNode;
import app.camera.common.feature.cutout.menu.CutoutMenuHost;
import app.cutout.menu.NavigationHistory;
import app.cutout.menu.TemplateManager;
import app.ui.contract.IntentFactory;
import app.edit.layer.StickerItem;
import app.camera.common.feature.template.TemplateLayer;
import app.account.cancel.SessionManager;
import app.ui.util.ToastUtils;
import com.lanlevel.cameraaccts.R;
import java.util.Iterator;
import java.util.List;
import valrirel.AnimatedHintView;
import valrirel.StickerEditView3;

public class CutoutEditPage extends AppConfig<IntentFactory> implements EditContract.Cleanable {

    public String pendingText;
    public CropArea cropArea;
    public StickerEditView3 stickerEditView;
    public AnimatedHintView hintView;
    public IllegalStateFailure lastFailure;
    public Sticker activeSticker;
    /**
     * Starts at 1; applyCropped passes it to setStickerMode for new stickers and sets the mask
     * source only when it is 7.
     */
    public int editMode = 1;
    public Activity activity;
    public CutoutMenuHost menuHost;
    public NavigationHistory navHistory;
    /**
     * Set by handleStatus to 3, or to 7 when no user is logged in; applyFailure turns loading off
     * whenever it is nonzero.
     */
    public int pendingStep;

    public interface AdLoader {
        void onResult(boolean success);
    }

    /**
     * Returns false with a toast only for a null failure; otherwise the work is posted to
     * stickerEditView and true is returned before any of it runs. Code 1 takes the single-sticker
     * path and every other code the multi-sticker path; finishApply runs only when isSingle.
     */
    public final boolean applyFailure(IllegalStateFailure failure, CropArea failureArea, List<Sticker> pendingMaskStickers, AdLoader adLoader, boolean isSingle) {
        if (failure == null) {
            ToastUtils.showToast(this.activity, R.string.a9j);
            return false;
        }
        stickerEditView.post(() -> {
            if (pendingStep != 0) {
                setLoading(false);
            }
            if (failure.code == 1) {
                applySingleSticker(failure, failureArea, adLoader, isSingle);
            } else {
                applyMultiStickers(failure, failureArea, pendingMaskStickers, adLoader, isSingle);
            }
            if (isSingle) {
                finishApply();
            }
        });
        return true;
    }

    /**
     * In modify mode the taken failure is only shown, leaving pendingStep, lastFailure and
     * navHistory untouched.
     */
    public void handleStatus(String message, boolean isModify) {
        if (isModify) {
            IllegalStateFailure modifiedFailure = TemplateManager.takeFailure();
            showFailure(message, modifiedFailure);
            if (modifiedFailure != null) {
                TemplateManager.refresh();
                TemplateManager.notifyChanged();
            }
            return;
        }
        IllegalStateFailure failureData = TemplateManager.takeFailure();
        pendingStep = 3;
        if (!SessionManager.instance.isUserLoggedIn()) {
            pendingStep = 7;
        }
        lastFailure = failureData;
        // navHistory is opened on the failure's source before the status is shown, and only when a
        // failure was taken.
        if (failureData != null) {
            this.navHistory.open(failureData.source);
        }
        showStatus(message, 3);
        // Refresh and change notification happen only after a failure was actually taken.
        if (failureData != null) {
            TemplateManager.refresh();
            TemplateManager.notifyChanged();
        }
    }

    /**
     * Returns true only when the hint was visible, after clearing and dismissing it.
     */
    public final boolean hideHintIfShown() {
        if (!hintView.isShown()) {
            return false;
        }
        clearHint();
        dismissHint();
        return true;
    }

    /**
     * Code 1 reports with 1007 and code 4 with 1017; for other codes, the first layer whose info
     * kind is 1 reports with 1007. A null layer list or no matching layer returns false, and the
     * failure itself must not be null.
     */
    public final boolean checkFailure(IllegalStateFailure failure) {
        int code = failure.code;
        if (code == 1) {
            reportFailure(failure, 1007);
            return true;
        }
        if (code == 4) {
            reportFailure(failure, 1017);
            return true;
        }
        List<TemplateLayer> list = failure.stickers;
        if (list != null) {
            Iterator<TemplateLayer> it = list.iterator();
            while (it.hasNext()) {
                if (it.next().info.kind == 1) {
                    reportFailure(failure, 1007);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null sticker creates a new one from area in the current editMode; an area without mask
     * stickers shows a toast and drops activeSticker; otherwise the crop is applied in place.
     */
    public final synchronized void applyCropped(Sticker sticker, CropArea area, boolean isBg) {
        if (sticker == null) {
            Sticker s = this.pageModel.createSticker(area);
            this.pageModel.setStickerMode(s, this.editMode);
        } else if (area == null || area.maskStickers == null) {
            ToastUtils.showToast(this.activity, R.string.a9x);
            this.activeSticker = null;
        } else {
            this.stickerEditView.getBackgroundLayerElement().area = area;
            Bitmap newBitmap = area.getBitmap();
            this.pageModel.setStickerBitmap(sticker, newBitmap);
            if (isBg) {
                applyCropArea(area, sticker);
            }
            // The decoder gets the new bitmap both on its holder and directly, then is cleared and
            // finished so it works from the cropped image.
            DecoderStrategy decoderStrategy = sticker.getDecoder();
            if (decoderStrategy != null) {
                decoderStrategy.getBitmapHolder().setBitmap(newBitmap);
                decoderStrategy.setBitmap(newBitmap);
                decoderStrategy.clear();
                decoderStrategy.finish();
            }
            StickerItem item = sticker.getItem();
            item.area = area;
            this.stickerEditView.redrawStickerView();
            item.maskStickers = area.maskStickers;
            if (this.editMode == 7) {
                this.pageModel.setMaskSource(sticker, item.getMaskType());
            }
            // The history node is built only after the bitmap, decoder and item are updated, so it
            // records the new state.
            SceneNode history = SceneNode.build(this.navHistory, sticker, decoderStrategy, this.pageModel);
            this.navHistory.push(history);
            clearSelection();
            this.activeSticker = null;
            onStickerChanged(sticker);
        }
    }

    /**
     * The layout and sticker list are emptied first, so the template layers attach onto an empty
     * scene.
     */
    public final void applyLayers(IllegalStateFailure failure, CropArea area, List<Sticker> maskStickers) {
        this.stickerEditView.getStickerLayout().reset();
        this.pageModel.getStickerList().clear();
        List<TemplateLayer> stickers = failure.stickers;
        List<TemplateLayer> maskLayers = failure.detail.maskStickers;
        // Only the first mask layer is used, so a non-null mask list is expected to hold at least
        // one entry.
        if (maskLayers != null) {
            TemplateLayer firstLayer = maskLayers.get(0);
            this.pageModel.faceFusionResultLive(firstLayer, templateManager, this.stickerEditView, failure);
        } else {
            this.stickerEditView.getStickerView().setBackgroundLayerMask(null);
        }
        // With no layers, only the overlay is refreshed.
        if (stickers == null) {
            refreshOverlay(failure);
            return;
        }
        Iterator<TemplateLayer> it = stickers.iterator();
        while (it.hasNext()) {
            this.pageModel.attachSticker(it.next(), templateManager, stickerEditView, failure);
        }
        Sticker sticker = (Sticker) this.stickerEditView.getMainCutoutSticker();
        // More than one mask sticker links each to the main cutout sticker; a list of exactly one
        // falls through to the bitmap branch below.
        if (maskStickers != null && maskStickers.size() > 1) {
            Iterator<Sticker> it2 = maskStickers.iterator();
            while (it2.hasNext()) {
                this.pageModel.linkSticker(it2.next(), sticker, this.stickerEditView);
            }
            if (failure.code == 1) {
                // The area argument is preferred and the cropArea field is the fallback; maskType
                // is set to 1 before the crop is applied.
                if (area != null) {
                    sticker.getItem().maskType = 1;
                    applyCropArea(area, sticker);
                } else if (this.cropArea != null) {
                    sticker.getItem().maskType = 1;
                    applyCropArea(this.cropArea, sticker);
                }
            }
            this.stickerEditView.addStickerToEnd(sticker);
        } else if (sticker != null && this.cropArea != null) {
            Bitmap bitmap = this.cropArea.getBitmap();
            if (bitmap != null) {
                this.pageModel.setStickerBitmap(sticker, bitmap);
                if (failure.code == 1) {
                    if (area != null) {
                        sticker.getItem().maskType = 1;
                        applyCropArea(area, sticker);
                    } else if (this.cropArea != null) {
                        sticker.getItem().maskType = 1;
                        applyCropArea(this.cropArea, sticker);
                    }
                }
                sticker.getItem().area = this.cropArea;
                sticker.getItem().maskStickers = this.cropArea.maskStickers;
            } else if (sticker.getItem().maskType == 1) {
                this.stickerEditView.addStickerToEnd(sticker);
            }
        }
        refreshOverlay(failure);
    }

    /**
     * pendingText is cleared even when the menu host has no decoder to release.
     */
    public final void resetState() {
        this.pendingText = null;
        PanelDecoder decoder = this.menuHost.getDecoder();
        if (decoder == null) {
            return;
        }
        decoder.release();
    }
}
