package app.crop.panel.frame.bitmap;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.abc.camera.text.TextEditorActivity;
import com.lanlevel.cameraaccts.R;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import valrirel.MessageOverlayView;
import valrirel.StickerEditView;

import app.filter.category.callback.SaveStateCallback;
import app.base.ui.AppConfig;
import app.ui.contract.ValueCallback2;
import app.core.frame.sticker.EffectConfig;
import app.picture.edit.save.EditOperation;
import app.editor.panel.edit.StringDecoder;
import app.editor.panel.edit.cut.layer.CropType;
import app.editor.panel.edit.effect.FilterResult;
import app.editor.panel.edit.helper.AdLoader;
import app.editor.panel.edit.menu.EventTracker;
import app.editor.panel.edit.menu.TrackEvent;
import app.editor.panel.edit.menu.common.border.FrameItem;
import app.editor.panel.edit.menu.common.spiral.SpiralItem;
import app.filter.preview.params.AdjustmentValues;
import app.filter.category.callback.EditResultCallback;
import app.picture.edit.save.EditSaveLogHelper;
import app.filter.category.callback.EditSessionCallback;
import app.editor.panel.edit.menu.widget.FramePanelListener;
import app.editor.panel.edit.menu.widget.GraffitiPanelListener;
import app.editor.panel.edit.menu.widget.MosaicPanelListener;
import app.editor.panel.edit.menu.widget.PortraitPanelListener;
import app.filter.category.callback.ProgressCallback;
import app.editor.panel.edit.menu.widget.RotatePanelListener;
import app.editor.panel.edit.menu.widget.SpiralPanelListener;
import app.editor.panel.edit.menu.widget.TextPanelListener;
import app.editor.panel.edit.model.ImageItem;
import app.editor.panel.edit.paint.GraffitiConfig;
import app.editor.panel.edit.render.EventLogger;
import app.editor.panel.edit.report.Analytics;
import app.editor.panel.edit.report.EditRecorder;
import app.editor.panel.edit.resource.download.sticker.frame.StickerResource;
import app.editor.panel.edit.view.tool.CropPanelListener;
import app.editor.panel.edit.view.tool.FilterPanelDefaults;
import app.editor.panel.edit.view.tool.FilterPanelListener;
import app.editor.panel.edit.view.tool.StickerPanelListener;
import app.editor.panel.edit.view.widget.StickerHolder;
import app.ui.util.ToastUtils;
import app.filter.panel.panel.panel.helper.VipManager;
import app.filter.panel.panel.panel.tool.FilterGroup;
import app.edit.layer.FilterItem;
import app.shape.frame.ratio.frame.AspectRatio;

public class AdCallback extends AppConfig<EditSessionCallback> implements EditRecorder.Cleanable {
    public StickerEditView stickerEditView;
    public ValueAnimator animator;
    public MessageOverlayView messageOverlay;
    public FrameLayout frameContainer;
    public View stickerLayoutView;
    public PanelManager.Panel currentPanel;
    public View touchMask;
    public ImageView shadowImage;
    public EditorController editorController;
    public ToolbarController toolbarController;
    public ImageView iconImage;
    public ImageView previewImage;
    public int iconWidth;
    public int iconHeight;
    public View overlayView;
    public boolean flagSaved = false;
    public ClickThrottle clickThrottle = new ClickThrottle();
    public String pathText = null;
    public boolean pending = false;
    public int attemptCount = 0;
    public AdLoader adLoader = null;
    public Activity activity;
    public ExecutorService executor;
    public PanelManager panelManager;

