/*
 * Drives a sticker-cutout editing page: it switches the canvas renderer into edit mode, toggles
 * guide hints and the title bar, overlays a blurred snapshot of the canvas, and loads stickers
 * from a path and places them. It also applies template records to the canvas and stores template
 * usage in the recent-templates store. The sticker view, the session holder with its undo history,
 * the template state and the failure object are shared by these methods. Loading a sticker ties
 * them together: the sticker is placed, an editing panel is opened, and an undoable record is
 * pushed only when that panel opens.
 */
package app.camera.feature.module.cutout.edit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.List;

import valrirel.CutoutEditActivity;
import valrirel.StickerEditView3;
import valrirel.AnimatedHintView;

import app.ui.lifecycle.BasePage;
import app.camera.feature.module.common.util.DisplayUtils;
import app.camera.feature.module.contract.Unit;
import app.camera.feature.module.cutout.edit.config.EditModeConfig;
import app.camera.feature.module.cutout.event.StickerAddedEvent;
import app.camera.feature.module.cutout.model.CutoutModel;
import app.camera.feature.module.cutout.record.AddLayerRecord;
import app.camera.feature.module.cutout.record.LayerGroupElement;
import app.cache.record.db.template.entity.TemplateUseRecord;
import app.camera.feature.module.cutout.support.BlurUtils;
import app.camera.feature.module.cutout.support.EditSession;
import app.camera.feature.module.cutout.support.StickerLoader;
import app.camera.feature.module.cutout.support.TemplateState;
import app.camera.feature.module.data.recent.db.RecentTemplates;
import app.camera.feature.module.element.LayerElement;
import app.drawing.layers.Layer;
import app.storage.local.recent.db.entity.RecentTemplate;

public class CutoutEditPage extends BaseEditPage<CutoutModel> implements Unit.Cleanable {

    /**
     * When true, the visible title gets a leading icon; the hidden title always drops it.
     */
    public boolean showIcon = false;
    /**
     * Gates the blur overlay; when false, setBlurVisible only updates the tip state.
     */
    public boolean blurEnabled = true;

    public View tipView, headerView, footerView, extraView, anchorView;
    public StickerEditView3 stickerEditView;
    public AnimatedHintView hintView;
    /**
     * Drives the tip type in setBlurVisible and is the source of the record in reportUsage; it may
     * be null.
     */
    public IllegalStateFailure failure;
    public TextView emptyHint, titleText;
    public ImageView blurImage;
    public Sticker sticker;
    public Activity activity;
    public EditSession paramsHolder;
    public TemplateState history;

    /**
     * Changes the session's renderer config in place and then applies it. Enabling also hides
     * hints and puts the sticker view in mode 2, while disabling leaves hint visibility as it was.
     */
    public final void updateEditMode(boolean enable, int width) {
        EditModeConfig rendererBean = paramsHolder.getRenderer();
        rendererBean.setWidth(width);
        rendererBean.setEnabled(enable);
        rendererBean.setMode(editMode);
        applyRenderer(rendererBean);
        if (enable) {
            setHintVisible(false);
            stickerEditView.setEditMode(2);
        }
    }

    @Override
    public boolean isDirty() {
        return stickerEditView.hasChanges();
    }

    /* -------------- guide -----------------*/
    public final void setHintVisible(boolean visible) {
        setGuideVisible(visible);
        setTitleVisible(visible);
    }

    /**
     * Tip type: 0 without a failure; 2 when showing with a failure; 1 when hiding with a failure
     * whose type is nonzero, e.g. type 3 gives 1 and type 0 gives 0.
     */
    public final void setBlurVisible(boolean visible) {
        int tipType = 0;
        if (stickerEditView != null && blurEnabled) {
            stickerEditView.setBlurryVisible(visible);
            if (visible) {
                // Posting to blurImage runs the view updates on the UI thread whichever thread
                // delivers the captured bitmap; a null capture leaves the overlay unchanged.
                captureCanvas(false, bitmap -> {
                    if (bitmap != null) {
                        Bitmap blurred = BlurUtils.blur(activity, bitmap, 25);
                        blurImage.post(() -> {
                            blurImage.setVisibility(View.VISIBLE);
                            blurImage.setImageBitmap(blurred);
                        });
                    }
                }, 0);
                // The click listener is attached right away, before the blurred image arrives.
                blurImage.setOnClickListener(blurClickListener);
            } else {
                blurImage.setVisibility(View.GONE);
                // Clearing the bitmap releases the reference to the old blurred snapshot.
                blurImage.setImageBitmap(null);
            }
        }
        if (failure != null) {
            if (visible) {
                tipType = 2;
            } else if (failure.type != 0) {
                tipType = 1;
            }
        }
        setTipState(tipType);
    }

    public void showHint() {
        // Shows the guide against the header and footer views, then reselects the remembered
        // sticker if there is one.
        hintView.show(guideTag, headerView, footerView);
        if (sticker != null) stickerEditView.setStickerSelected(sticker, true);
    }

    public final void setTitleVisible(boolean visible) {
        if (visible) {
            getTitleBar().setVisibility(View.VISIBLE);
            tipView.setVisibility(View.VISIBLE);
            if (showIcon) {
                Drawable drawable = rootView.getResources()
                        .getDrawable(com.lanlevel.cameraaccts.R.drawable.am8);
                // setCompoundDrawables draws using the drawable's own bounds, so a 13.5dp square
                // is converted to pixels and set first.
                int d = DisplayUtils.dpToPx(rootView.getContext(), 13.5f);
                drawable.setBounds(0, 0, d, d);
                titleText.setCompoundDrawables(drawable, null, null, null);
            } else {
                titleText.setCompoundDrawables(null, null, null, null);
            }
        } else {
            getTitleBar().setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
            titleText.setCompoundDrawables(null, null, null, null);
            // Hiding also hides the anchor, extra and empty-hint views, which showing does not
            // restore.
            anchorView.setVisibility(View.GONE);
            extraView.setVisibility(View.GONE);
            emptyHint.setVisibility(View.GONE);
        }
    }

