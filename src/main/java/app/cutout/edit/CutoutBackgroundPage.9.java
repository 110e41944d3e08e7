package app.cutout.edit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import bolts.Task;
import com.abc.camera.text.widget.BackgroundedEditText;
import com.lanlevel.cameraaccts.R;
import valrirel.StickerEditView;

import app.camera.editor.feature.cutout.core.ClearCacheDialog;
import app.cutout.dialog.CropArea;
import app.camera.editor.feature.cutout.helper.StickerHelper;
import app.camera.editor.feature.cutout.view.CutoutEditorView;
import app.camera.editor.feature.panel.BackgroundPanel;
import app.edit.layer.StickerItem;
import app.ui.util.ToastUtils;
import app.common.widget.PopupWidget;
import app.sizing.DetailRecord;

public class CutoutBackgroundPage
        extends EditorPage<CutoutEditorView>
        implements BackgroundPanel.Listener {

    public boolean busy = false;

    public boolean enabled = false;

    public TemplateInfo currentTemplate;

    // 6: opened from a template, 7: opened from a cutout
    public int pageType = 1;

    public Activity activity;

    public StickerHelper controller;

    public Sticker cutoutSticker;

    public ClearCacheDialog cacheDialog;

    public PopupWidget popup;

    public BackgroundedEditText editText;

    public TextView tipView;

    public StickerEditView stickerView;


    public final void setCurrentLayer(Layer layer) {
        if (!(layer instanceof Sticker)) return;

        Sticker sticker = (Sticker) layer;

        CropArea cropArea = sticker.getConfig().cropArea;
        if (cropArea == null) {
            cropArea = new CropArea(sticker);
        }

        // With no bitmap and no key there is nothing to prepare, so the page is left unchanged and
        // stays not enabled.
        if (cropArea.getBitmap() == null) {
            if (cropArea.key == null) return;
            sticker.prepare();
            cropArea.template = sticker.getConfig().template;
        }

        this.cutoutSticker = sticker;
        this.cacheDialog = this.controller.getCacheDialog();

        DetailRecord record = new DetailRecord();
        record.pageId = "cutout_edit_page";
        record.source = "cutout_import";
        if (sourceRecord != null) {
            record.extra = sourceRecord.extra;
            record.label = sourceRecord.label;
        }
        cacheDialog.setRecord(record);
        cacheDialog.setCallback(callback);
        attachCache(cacheDialog);

        boolean colorMode = false;
        // Mode 11 is used only when both the sticker and the background layer are in mode 1; any
        // other pair uses mode 9.
        if (1 == sticker.getConfig().mode
                && 1 == stickerView.getBackgroundLayerElement().mode) {
            colorMode = true;
        }

        if (colorMode) {
            cacheDialog.showWith(cropArea, 11);
        } else {
            cacheDialog.showWith(cropArea, 9);
        }

        showLoading(false);

        // Cleared only after the dialog is shown and loading is hidden.
        busy = false;
        enabled = true;

        if (pageType == 6 || pageType == 7) {
            tipView.setVisibility(View.GONE);
        }
    }

    public final void trackEvent(String action) {
        String tool1 = null;
        String source = null;
        String cutoutName = null;

        // The enhanced marker is skipped for the enhance action itself.
        if (!"enhance".equals(action)) {
            Layer layer = stickerView.getHandingLayer();
            if (layer != null && layer.getConfig().enhanced != null) {
                tool1 = "enhanced";
            }
        }

        // Template pages overwrite any enhanced marker set above.
        if (pageType == 6) {
            tool1 = "vido_lock";
            source = "template";
        } else if (pageType == 7) {
            source = "cutout";
            cutoutName = stickerView.getTemplateName();
        }

        // With no source record all four fields are logged as null.
        String pageId = sourceRecord != null ? sourceRecord.pageId : null;
        String pageSource = sourceRecord != null ? sourceRecord.source : null;
        String label = sourceRecord != null ? sourceRecord.label : null;
        String extra = sourceRecord != null ? sourceRecord.extra : null;

        logPageEvent("cutout_sub_page",
                pageId, pageSource, action,
                label, extra, tool1, source, cutoutName);
    }

    public final void applyTemplate(TemplateInfo info, CropArea cropArea, AdLoader listener, boolean saved) {
        CropArea fillArea = null;
        Bitmap picture = null;

        // Fill area priority is the passed crop area, then the main cutout's crop area, then the
        // background layer's, then a new area built from the main cutout.
        if (cropArea != null) {
            fillArea = cropArea;
            picture = fillArea.getBitmap();
        } else {
            Sticker mainSticker = stickerView.getMainCutoutSticker();
            if (mainSticker != null && mainSticker.getConfig().cropArea != null) {
                fillArea = mainSticker.getConfig().cropArea;
                picture = fillArea.getBitmap();
            } else if (stickerView.getBackgroundLayerElement().cropArea != null) {
                fillArea = stickerView.getBackgroundLayerElement().cropArea;
                picture = fillArea.getBitmap();
            } else if (mainSticker != null) {
                fillArea = new CropArea(mainSticker);
                // A newly built area only yields a picture when it carries a non-empty template;
                // otherwise the picture stays null and the template is not applied.
                if (!TextUtils.isEmpty(fillArea.template)) {
                    picture = mainSticker.getBitmap();
                    saveCrop(fillArea);
                }
            }
        }

        // A saved template's own bitmap replaces whichever picture was found above, but the fill
        // area chosen above is still used.
        if (saved) {
            picture = info.record.bitmap;
        }

        if (picture != null) {

            stickerView.getBackgroundLayerElement().mode = 1;
            stickerView.setTemplate(info.record);
            appliedTemplate = currentTemplate.record;

            stickerView.setBitmap(picture);
            // The apply flag and the visible edit text last only until the continuation below
            // resets them.
            stickerView.getStickerLayout().setApplyTemplateFlag(true);
            editText.setVisibility(View.VISIBLE);

            final CropArea target = fillArea;
            // The key is computed on the background thread before the layer bitmap is loaded, so
            // loading never sees a null key on an existing fill area.
            Task.callInBackground(() -> {
                        prepareTemplate(info);
                        if (target != null && target.key == null) {
                            target.key = target.computeKey();
                        }

                        loadLayerBitmap(info.layerKey, target);
                        applyResult(info, target, null);
                        return null;
                    }
            ).continueWith(task -> {

                stickerView.getStickerLayout().setApplyTemplateFlag(false);

                Sticker handledLayer = stickerView.getMainCutoutSticker();
                if (saved && handledLayer != null) {

                    clearHandlingLayer();

                    CropArea cropArea1 = new CropArea(handledLayer);
                    if (info.items != null) {
                        // only the first item with the sticker's key is used
                        for (StickerItem item : info.items) {
                            if (TextUtils.equals(item.crop.key, handledLayer.getConfig().key)) {
                                if (item.crop.cropArea != null) {
                                    cropArea1.bounds = item.crop.cropArea.bounds;
                                    handledLayer.getConfig().cropArea = cropArea1;
                                }
                                break;
                            }
                        }
                    }

                    // The crop is saved even when no item matched, in which case it keeps the
                    // bounds from the new CropArea.
                    saveCrop(cropArea1);
                }

                stickerView.getStickerLayout().setHandlingLayer(handledLayer);
                refreshState();

                // Without a popup the handling layer just set is cleared again, so no layer stays
                // selected.
                if (popup == null) {
                    clearHandlingLayer();
                }

                tracker.flush();
                stickerView.refresh();

                editText.setVisibility(View.INVISIBLE);

                if (listener != null) {
                    listener.onResult(true);
                }

                return null;
            }, Task.UI_THREAD_EXECUTOR);
        } else {
            ToastUtils.showToast(activity, R.string.a9j);
            if (listener != null) {
                listener.onResult(false);
            }
        }
    }

    public interface AdLoader {
        void onResult(boolean success);
    }
}