    public final void setupCallbacks() {
        EditSaveLogHelper logHelper = new EditSaveLogHelper() {
            @Override
            public void onScroll(int position, float offset, int state) {
                if (AdCallback.stickerView(AdCallback.this) == null) {
                    return;
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) AdCallback.stickerView(AdCallback.this)
                        .getLayoutParams();
                layoutParams.bottomMargin = AdCallback.baseMargin(AdCallback.this) + (int) offset;
                AdCallback.stickerView(AdCallback.this).setLayoutParams(layoutParams);
                if (state == 0) {
                    AdCallback.stickerView(AdCallback.this).setBorder(true);
                } else {
                    AdCallback.stickerView(AdCallback.this).setBorder(false);
                }
            }

            @Override
            public void onSelect(ImageItem item) {
                if (item != null) {
                    AdCallback.loadBitmap(AdCallback.this, item.getPath(), bitmap -> {
                        AdCallback.stickerView(AdCallback.this).setBitmap(bitmap);
                        AdCallback.updateToolState(AdCallback.this, true, true, true);
                        if (AdCallback.adjustPanel(AdCallback.this).getHolder().holder == null) {
                            AdCallback.stickerView(AdCallback.this).setLoading();
                            EditOperation info = AdCallback.stickerView(AdCallback.this)
                                    .getStickerInfo("");
                            AdCallback.adjustPanel(AdCallback.this).getHolder().holder = StickerHolder.create(info);
                        } else {
                            AdCallback.refreshEditor(AdCallback.this);
                        }
                        AdCallback.notifyChanged(AdCallback.this);
                    });
                }
            }

            @Override
            public void onClose(int position) {}
        };
        registry.register(10001, logHelper);

        ProgressCallback editCallback = new ProgressCallback() {
            @Override
            public void close() {
                AdCallback.stickerView(AdCallback.this).setProgress(false, null);
                AdCallback.dismissPanel(AdCallback.this);
                Analytics.instance.onEffectCancel(AdCallback.effectCancelContext(AdCallback.this));
            }

            @Override
            public void onStart() {
                AdCallback.stickerView(AdCallback.this).setProgress(true, bitmap -> {
                    AdCallback.stickerView(AdCallback.this).setBitmap(bitmap);
                    AdCallback.refreshEditor(AdCallback.this);
                    AdCallback.notifyChanged(AdCallback.this);
                });
                AdCallback.dismissPanel(AdCallback.this);
                Analytics.instance.onEffectApply(AdCallback.effectApplyContext(AdCallback.this));
                EventTracker.instance.track(new TrackEvent(StringDecoder.decode(""), null));
            }

            @Override
            public void onProgress(int effectId, EffectConfig[] configs) {
                AdCallback.stickerView(AdCallback.this).setConfigs(effectId, configs);
            }

            @Override
            public void onReset() {
                AdCallback.stickerView(AdCallback.this).setProgress();
            }
        };
        registry.register(10012, editCallback);

        EditResultCallback clampCallback = new EditResultCallback() {
            @Override
            public void close() {
                AdCallback.stickerView(AdCallback.this).setAdjust(false, null);
                AdCallback.dismissPanel(AdCallback.this);
                Analytics.instance.onAdjustCancel(AdCallback.adjustCancelContext(AdCallback.this));
            }

            @Override
            public void onStart() {
                AdCallback.stickerView(AdCallback.this).setAdjust(true, bitmap -> {
                    AdCallback.stickerView(AdCallback.this).setBitmap(bitmap);
                    AdCallback.refreshEditor(AdCallback.this);
                    AdCallback.notifyChanged(AdCallback.this);
                });
                AdCallback.dismissPanel(AdCallback.this);
                Analytics.instance.onAdjustApply(AdCallback.adjustApplyContext(AdCallback.this));
                EventTracker.instance.track(new TrackEvent(StringDecoder.decode(""), null));
            }

            @Override
            public AdjustmentValues getAdjustBean() {
                return AdCallback.stickerView(AdCallback.this).getAdjustBean();
            }

            @Override
            public void onProgress() {
                AdCallback.stickerView(AdCallback.this).setProgress();
            }

            @Override
            public void setAdjustBean(AdjustmentValues bean) {
                AdCallback.stickerView(AdCallback.this).setAdjustBean(bean);
            }
        };
        registry.register(10002, clampCallback);

        StickerPanelListener stickerPanelCallback = new StickerPanelListener() {
            public int onScroll;
            public int scrollStart = 0;
            public Map<String, StickerResource> operations = new HashMap<>();

            @Override
            public void close() {
                AdCallback.stickerView(AdCallback.this).clearSticker();
                AdCallback.dismissPanel(AdCallback.this);
                operations.clear();
                Analytics.instance.onStickerCancel(AdCallback.stickerCancelContext(AdCallback.this));
                EventTracker.instance.reset();
                AdCallback.setFlag(AdCallback.this, 0);
            }

            @Override
            public void onScrollStart(int state) {
                onScroll = state;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) AdCallback.stickerView(AdCallback.this)
                        .getLayoutParams();
                if (scrollStart == 0) {
                    scrollStart = layoutParams.bottomMargin;
                }
                layoutParams.bottomMargin = AdCallback.baseMargin(AdCallback.this);
                AdCallback.stickerView(AdCallback.this).setLayoutParams(layoutParams);
                AdCallback.setFlag(AdCallback.this, 10004);
            }

            @Override
            public void onStart() {
                boolean needsSave = false;
                for (BaseSticker sticker : AdCallback.stickerView(AdCallback.this)
                        .getStickerList()) {
                    if (sticker instanceof Sticker) {
                        EditOperation stickerInfo = ((Sticker) sticker).getInfo();
                        if (stickerInfo == null) {
                            continue;
                        }
                        StickerResource data = operations.get(stickerInfo.key);
                        if (data == null || data.isNew()) {
                            continue;
                        }
                        AdCallback.this.lockedResources.put(stickerInfo.key, data);
                        needsSave = true;
                    }
                }
                operations.clear();
                if (needsSave) {
                    AdCallback.this.editState.needsUnlock = true;
                }
                if (AdCallback.stickerView(AdCallback.this).isEditing()) {
                    AdCallback.refreshEditor(AdCallback.this);
                }
                AdCallback.dismissPanel(AdCallback.this);
                Analytics.instance.onStickerApply(AdCallback.stickerApplyContext(AdCallback.this));
                EventTracker.instance.onStart();
                AdCallback.setFlag(AdCallback.this, 0);
            }

            @Override
            public void onStickerAdded(StickerResource data) {
                // at most 30 stickers on one image
                if (AdCallback.stickerView(AdCallback.this).getStickerLayout().getStickerView().getStickerCount()
                        >= 30) {
                    String errMsg = String.format(AdCallback.stickerLimitView(AdCallback.this).getContext()
                            .getResources().getString(R.string.sticker_limit_format), 30);
                    ToastUtils.showMessage(AdCallback.stickerToastView(AdCallback.this).getContext(), errMsg);
                    return;
                }
                AdCallback.loadBitmap(AdCallback.this, data.getPath(), bitmap -> {
                    int newState;
                    if (onScroll == 4) {
                        newState = 0;
                    } else {
                        newState = 2;
                    }
                    if (bitmap != null) {
                        Sticker selectSticker = AdCallback.stickerView(AdCallback.this)
                                .getCurrentSelectSticker();
                        EditOperation info = new EditOperation();
                        info.type = newState;
                        info.path = data.getPath();
                        info.key = data.getKey();
                        Sticker sticker = new Sticker(info, bitmap);
                        sticker.setAlpha(1);
                        if (selectSticker != null) {
                            EditOperation selectInfo = selectSticker.getInfo();
                            if (selectInfo != null
                                    && selectInfo.type == newState) {
                                // place the copy slightly offset from the selected sticker
                                Matrix matrix = new Matrix(selectSticker.getMatrix());
                                matrix.postTranslate(20.0F, 20.0F);
                                sticker.setMatrix(matrix);
                                AdCallback.stickerView(AdCallback.this).addSticker(sticker);
                            } else {
                                AdCallback.stickerView(AdCallback.this).add(sticker);
                            }
                        } else {
                            AdCallback.stickerView(AdCallback.this).add(sticker);
                        }
                    }
                });
                operations.put(data.getKey(), data);
                Analytics.instance.onStickerAdd(AdCallback.stickerAddContext(AdCallback.this),
                        data.getKey());
                EventTracker.instance.logEvent(new TrackEvent(StringDecoder.decode(""),
                        data.getKey()));
            }

            @Override
            public void onScroll(int position, float offset, int state) {
                if (AdCallback.stickerView(AdCallback.this) == null) {
                    return;
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) AdCallback.stickerView(AdCallback.this)
                        .getLayoutParams();
                layoutParams.bottomMargin = AdCallback.baseMargin(AdCallback.this) + (int) offset;
                AdCallback.stickerView(AdCallback.this).setLayoutParams(layoutParams);
                if (state == 0) {
                    AdCallback.stickerView(AdCallback.this).setBorder(true);
                } else {
                    AdCallback.stickerView(AdCallback.this).setBorder(false);
                }
            }

            @Override
            public void onClose(int position) {}

            @Override
            public void onReplace(StickerResource data, ValueCallback2 callback) {
                StickerPanelDefaults.onReplace(this, data, callback);
            }
        };
        registry.register(10006, stickerPanelCallback);
        registry.register(10007, stickerPanelCallback);