    public final void openFailure(IllegalStateFailure failure, int templateId) {
        // Only a type 1 failure opens the editor with its template's id and path; a null failure
        // or any other type falls through to the built arguments.
        if (failure != null && failure.type == 1) {
            ReaderView template = failure.template;
            CutoutEditActivity.startWithResource(activity, templateId, template.id,
                    template.path);
        } else {
            CutoutEditActivity.start(activity, templateId, buildTemplateArgs(failure));
        }
    }

    public final void loadSticker(int metaId, String path) {
        StickerLoader.load(path, data -> {
            if (data != null) {
                LayerElement rendererBean = new LayerElement();
                // A metaId of 1 maps to element type 1 and any other value to type 5; only type 1
                // posts the added event.
                if (metaId == 1) {
                    rendererBean.type = 1;
                } else {
                    rendererBean.type = 5;
                }
                rendererBean.path = path;
                rendererBean.name = "";
                Sticker s = new Sticker(rendererBean, data);
                s.init();
                s.setSource(1);

                if (metaId == 1) {
                    postEvent(new StickerAddedEvent(s));
                }
                // If the guide is on screen, the sticker records that and the guide is dismissed
                // before placement.
                boolean isFull = hintView.isShowing(guideTag);
                s.setGuideShown(isFull);
                if (isFull) {
                    dismissGuide();
                }
                Layer handlingLayer = stickerEditView.getHandingLayer();
                if (handlingLayer != null) {
                    LayerElement base = handlingLayer.getElement();
                    // A matching type copies the handled layer's matrix and shifts it by 20px on
                    // each axis, so a layer translated to (100,50) places the new sticker at
                    // (120,70). A different type, or no handled layer, appends the sticker at the
                    // end.
                    if (base != null && base.type == rendererBean.type) {
                        // place the new sticker slightly offset from the layer being handled
                        Matrix matrix = new Matrix(handlingLayer.getMatrix());
                        matrix.postTranslate(20, 20);
                        s.setMatrix(matrix);
                        stickerEditView.addStickerToSelected(s);
                    } else {
                        stickerEditView.addStickerToEnd(s);
                    }
                } else {
                    stickerEditView.addStickerToEnd(s);
                }
                int fragmentMetaId = panelManager.getPanelType(rendererBean.type);
                // The undo record and the panel refresh happen only when a panel page was actually
                // shown, but listeners are notified either way.
                BasePage fragment = panelManager.showPanel(s, fragmentMetaId);
                if (fragment != null) {
                    AddLayerRecord renderer = AddLayerRecord.create(paramsHolder.getHistory(), s, fragment.getKey(), 1);
                    paramsHolder.getHistory().push(renderer);
                    refreshPanels();
                }
                notifyStickerChanged();
            }
        });
    }

    public final void applyTemplate(TemplateUseRecord record, List<LayerGroupElement> groupElements) {
        if (record != null) {
            // Type 0 resets to a blank canvas: it clears the layers, sets an empty template key,
            // creates fresh template info, and applies the groups with no selected id.
            if (record.type == 0) {
                stickerEditView.clearLayers();
                history.templateKey = TemplateUseRecord.emptyKey();
                operationPanel.reset();
                templateInfo = new ReaderView();
                applyLayerGroups(groupElements, null);
            } else {
                Bitmap background = record.getBackgroundBitmap();
                // Without a background bitmap a non-zero record changes nothing.
                if (background != null) {
                    operationPanel.reset();

                    // With no element, the scale type falls back to the one kept from the previous
                    // template info.
                    stickerEditView.setBackgroundImage(background, record.element != null ? record.element.scaleType : templateInfo.scaleType);
                    if (record.element != null) stickerEditView.setBackgroundLayerElement(record.element.copy());
                    history.templateKey = record.getKey();
                    if (record.element != null) templateInfo.title = templateNames.get(record.element.name);

                    LayerElement rendererBean = record.element;
                    if (rendererBean != null) {
                        templateInfo.editable = rendererBean.editable;
                        templateInfo.sizeMode = rendererBean.sizeMode;
                        templateInfo.scaleType = rendererBean.scaleType;
                    } else {
                        // Without an element the template is marked not editable, and the size
                        // mode and scale type keep their earlier values.
                        templateInfo.editable = false;
                    }

                    applyLayerGroups(groupElements, record.selectedId);
                    onTemplateApplied(record);
                    // Deferred with post so the handling layer is set after the view processes the
                    // newly applied layer groups.
                    stickerEditView.post(() -> stickerEditView.getStickerLayout().setHandlingLayer(stickerEditView.getHandingGroupLayer()));
                }
            }
        }
    }

    public final void reportUsage(String songId) {
        // Deletes any existing entry with the same template id before inserting, so the store
        // keeps one row per template. Exceptions from building or storing the record are
        // discarded, so reporting cannot interrupt the caller.
        try {
            if (failure != null) {
                RecentTemplate templateUseRecord = new RecentTemplate(failure.data);
                templateUseRecord.setExtra(songId);
                RecentTemplates.INSTANCE.deleteById(templateUseRecord.getTemplateId());
                RecentTemplates.INSTANCE.insert(templateUseRecord);
            }
        } catch (Exception e) {
        }
    }
}