        SaveStateCallback saveStateCallback = new SaveStateCallback() {
            public Map<String, StickerResource> operations = new HashMap<>();

            @Override
            public void close() {
                AdCallback.stickerView(AdCallback.this).clearSticker();
                AdCallback.dismissPanel(AdCallback.this);
                operations.clear();
                Analytics.instance.onStickerCancel(AdCallback.imageStickerCancelContext(AdCallback.this));
                EventTracker.instance.reset();
                AdCallback.setFlag(AdCallback.this, 0);
            }

            @Override
            public void onStart() {
                boolean needsSave = false;
                for (BaseSticker sticker : AdCallback.stickerView(AdCallback.this)
                        .getStickerList()) {
                    if (sticker instanceof Sticker) {
                        EditOperation stickerInfo = ((Sticker) sticker).getInfo();
                        if (stickerInfo == null) {
                            continue;
                        }
                        StickerResource data = operations.get(stickerInfo.key);
                        if (data == null || data.isNew()) {
                            continue;
                        }
                        AdCallback.this.lockedResources.put(stickerInfo.key, data);
                        needsSave = true;
                    }
                }
                operations.clear();
                if (needsSave) {
                    AdCallback.this.editState.needsUnlock = true;
                }
                if (AdCallback.stickerView(AdCallback.this).isEditing()) {
                    AdCallback.refreshEditor(AdCallback.this);
                }
                AdCallback.dismissPanel(AdCallback.this);
                Analytics.instance.onStickerApply(AdCallback.imageStickerApplyContext(AdCallback.this));
                EventTracker.instance.onStart();
                AdCallback.setFlag(AdCallback.this, 0);
            }
        };
        registry.register(10016, saveStateCallback);
        registry.register(10007, saveStateCallback);

        FilterPanelListener filterCallback = new FilterPanelListener() {
            public FilterItem selectedFilter;
            public float intensity = 0.7F;

            @Override
            public void close() {
                FilterItem filter = selectedFilter;
                String s = String.valueOf(filter != null ? filter.id
                        : FilterRepository.instance.getDefaultFilter().id);
                Analytics.instance.onFilterCancel(AdCallback.filterCancelContext(AdCallback.this),
                        s);
                selectedFilter = null;
                AdCallback.filterHelper(AdCallback.this)
                        .cancelPreview(AdCallback.stickerView(AdCallback.this));
                AdCallback.dismissPanel(AdCallback.this);
                AdCallback.filterOverlay(AdCallback.this).setVisibility(View.GONE);
            }

            @Override
            public void onShow() {
                intensity = 0.7F;
                AdCallback.filterOverlay(AdCallback.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onFilterSelected(FilterItem filter) {
                if (filter != null && selectedFilter != filter) {
                    selectedFilter = filter;
                    AdCallback.filterHelper(AdCallback.this)
                            .preview(AdCallback.stickerView(AdCallback.this), filter,
                            intensity);
                }
            }

            @Override
            public void onStart() {
                AdCallback.filterOverlay(AdCallback.this).setVisibility(View.GONE);
                AdCallback.dismissPanel(AdCallback.this);
                FilterResult result = new FilterResult();
                FilterItem filter = selectedFilter;
                result.filterId = filter != null ? filter.id : 0;
                result.intensity = intensity;
                AdCallback.this.editState.filterResult = result;
                if (selectedFilter != null) {
                    int id = selectedFilter.id;
                    EventTracker.instance.track(new TrackEvent(StringDecoder.decode(""),
                            200070 == id
                            ? StringDecoder.decode("") : String.valueOf(id)));
                }
                selectedFilter = null;
                AdCallback.filterHelper(AdCallback.this)
                        .apply(AdCallback.adjustPanel(AdCallback.this)
                        .getHolder(), AdCallback.stickerView(AdCallback.this),
                        AdCallback.this.editState);
                AdCallback.notifyChanged(AdCallback.this);
                Analytics.instance.onFilterApply(AdCallback.filterApplyContext(AdCallback.this),
                        "" + result.filterId);
            }

            @Override
            public void onIntensityChanged(int progress) {
                intensity = progress / 100.0F;
            }

            @Override
            public void onIntensityCommitted() {
                if (selectedFilter == null) {
                    return;
                }
                AdCallback.filterHelper(AdCallback.this)
                        .preview(AdCallback.stickerView(AdCallback.this), selectedFilter,
                        intensity);
            }

            @Override
            public boolean shouldShowGroup(FilterGroup group) {
                return FilterPanelDefaults.shouldShowGroup(this, group);
            }

            @Override
            public void requestUnlock(int id, String name, ValueCallback2 callback) {
                FilterPanelDefaults.requestUnlock(this, id, name, callback);
            }

            @Override
            public void onRefresh() {
                FilterPanelDefaults.onRefresh(this);
            }

            @Override
            public FilterResult getCurrentResult() {
                return FilterPanelDefaults.getCurrentResult(this);
            }
        };
        registry.register(10004, filterCallback);

        TextPanelListener textCallback = new TextPanelListener() {
            @Override
            public void close() {
                if (AdCallback.pendingTextSticker(AdCallback.this) != null) {
                    AdCallback.stickerView(AdCallback.this)
                            .removeSticker(AdCallback.pendingTextSticker(AdCallback.this));
                    AdCallback.setPendingTextSticker(AdCallback.this, null);
                }
                AdCallback.stickerView(AdCallback.this).clearSticker();
                AdCallback.dismissPanel(AdCallback.this);
                Analytics.instance.onTextCancel(AdCallback.textCancelContext(AdCallback.this));
            }

            @Override
            public void onStart() {
                if (AdCallback.pendingTextSticker(AdCallback.this) != null) {
                    AdCallback.stickerView(AdCallback.this)
                            .removeSticker(AdCallback.pendingTextSticker(AdCallback.this));
                    AdCallback.setPendingTextSticker(AdCallback.this, null);
                }
                if (AdCallback.stickerView(AdCallback.this).isEditing()) {
                    AdCallback.refreshEditor(AdCallback.this);
                }
                AdCallback.dismissPanel(AdCallback.this);
                Analytics.instance.onTextApply(AdCallback.textApplyContext(AdCallback.this));
                EventTracker.instance.track(new TrackEvent(StringDecoder.decode(""), null));
            }

            @Override
            public void onAddText() {
                // at most 30 stickers on one image
                if (AdCallback.stickerView(AdCallback.this).getStickerLayout().getStickerView().getStickerCount()
                        >= 30) {
                    String errMsg = String.format(AdCallback.textLimitView(AdCallback.this)
                            .getContext().getResources().getString(R.string.sticker_limit_format), 30);
                    ToastUtils.showMessage(AdCallback.textToastView(AdCallback.this)
                            .getContext(), errMsg);
                    return;
                }
                TextEditorActivity.Companion.start(AdCallback.textEditorActivity(AdCallback.this),
                        StringDecoder.decode(""), 101, null);
            }
        };
        registry.register(10003, textCallback);

        GraffitiPanelListener graffitiCallback = new GraffitiPanelListener() {
            @Override
            public void close() {
                AdCallback.stickerView(AdCallback.this).finishGraffiti(false);
                AdCallback.dismissPanel(AdCallback.this);
                Analytics.instance.onGraffitiCancel(AdCallback.graffitiCancelContext(AdCallback.this));
            }

            @Override
            public void onPenPreview(Bitmap bitmap) {
                AdCallback.stickerView(AdCallback.this).previewPen(bitmap);
            }

            @Override
            public void onPenSelected(Bitmap bitmap) {
                AdCallback.stickerView(AdCallback.this)
                        .initGraffiti(AdCallback.canvasWidth(AdCallback.this),
                        AdCallback.canvasHeight(AdCallback.this));
                AdCallback.stickerView(AdCallback.this).setGraffitiViewPen(bitmap);
            }

            @Override
            public void onStart() {
                if (AdCallback.stickerView(AdCallback.this).finishGraffiti(true)) {
                    AdCallback.refreshEditor(AdCallback.this);
                }
                AdCallback.dismissPanel(AdCallback.this);
                Analytics.instance.onGraffitiApply(AdCallback.graffitiApplyContext(AdCallback.this));
                EventTracker.instance.track(new TrackEvent(StringDecoder.decode(""), null));
            }

            @Override
            public void undo() {
                AdCallback.stickerView(AdCallback.this).undo();
            }

            @Override
            public Bitmap getBackgroundBitmap() {
                return AdCallback.stickerView(AdCallback.this).getBackgroundBitmap();
            }

            @Override
            public void redo() {
                AdCallback.stickerView(AdCallback.this).redo();
            }

            @Override
            public void setPenSize(int size) {
                AdCallback.stickerView(AdCallback.this).setPenSize(size);
            }

            @Override
            public void setPenMode(GraffitiConfig.PenMode mode) {
                AdCallback.stickerView(AdCallback.this).setPenMode(mode);
            }
        };
        registry.register(10008, graffitiCallback);

        MosaicPanelListener mosaicCallback = new MosaicPanelListener() {
            @Override
            public void close() {
                AdCallback.stickerView(AdCallback.this).finishGraffiti(false);
                AdCallback.dismissPanel(AdCallback.this);
                Analytics.instance.onMosaicCancel(AdCallback.mosaicCancelContext(AdCallback.this));
            }

            @Override
            public void onStart() {
                if (AdCallback.stickerView(AdCallback.this).finishGraffiti(true)) {
                    AdCallback.refreshEditor(AdCallback.this);
                }
                AdCallback.dismissPanel(AdCallback.this);
                Analytics.instance.onMosaicApply(AdCallback.mosaicApplyContext(AdCallback.this));
                EventTracker.instance.track(new TrackEvent(StringDecoder.decode(""), null));
            }

            @Override
            public void undo() {
                AdCallback.stickerView(AdCallback.this).undo();
            }

            @Override
            public void preparePen() {
                AdCallback.stickerView(AdCallback.this)
                        .initGraffiti(AdCallback.canvasWidth(AdCallback.this),
                        AdCallback.canvasHeight(AdCallback.this));
            }

            @Override
            public void redo() {
                AdCallback.stickerView(AdCallback.this).redo();
            }

            @Override
            public void onStyleSelected(int style) {
                AdCallback.stickerView(AdCallback.this).setMosaicStyle(style);
            }

            @Override
            public void setPenSize(int size) {
                AdCallback.stickerView(AdCallback.this).setPenSize(size);
            }

            @Override
            public void setPenMode(GraffitiConfig.PenMode mode) {
                AdCallback.stickerView(AdCallback.this).setPenMode(mode);
            }
        };
        registry.register(10009, mosaicCallback);

        CropPanelListener cropCallback = new CropPanelListener() {
            @Override
            public void close() {
                AdCallback.stickerView(AdCallback.this).cancelCrop();
                AdCallback.dismissPanel(AdCallback.this);
                Analytics.instance.onCropCancel(AdCallback.cropCancelContext(AdCallback.this));
            }

            @Override
            public void onStart() {
                AdCallback.stickerView(AdCallback.this).applyCrop();
                AdCallback.dismissPanel(AdCallback.this);
                AdCallback.refreshEditor(AdCallback.this);
                AdCallback.notifyChanged(AdCallback.this);
                Analytics.instance.onCropApply(AdCallback.cropApplyContext(AdCallback.this));
                EventTracker.instance.track(new TrackEvent(StringDecoder.decode(""), null));
            }

            @Override
            public void setCropType(CropType cropType) {
                AdCallback.stickerView(AdCallback.this).setCropType(cropType);
            }
        };
        registry.register(10010, cropCallback);

        RotatePanelListener rotateCallback = new RotatePanelListener() {
            @Override
            public void close() {
                AdCallback.stickerView(AdCallback.this).cancelRotate();
                AdCallback.dismissPanel(AdCallback.this);
                Analytics.instance.onRotateCancel(AdCallback.rotateCancelContext(AdCallback.this));
            }

            @Override
            public void onFlipHorizontal() {
                AdCallback.stickerView(AdCallback.this).flipHorizontal();
                EventLogger.log(StringDecoder.decode(""),
                        StringDecoder.decode(""), null);
            }

            @Override
            public void setRatio(AspectRatio ratio) {
                AdCallback.stickerView(AdCallback.this).setRatio(ratio);
            }

            @Override
            public void onFlipVertical() {
                AdCallback.stickerView(AdCallback.this).flipVertical();
                EventLogger.log(StringDecoder.decode(""),
                        StringDecoder.decode(""), null);
            }

            @Override
            public void onStart() {
                AdCallback.stickerView(AdCallback.this).applyRotate();
                AdCallback.dismissPanel(AdCallback.this);
                AdCallback.refreshEditor(AdCallback.this);
                AdCallback.notifyChanged(AdCallback.this);
                Analytics.instance.onRotateApply(AdCallback.rotateApplyContext(AdCallback.this));
                EventTracker.instance.track(new TrackEvent(StringDecoder.decode(""), null));
            }

            @Override
            public void onRotate90() {
                AdCallback.stickerView(AdCallback.this).rotate(90.0F);
                EventLogger.log(StringDecoder.decode(""),
                        StringDecoder.decode(""), null);
            }

            @Override
            public void onRotate(float degrees) {
                AdCallback.stickerView(AdCallback.this).rotate(degrees);
            }

            @Override
            public void onReset() {
                AdCallback.stickerView(AdCallback.this).resetRotate();
            }
        };
        registry.register(10011, rotateCallback);

        PortraitPanelListener portraitCallback = new PortraitPanelListener() {
            public boolean needsUnlock = false;

            @Override
            public void close() {
                AdCallback.stickerView(AdCallback.this).getPortraitEditView().cancelEdit();
                AdCallback.dismissPanel(AdCallback.this);
                Analytics.instance.onPortraitCancel(AdCallback.portraitCancelContext(AdCallback.this));
            }

            @Override
            public void onBlurRadiusChanged(int radius) {
                if (radius <= 0) {
                    AdCallback.stickerView(AdCallback.this).getPortraitEditView().setBlurRadius(1);
                } else {
                    AdCallback.stickerView(AdCallback.this).getPortraitEditView().setBlurRadius(radius);
                }
            }

            @Override
            public void onBlurTypeSelected(int type) {
                AdCallback.stickerView(AdCallback.this).getPortraitEditView().setBlurType(type);
                AdCallback.stickerView(AdCallback.this).getPortraitEditView().refresh();
                // blur types 101 and 102 need to be unlocked
                if (type != 101 && type != 102) {
                    needsUnlock = false;
                } else {
                    needsUnlock = true;
                }
            }

            @Override
            public void onStart() {
                Bitmap bitmap = AdCallback.stickerView(AdCallback.this).getPortraitEditView()
                        .getResultBitmap();
                AdCallback.stickerView(AdCallback.this).getPortraitEditView().cancelEdit();
                if (bitmap != null) {
                    AdCallback.stickerView(AdCallback.this).setBitmap(bitmap);
                    if (needsUnlock
                            && !VipManager.instance.isVip()) {
                        AdCallback.this.editState.needsUnlock = true;
                    }
                    AdCallback.refreshEditor(AdCallback.this);
                }
                AdCallback.dismissPanel(AdCallback.this);
                Analytics.instance.onPortraitApply(AdCallback.portraitApplyContext(AdCallback.this));
                EventTracker.instance.track(new TrackEvent(StringDecoder.decode(""), null));
            }

            @Override
            public AdjustmentValues getAdjustBean() {
                return AdCallback.stickerView(AdCallback.this).getPortraitEditView().getAdjustBean();
            }

            @Override
            public void onReset() {
                AdCallback.stickerView(AdCallback.this).getPortraitEditView().reset();
                needsUnlock = false;
            }

            @Override
            public void onRefresh() {
                AdCallback.stickerView(AdCallback.this).getPortraitEditView().refresh();
            }

            @Override
            public void onRestore() {
                AdCallback.stickerView(AdCallback.this).getPortraitEditView().restore();
            }

            @Override
            public void setAdjustBean(AdjustmentValues bean) {
                AdCallback.stickerView(AdCallback.this).getPortraitEditView()
                        .applyAdjustBean(bean);
            }

            @Override
            public void onUndo() {}
        };
        registry.register(10013, portraitCallback);

        FramePanelListener frameCallback = new FramePanelListener() {
            public boolean needsUnlock = false;
            public String frameName = StringDecoder.decode("");

            @Override
            public void close() {
                AdCallback.stickerView(AdCallback.this).getFrameEditView().cancel();
                AdCallback.dismissPanel(AdCallback.this);
                Analytics.instance.onFrameCancel(AdCallback.frameCancelContext(AdCallback.this),
                        frameName);
            }

            @Override
            public void onFrameSelected(FrameItem item) {
                frameName = item.getId() == 1500000
                        ? StringDecoder.decode("")
                        : String.valueOf(item.getId());
                needsUnlock = item.isLocked();
                AdCallback.stickerView(AdCallback.this).getFrameEditView().setFrame(item);
            }

            @Override
            public void onStart() {
                Bitmap bitmap = AdCallback.stickerView(AdCallback.this).getFrameEditView().getResultBitmap();
                if (bitmap != null) {
                    AdCallback.stickerView(AdCallback.this).setBitmap(bitmap);
                    if (needsUnlock) {
                        AdCallback.this.editState.needsUnlock = true;
                    }
                    AdCallback.refreshEditor(AdCallback.this);
                }
                AdCallback.dismissPanel(AdCallback.this);
                Analytics.instance.onFrameApply(AdCallback.frameApplyContext(AdCallback.this),
                        frameName);
                EventTracker.instance.track(new TrackEvent(StringDecoder.decode(""),
                        StringDecoder.decode("").equals(frameName)
                        ? StringDecoder.decode("") : frameName));
            }

            @Override
            public void onReset() {
                needsUnlock = false;
                AdCallback.stickerView(AdCallback.this).resetFrame();
            }
        };
        registry.register(10014, frameCallback);

        SpiralPanelListener spiralCallback = new SpiralPanelListener() {
            public boolean needsUnlock = false;
            public String spiralName = StringDecoder.decode("");

            @Override
            public void close() {
                AdCallback.stickerView(AdCallback.this).getSpiralEditView().release();
                AdCallback.dismissPanel(AdCallback.this);
                Analytics.instance.onSpiralCancel(AdCallback.spiralCancelContext(AdCallback.this),
                        spiralName);
            }

            @Override
            public void onStart() {
                Bitmap bitmap = AdCallback.stickerView(AdCallback.this).getSpiralEditView().getResultBitmap();
                if (bitmap != null) {
                    AdCallback.stickerView(AdCallback.this).setBitmap(bitmap);
                    if (needsUnlock) {
                        AdCallback.this.editState.needsUnlock = true;
                    }
                    AdCallback.refreshEditor(AdCallback.this);
                }
                AdCallback.stickerView(AdCallback.this).getSpiralEditView().release();
                AdCallback.dismissPanel(AdCallback.this);
                Analytics.instance.onSpiralApply(AdCallback.spiralApplyContext(AdCallback.this),
                        spiralName);
                EventTracker.instance.track(new TrackEvent(StringDecoder.decode(""),
                        StringDecoder.decode("").equals(spiralName)
                        ? StringDecoder.decode("") : spiralName));
            }

            @Override
            public void onReset() {
                needsUnlock = false;
                AdCallback.stickerView(AdCallback.this).getSpiralEditView().reset();
            }

            @Override
            public void onSpiralSelected(SpiralItem item) {
                spiralName = StringDecoder.decode("")
                        .equals(item.getId())
                        ? StringDecoder.decode("") : item.getName();
                needsUnlock = !item.isFree();
                AdCallback.stickerView(AdCallback.this).getSpiralEditView().setSpiral(item);
            }
        };
        registry.register(10015, spiralCallback);
    }
}
