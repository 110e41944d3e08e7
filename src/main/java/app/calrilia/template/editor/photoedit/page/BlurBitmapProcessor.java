/*
 * Wires one listener per editing panel into panelRegistry under an integer id. Each listener turns
 * panel events such as slide, select, preview, undo, confirm and close into calls on the canvas
 * returned by getEditCanvasView. Confirm handlers mostly commit through applyChanges, often
 * followed by refreshEditor, then hide the panels and log the operation to Analytics and
 * EventTracker. Close handlers first remove the panel's preview from the canvas. Page-wide state
 * written here includes editRecord.dirty, editRecord.pageState and usedStickers, while each
 * listener keeps its own session fields; the sticker listener is registered under two ids, so
 * those two panels share its fields.
 */
package app.calrilia.template.editor.photoedit.page;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentContainerView;

import com.abc.camera.text.TextEditorActivity;
import com.lanlevel.cameraaccts.R;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import valrirel.MessageOverlayView;
import valrirel.PhotoEditActivity;
import valrirel.StickerEditView;

import app.curve.data.widget.CurvePoint;
import app.ui.util.ToastUtils;
import app.calrilia.template.editor.ad.AdLoader;
import app.calrilia.template.editor.brush.BrushConfig;
import app.calrilia.template.editor.gallery.PickedImage;
import app.calrilia.template.editor.model.EditResult;
import app.calrilia.template.editor.model.crop.CropType;
import app.calrilia.template.editor.panel.common.SavedEditState;
import app.calrilia.template.editor.panel.ui.CropCallback;
import app.calrilia.template.editor.panel.ui.ItemMenuCallback;
import app.calrilia.template.editor.panel.ui.ItemMenuDefaults;
import app.calrilia.template.editor.panel.ui.StickerPanelListener;
import app.picture.edit.save.EditOperation;
import app.calrilia.template.editor.photoedit.EventTracker;
import app.filter.preview.params.AdjustmentValues;
import app.calrilia.template.editor.photoedit.common.AdEventObserver;
import app.calrilia.template.editor.photoedit.common.BrushCallback;
import app.filter.category.callback.EditLoaderCallback;
import app.picture.edit.save.EditSaveLogHelper;
import app.filter.category.callback.EditSessionCallback;
import app.calrilia.template.editor.photoedit.common.FrameCallback;
import app.calrilia.template.editor.photoedit.common.ModeCallback;
import app.calrilia.template.editor.photoedit.common.PortraitCallback;
import app.filter.category.callback.ProgressCallback;
import app.calrilia.template.editor.photoedit.common.RotateCallback;
import app.calrilia.template.editor.photoedit.common.SpiralCallback;
import app.calrilia.template.editor.photoedit.page.frame.FrameItem;
import app.calrilia.template.editor.photoedit.page.spiral.SpiralItem;
import app.ui.page.api.Page;
import app.calrilia.template.editor.resource.sticker.widget.data.StickerBean;
import app.calrilia.template.editor.stats.EventReporter;
import app.calrilia.template.editor.track.Analytics;
import app.calrilia.template.editor.track.Unit;
import app.account.cancel.SessionManager;
import app.filters.template.template.template.ad.MemberManager;
import app.edit.layer.FilterItem;
import app.filters.template.template.template.ui.FilterCategory;
import app.mvp.base.ResultCallback;
import app.ui.lifecycle.TitledPage;
import app.imageshare.RewardWebFragment;
import app.rotate.data.state.data.RotateBean;

/**
 * A titled page over EditSessionCallback that can be cleaned as a Unit.Cleanable. It exposes its
 * views, flags and helpers as public fields. The callbacks it builds reach the page's canvas and
 * helpers only through static accessors that take the page instance, such as
 * getEditCanvasView(this).
 */
public class BlurBitmapProcessor extends TitledPage<EditSessionCallback> implements Unit.Cleanable {
    public StickerEditView stickerEditView;
    public int currentTab;
    public FragmentContainerView fragmentContainer;
    public boolean penMode;
    public FrameLayout frameLayout;
    public View bottomBar;
    public boolean cropEnabled;
    public MessageOverlayView messageOverlayView;
    public RewardWebFragment rewardFragment;
    public View overlayView;
    public ImageView previewImage;
    public int pageIndex;
    public ItemMenu itemMenu;
    public HomeKeyWatcher.HomeKeyReceiver homeKeyReceiver;
    public AdConfig adConfig;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public View panelView;
    public boolean modified = false;
    public ClickThrottle clickThrottle = new ClickThrottle();
    public String cropLabel = null;
    public boolean overlayVisible = false;
    public int bottomMarginBase = 0;
    public AdLoader adLoader = null;
    public Activity activity;
    public ExecutorService executor;
    public HomeKeyWatcher homeKeyWatcher;

    /**
     * 用于初始化各种功能面板的回调方法。
     * 此方法注册了一系列的回调，每个回调针对特定的编辑功能，如滤镜、裁剪、绘画、马赛克等。
     */
    public final void initCallbacks() {

        // 选图回调：加载选中的图片并替换当前画布
        EditSaveLogHelper imageCallback = new EditSaveLogHelper() {
            // Moves the canvas up while the panel sheet slides, so the image stays above the
            // sheet. The new bottom margin is the base margin plus the slide offset truncated to
            // int, so a base of 120 and an offset of 45.7 give 165. The border is drawn only while
            // the third argument is 0.
            @Override
            public void onSlide(int id, float progress, int height) {
                // Returns before touching layout params when no canvas view exists, so a slide
                // event that arrives then is ignored instead of throwing.
                if (BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this) == null) {
                    return;
                }
                // The cast assumes the canvas sits in a RelativeLayout; any other parent would
                // throw ClassCastException here.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getLayoutParams();
                layoutParams.bottomMargin = BlurBitmapProcessor.getBottomMarginBase(BlurBitmapProcessor.this) + (int) progress;
                // Setting the params again, rather than only mutating the object, makes Android
                // request a new layout so the new margin takes effect.
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setLayoutParams(layoutParams);
                if (height == 0) {
                    BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setBorder(true);
                } else {
                    BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setBorder(false);
                }
            }

            // A null result is ignored, so cancelling the picker leaves the current canvas and
            // edit state unchanged.
            @Override
            public void onResult(PickedImage result) {
                if (result != null) {
                    // Everything after the load runs inside the callback, so the canvas swap, the
                    // state update and the refresh all wait for the bitmap loaded from the picked
                    // path.
                    BlurBitmapProcessor.loadBitmap(BlurBitmapProcessor.this, result.getPath(), bitmap -> {
                        BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setBitmap(bitmap);
                        BlurBitmapProcessor.updateEditState(BlurBitmapProcessor.this, true, true, true);
                        // On the first image there is no saved editor state yet, so one is seeded
                        // from an EditResult built by createSticker with an empty string; later
                        // images go through applyChanges instead.
                        if (BlurBitmapProcessor.getEditController(BlurBitmapProcessor.this).getEditorState().state == null) {
                            BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getStickerCount();
                            EditResult result1 = BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).createSticker("");
                            BlurBitmapProcessor.getEditController(BlurBitmapProcessor.this).getEditorState().state = SavedEditState.create(result1);
                        } else {
                            BlurBitmapProcessor.applyChanges(BlurBitmapProcessor.this);
                        }
                        // Runs in both branches, after the bitmap and the editor state have been
                        // updated.
                        BlurBitmapProcessor.refreshEditor(BlurBitmapProcessor.this);
                    });
                }
            }

            @Override
            public void onStart(int id) {}
        };
        // The panel with id 10001 routes its image-pick events to this listener.
        panelRegistry.register(10001, imageCallback);

        // 初始化曲线编辑回调
        ProgressCallback curveCallback = new ProgressCallback() {
            // Leaves curve mode with no result callback, which drops the curve preview before the
            // panels close.
            @Override
            public void close() {
                // 关闭面板
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setCurveMode(false, null);
                BlurBitmapProcessor.hidePanels(BlurBitmapProcessor.this);
                Analytics.instance.logEvent(BlurBitmapProcessor.getCurveTarget(BlurBitmapProcessor.this));
            }

            // The callback passed to setCurveMode receives the rendered bitmap; only there is the
            // canvas replaced, committed and refreshed. hidePanels and both tracking calls sit
            // outside the callback, so they run as soon as setCurveMode returns.
            @Override
            public void onConfirm() {
                // 应用曲线效果
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setCurveMode(true, bitmap -> {
                    BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setBitmap(bitmap);
                    BlurBitmapProcessor.applyChanges(BlurBitmapProcessor.this);
                    BlurBitmapProcessor.refreshEditor(BlurBitmapProcessor.this);
                });
                BlurBitmapProcessor.hidePanels(BlurBitmapProcessor.this);
                Analytics.instance.track(BlurBitmapProcessor.getCurveStart(BlurBitmapProcessor.this));
                // Curves are tracked with no detail value, unlike filters or frames, which carry
                // an id.
                EventTracker.instance.track(new EditOperation("curves", null));
            }

            // Forwards each curve edit straight to the canvas by channel id, so the preview
            // updates live before confirm.
            @Override
            public void onCurves(int id, CurvePoint[] curvePoints) {
                // 更新曲线效果
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setCurveValues(id, curvePoints);
            }

            // Uses the same resetAdjustments call as the adjustment panel's reset.
            @Override
            public void onReset() {
                // 重置曲线参数到默认值
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).resetAdjustments();
            }
        };
        // The panel with id 10012 routes its curve events to this listener.
        panelRegistry.register(10012, curveCallback);

        // 调整回调
        AdEventObserver adjustCallback = new AdEventObserver() {
            // Hides the adjustment preview by passing false with no callback. This close path logs
            // through Analytics.cancel, while confirm logs through Analytics.apply.
            @Override
            public void close() {
                // 关闭面板
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setAdjustVisible(false, null);
                BlurBitmapProcessor.hidePanels(BlurBitmapProcessor.this);
                Analytics.instance.cancel(BlurBitmapProcessor.getAdjustTarget(BlurBitmapProcessor.this));
            }

            // As with curves, the canvas is updated only inside the callback, while the panel
            // closes and the operation is tracked right after setAdjustVisible returns.
            @Override
            public void onConfirm() {
                // 应用综合调整效果
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setAdjustVisible(true, bitmap -> {
                    BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setBitmap(bitmap);
                    BlurBitmapProcessor.applyChanges(BlurBitmapProcessor.this);
                    BlurBitmapProcessor.refreshEditor(BlurBitmapProcessor.this);
                });
                BlurBitmapProcessor.hidePanels(BlurBitmapProcessor.this);
                Analytics.instance.apply(BlurBitmapProcessor.getAdjustSource(BlurBitmapProcessor.this));
                EventTracker.instance.track(new EditOperation("adjust", null));
            }

            // The panel reads its values from the canvas each time, so the canvas holds the
            // current adjustment values rather than this listener.
            @Override
            public AdjustmentValues getAdjustBean() {
                return BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getAdjustBean();
            }

            @Override
            public void onReset() {
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).resetAdjustments();
            }

            // Writes the panel's values straight to the canvas for live preview; nothing is
            // committed until onConfirm.
            @Override
            public void setAdjustBean(AdjustmentValues bean) {
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setAdjustBean(bean);
            }
        };
        // The panel with id 10002 routes its adjustment events to this listener.
        panelRegistry.register(10002, adjustCallback);

        // 初始化贴纸编辑回调
        StickerPanelListener stickerCallback = new StickerPanelListener() {
            // Holds the last tab id from onTabSelected. onAdd maps tab 4 to sticker type 0 and any
            // other tab to type 2.
            public int stickerIndex;
            // Zero means not yet captured, so only the first tab selection stores the canvas
            // bottom margin.
            public int stickerSize = 0;
            // Maps each sticker id to the bean added in this panel session. It is cleared on close
            // and on confirm so each session starts empty.
            public Map<String, StickerBean> states = new HashMap<>();

            // Cancelling removes every sticker from the canvas and forgets the beans added in this
            // session. EventTracker.reset runs here, while confirm calls finish, so pending
            // operations queued by onAdd are handled differently on each path.
            @Override
            public void close() {
                // 关闭面板
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).clearStickers();
                BlurBitmapProcessor.hidePanels(BlurBitmapProcessor.this);
                states.clear();
                Analytics.instance.setStickerTarget(BlurBitmapProcessor.getStickerTarget(BlurBitmapProcessor.this));
                EventTracker.instance.reset();
                BlurBitmapProcessor.setBottomMargin(BlurBitmapProcessor.this, 0);
            }

            // Turns hair mode off on the canvas and records the tab so later adds pick the right
            // sticker type.
            @Override
            public void onTabSelected(int tabId) {
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setIfHairOrNot(false);
                stickerIndex = tabId;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getLayoutParams();
                if (stickerSize == 0) {
                    stickerSize = layoutParams.bottomMargin;
                }
                // Puts the canvas back on the base margin, dropping any offset left by an earlier
                // slide.
                layoutParams.bottomMargin = BlurBitmapProcessor.getBottomMarginBase(BlurBitmapProcessor.this);
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setLayoutParams(layoutParams);
                // Passes 10006, the id this listener is registered under, while close and confirm
                // pass 0.
                BlurBitmapProcessor.setBottomMargin(BlurBitmapProcessor.this, 10006);
            }

            // Records as used only the canvas stickers that were added in this session. A sticker
            // counts when it is an ImageSticker whose source id has a non-empty bean in states.
            // For example, three stickers on the canvas with beans for two of them give a count of
            // 2 and mark the record dirty. Two stickers sharing one id count twice but leave one
            // entry in usedStickers.
            @Override
            public void onConfirm() {
                int stickerCount = 0;
                // 应用贴纸效果
                for (Sticker sticker : BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getStickerList()) {
                    if (sticker instanceof ImageSticker) {
                        EditResult source = ((ImageSticker) sticker).getSource();
                        if (source != null) {
                            StickerBean state = states.get(source.id);
                            if (state != null && !state.isEmpty()) {
                                BlurBitmapProcessor.this.usedStickers.put(source.id, state);
                                stickerCount = stickerCount + 1;
                            }
                        }
                    }
                }
                // Cleared only after the loop, because the loop reads it.
                states.clear();
                // Only sets dirty to true and never clears it, so an earlier true value survives a
                // session that adds nothing.
                if (stickerCount != 0) {
                    BlurBitmapProcessor.this.editRecord.dirty = true;
                }
                // Commits only when the canvas's isEmpty check returns true; either way the panel
                // closes and the session is finished.
                if (BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).isEmpty()) {
                    BlurBitmapProcessor.applyChanges(BlurBitmapProcessor.this);
                }
                BlurBitmapProcessor.hidePanels(BlurBitmapProcessor.this);
                Analytics.instance.saveSticker(BlurBitmapProcessor.getSaveTarget(BlurBitmapProcessor.this));
                EventTracker.instance.finish();
                BlurBitmapProcessor.setBottomMargin(BlurBitmapProcessor.this, 0);
            }

            // At 30 or more stickers a toast is shown, formatted with the limit 30, and the method
            // returns before loading. In that case the bean is not stored and nothing is tracked.
            @Override
            public void onAdd(StickerBean callback) {
                // 添加新贴纸
                int count = BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getStickerLayout().getStickerView().getStickerCount();
                if (count >= 30) {
                    String message = String.format(BlurBitmapProcessor.getRootView(BlurBitmapProcessor.this).getContext().getResources().getString(R.string.a2g), 30);
                    ToastUtils.showToast(BlurBitmapProcessor.getPlaceholderView(BlurBitmapProcessor.this).getContext(), message);
                    return;
                }
                // The bean is stored and tracked right after loadBitmap returns, outside the
                // callback. A bitmap that arrives as null therefore adds no sticker but still
                // leaves its bean in states.
                BlurBitmapProcessor.loadBitmap(BlurBitmapProcessor.this, callback.getUrl(), bitmap -> {
                    EditResult newResult;
                    // Tab 4 gives type 0 and any other tab gives type 2. The type decides whether
                    // the new sticker copies the selected sticker's position.
                    int replaceTypeValue = (stickerIndex == 4) ? 0 : 2;
                    if (bitmap != null) {
                        // The selected sticker is read when the bitmap arrives, so a selection
                        // made while loading is the one used.
                        ImageSticker currentSticker = BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getCurrentSelectSticker();

                        newResult = new EditResult();
                        newResult.type = replaceTypeValue;
                        newResult.url = callback.getUrl();
                        newResult.id = callback.getId();

                        ImageSticker newSticker = new ImageSticker(newResult, bitmap);
                        // Every sticker added here goes on layer 1.
                        newSticker.setLayer(1);
                        if (currentSticker != null) {
                            EditResult currentSource = currentSticker.getSource();
                            // A sticker of the same type is placed on a copy of the selected
                            // sticker's matrix, shifted by 20 after its existing transform. For
                            // example, a selected sticker translated to (100, 200) gives a new one
                            // at (120, 220). Copying the matrix leaves the selected sticker
                            // unmoved.
                            if (currentSource != null && currentSource.type == replaceTypeValue) {
                                Matrix currentMatrix = currentSticker.getMatrix();
                                Matrix newMatrix = new Matrix(currentMatrix);
                                newMatrix.postTranslate(20, 20);
                                // 设置新的变换矩阵
                                newSticker.setMatrix(newMatrix);
                                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).addSticker(newSticker);
                            } else {
                                // A selected sticker of another type, or no selection at all,
                                // falls back to addStickerAt with the canvas's own placement.
                                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).addStickerAt(newSticker);
                            }
                        } else {
                            BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).addStickerAt(newSticker);
                        }
                    }
                });
                // Keyed by id, so adding the same sticker again overwrites its earlier bean.
                states.put(callback.getId(), callback);
                Analytics.instance.setPhotoId(BlurBitmapProcessor.getPhotoId(BlurBitmapProcessor.this), callback.getId());
                // Queued as pending: finish on confirm or reset on close settles it later.
                EventTracker.instance.trackPending(new EditOperation("sticker", callback.getId()));
            }

            // Same margin logic as the picker's slide handler: the base margin plus the truncated
            // offset, with the border shown only when the progress is 0.
            @Override
            public void onSlide(int id, float slideOffset, int progress) {
                if (BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this) == null) {
                    return;
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getLayoutParams();
                layoutParams.bottomMargin = BlurBitmapProcessor.getBottomMarginBase(BlurBitmapProcessor.this) + (int) slideOffset;
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setLayoutParams(layoutParams);
                if (progress == 0) {
                    BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setBorder(true);
                } else {
                    BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setBorder(false);
                }
            }

            @Override
            public void onStart(int id) {}

            // Unlocking is delegated to StickerPanelHelper, which receives this listener and the
            // caller's result callback.
            @Override
            public void onUnlockClick(StickerBean bean, ResultCallback resultCallback) {
                StickerPanelHelper.onUnlockClick(this, bean, resultCallback);
            }
        };
        // Registered under both 10006 and 10007, so those two panels share stickerIndex,
        // stickerSize and states.
        panelRegistry.register(10006, stickerCallback);
        panelRegistry.register(10007, stickerCallback);

        // 换发型面板回调
        StickerPanelListener hairCallback = new StickerPanelListener() {
            public int stickerIndex;
            public int stickerSize = 0;
            public Map<String, StickerBean> states = new HashMap<>();

            // Same cancel sequence as the sticker panel, plus an extra event report first and its
            // own Analytics target.
            @Override
            public void close() {
                // 关闭面板
                EventReporter.report("换发型关闭二级分类", null, null, null, null);
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).clearStickers();
                BlurBitmapProcessor.hidePanels(BlurBitmapProcessor.this);
                states.clear();
                Analytics.instance.setStickerTarget(BlurBitmapProcessor.getHairTarget(BlurBitmapProcessor.this));
                EventTracker.instance.reset();
                BlurBitmapProcessor.setBottomMargin(BlurBitmapProcessor.this, 0);
            }

            @Override
            public void onTabSelected(int tabId) {
                // Non-VIP users of PhotoEditActivity get the VIP container shown and its fragment
                // replaced on each tab selection. commitAllowingStateLoss lets the replace run
                // even after the activity has saved its state, at the cost of the transaction
                // possibly being lost on restore.
                EventReporter.reportPage("换发型页展示", BlurBitmapProcessor.getHairTitle(BlurBitmapProcessor.this), null);
                if (!SessionManager.instance.isVip() && BlurBitmapProcessor.getHostActivity(BlurBitmapProcessor.this) instanceof PhotoEditActivity) {
                    BlurBitmapProcessor.getVipContainer(BlurBitmapProcessor.this).setVisibility(View.VISIBLE);
                    ((PhotoEditActivity) BlurBitmapProcessor.getHostActivity(BlurBitmapProcessor.this)).getSupportFragmentManager().beginTransaction().replace(R.id.t4, BlurBitmapProcessor.getVipEquityFragment(BlurBitmapProcessor.this), "VipEquityFragment").commitAllowingStateLoss();
                }
                stickerIndex = tabId;
                // Unlike the sticker panel, this switches the canvas into hair mode.
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setIfHairOrNot(true);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getLayoutParams();
                if (stickerSize == 0) {
                    stickerSize = layoutParams.bottomMargin;
                }
                layoutParams.bottomMargin = BlurBitmapProcessor.getBottomMarginBase(BlurBitmapProcessor.this);
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setLayoutParams(layoutParams);
                // Passes 10016, the id this listener is registered under.
                BlurBitmapProcessor.setBottomMargin(BlurBitmapProcessor.this, 10016);
            }

            // Same counting and commit rules as the sticker confirm: only ImageStickers with a
            // non-empty bean from this session are recorded, and dirty is only ever set to true.
            // This path adds an event report and uses the hair analytics source.
            @Override
            public void onConfirm() {
                EventReporter.report("换发型保存", null, null, null, null);
                int stickerCount = 0;
                // 应用贴纸效果
                for (Sticker sticker : BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getStickerList()) {
                    if (sticker instanceof ImageSticker) {
                        EditResult source = ((ImageSticker) sticker).getSource();
                        if (source != null) {
                            StickerBean state = states.get(source.id);
                            if (state != null && !state.isEmpty()) {
                                BlurBitmapProcessor.this.usedStickers.put(source.id, state);
                                stickerCount = stickerCount + 1;
                            }
                        }
                    }
                }
                states.clear();
                if (stickerCount != 0) {
                    BlurBitmapProcessor.this.editRecord.dirty = true;
                }
                if (BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).isEmpty()) {
                    BlurBitmapProcessor.applyChanges(BlurBitmapProcessor.this);
                }
                BlurBitmapProcessor.hidePanels(BlurBitmapProcessor.this);
                Analytics.instance.saveSticker(BlurBitmapProcessor.getHairSource(BlurBitmapProcessor.this));
                EventTracker.instance.finish();
                BlurBitmapProcessor.setBottomMargin(BlurBitmapProcessor.this, 0);
            }

            // The sticker view is cleared before the new hair is loaded, so the new hair replaces
            // whatever stickers it held. The 30-sticker check then runs on the cleared view.
            @Override
            public void onAdd(StickerBean callback) {
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getStickerLayout().getStickerView().clear();
                // 添加新贴纸
                int count = BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getStickerLayout().getStickerView().getStickerCount();
                if (count >= 30) {
                    String message = String.format(BlurBitmapProcessor.getContextView(BlurBitmapProcessor.this).getContext().getResources().getString(R.string.a2g), 30);
                    ToastUtils.showToast(BlurBitmapProcessor.getActivityView(BlurBitmapProcessor.this).getContext(), message);
                    return;
                }
                BlurBitmapProcessor.loadBitmap(BlurBitmapProcessor.this, callback.getUrl(), bitmap -> {
                    EditResult newResult;
                    // Same tab-to-type rule as the sticker panel: tab 4 gives type 0, any other
                    // tab gives type 2.
                    int replaceTypeValue = (stickerIndex == 4) ? 0 : 2;
                    if (bitmap != null) {
                        ImageSticker currentSticker = BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getCurrentSelectSticker();

                        newResult = new EditResult();
                        newResult.type = replaceTypeValue;
                        newResult.url = callback.getUrl();
                        newResult.id = callback.getId();

                        ImageSticker newSticker = new ImageSticker(newResult, bitmap);
                        newSticker.setLayer(1);
                        if (currentSticker != null) {
                            EditResult currentSource = currentSticker.getSource();
                            // A selected sticker of the same type is copied and shifted by 20 on
                            // each axis; otherwise the canvas places the sticker itself.
                            if (currentSource != null && currentSource.type == replaceTypeValue) {
                                Matrix currentMatrix = currentSticker.getMatrix();
                                Matrix newMatrix = new Matrix(currentMatrix);
                                newMatrix.postTranslate(20, 20);
                                // 设置新的变换矩阵
                                newSticker.setMatrix(newMatrix);
                                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).addSticker(newSticker);
                            } else {
                                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).addStickerAt(newSticker);
                            }
                        } else {
                            BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).addStickerAt(newSticker);
                        }
                    }
                });
                // As in the sticker panel, the bean is stored and queued under "hair" whether or
                // not the bitmap load succeeds.
                states.put(callback.getId(), callback);
                Analytics.instance.setPhotoId(BlurBitmapProcessor.getHairPhoto(BlurBitmapProcessor.this), callback.getId());
                EventTracker.instance.trackPending(new EditOperation("hair", callback.getId()));
            }

            // Same slide handling as the other sheets.
            @Override
            public void onSlide(int id, float slideOffset, int progress) {
                if (BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this) == null) {
                    return;
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getLayoutParams();
                layoutParams.bottomMargin = BlurBitmapProcessor.getBottomMarginBase(BlurBitmapProcessor.this) + (int) slideOffset;
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setLayoutParams(layoutParams);
                if (progress == 0) {
                    BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setBorder(true);
                } else {
                    BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setBorder(false);
                }
            }

            @Override
            public void onStart(int id) {}

            @Override
            public void onUnlockClick(StickerBean bean, ResultCallback resultCallback) {
                StickerPanelHelper.onUnlockClick(this, bean, resultCallback);
            }
        };
        // The panel with id 10016 routes its hair events to this listener.
        panelRegistry.register(10016, hairCallback);

        // 滤镜面板回调
        ItemMenuCallback itemMenuCallback = new ItemMenuCallback() {
            // Holds the filter being previewed; null means nothing has been picked since the panel
            // opened or was last confirmed or closed.
            public FilterItem stickerState; // 当前选中的滤镜
            // Starts at 0.7 and is reset to 0.7 by onShow. onAlpha maps the slider's 0–100 value
            // onto it.
            public float stickerAlpha = 0.7F; // 滤镜强度

            /**
             * 关闭按钮的回调
             */
            @Override
            public void close() {
                // Reports the previewed filter id, or the repository's current filter id when none
                // was picked. It then drops the selection and clears the preview from the canvas.
                FilterItem filterItem = stickerState;
                String filterValue = String.valueOf(filterItem != null ? filterItem.id
                        : FilterRepository.instance.getCurrentFilter().id);
                Analytics.instance.setFilter(BlurBitmapProcessor.getFilterName(BlurBitmapProcessor.this), filterValue);
                stickerState = null;
                BlurBitmapProcessor.getPageHelper(BlurBitmapProcessor.this).clear(BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this));
                BlurBitmapProcessor.hidePanels(BlurBitmapProcessor.this);
                BlurBitmapProcessor.getOverlayLayout(BlurBitmapProcessor.this).setVisibility(View.GONE);
            }

            @Override
            public void onShow() {
                // Each opening restores the 0.7 strength and shows the overlay that close and
                // confirm hide.
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setIfHairOrNot(false);
                stickerAlpha = 0.7F;
                BlurBitmapProcessor.getOverlayLayout(BlurBitmapProcessor.this).setVisibility(View.VISIBLE);
            }

            /**
             * 选中滤镜的回调
             */
            @Override
            public void onSelect(FilterItem newState) {
                // 更新选中的滤镜并重新应用效果
                if (newState != null && stickerState != newState) {
                    stickerState = newState;
                    BlurBitmapProcessor.getPageHelper(BlurBitmapProcessor.this).update(BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this), newState, stickerAlpha);
                }
            }

            /**
             * 确认按钮的回调
             */
            @Override
            public void onConfirm() {
                // The chosen filter and strength are saved in editRecord.pageState before onApply
                // runs. The value is 0 when nothing was picked, so confirming with no selection
                // still writes a page with value 0 and the current alpha, for example 0.7.
                BlurBitmapProcessor.getOverlayLayout(BlurBitmapProcessor.this).setVisibility(View.GONE);
                BlurBitmapProcessor.hidePanels(BlurBitmapProcessor.this);
                Page page = new Page();
                FilterItem filterItem = stickerState;
                page.value = filterItem != null ? filterItem.id : 0;
                page.alpha = stickerAlpha;
                BlurBitmapProcessor.this.editRecord.pageState = page;
                FilterItem confirmedItem = stickerState;
                if (confirmedItem != null) {
                    int filterId;
                    // The filter id 200070 is tracked as "0" and any other id as its decimal
                    // string; nothing is tracked when no filter was picked.
                    EventTracker.instance.track(new EditOperation("filter",
                            200070 == (filterId = confirmedItem.id) ? "0" : String.valueOf(filterId)));
                }
                // The selection is cleared before onApply, which gets the editor state, the canvas
                // and editRecord but not the selection; the choice reaches it only through
                // editRecord.pageState.
                stickerState = null;
                BlurBitmapProcessor.getPageHelper(BlurBitmapProcessor.this).onApply(BlurBitmapProcessor.getEditController(BlurBitmapProcessor.this).getEditorState(),
                        BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this), BlurBitmapProcessor.this.editRecord);
                BlurBitmapProcessor.refreshEditor(BlurBitmapProcessor.this);
                // Logs page.value as a string, which is 0 when no filter was picked.
                Analytics.instance.filter(BlurBitmapProcessor.getAdjustActivity(BlurBitmapProcessor.this), "" + page.value);
            }

            /**
             * 强度变化的回调
             */
            @Override
            public void onAlpha(int newAlpha) {
                // Scales the 0–100 slider to 0.0–1.0, so 45 becomes 0.45. It does not re-render;
                // the new strength is used by the next onPreview or onSelect.
                stickerAlpha = newAlpha / 100.0F;
            }

            /**
             * 预览按钮的回调
             */
            @Override
            public void onPreview() {
                // Without a previewed filter there is nothing to redraw at the new strength.
                if (stickerState == null) {
                    return;
                }
                BlurBitmapProcessor.getPageHelper(BlurBitmapProcessor.this).update(BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this), stickerState, stickerAlpha);
            }

            // Selection checks, style changes, reset and getFilter all delegate to
            // ItemMenuDefaults with this listener.
            @Override
            public boolean isSelected(FilterCategory filter) {
                return ItemMenuDefaults.check(this, filter);
            }

            @Override
            public void onStyle(int pageType, String position, ResultCallback resultCallback) {
                ItemMenuDefaults.apply(this, pageType, position, resultCallback);
            }

            /**
             * 重置按钮的回调
             */
            @Override
            public void onReset() {
                ItemMenuDefaults.clear(this);
            }

            @Override
            public Page getFilter() {
                return ItemMenuDefaults.getState(this);
            }
        };
        // The panel with id 10004 routes its filter events to this listener.
        panelRegistry.register(10004, itemMenuCallback);

        // 文字面板回调
        ModeCallback textCallback = new ModeCallback() {
            /**
             * 关闭按钮的回调
             */
            @Override
            public void close() {
                // Any ad holder on the canvas is removed and the reference nulled first, so it is
                // not left on the canvas.
                if (BlurBitmapProcessor.getAdHolder(BlurBitmapProcessor.this) != null) {
                    BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).removeAdHolder(BlurBitmapProcessor.getAdHolder(BlurBitmapProcessor.this));
                    BlurBitmapProcessor.setAdHolder(BlurBitmapProcessor.this, null);
                }
                // 清除所有贴纸
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).clearStickers();
                BlurBitmapProcessor.hidePanels(BlurBitmapProcessor.this);
                // Cancelling drops every sticker on the canvas, including text added in this
                // session, before logging.
                Analytics.instance.setMode(BlurBitmapProcessor.getMaskTarget(BlurBitmapProcessor.this));
            }

            /**
             * 确认按钮的回调
             */
            @Override
            public void onConfirm() {
                // Confirm removes the ad holder the same way as close but keeps the stickers.
                if (BlurBitmapProcessor.getAdHolder(BlurBitmapProcessor.this) != null) {
                    BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).removeAdHolder(BlurBitmapProcessor.getAdHolder(BlurBitmapProcessor.this));
                    BlurBitmapProcessor.setAdHolder(BlurBitmapProcessor.this, null);
                }
                // Commits only when the canvas's isEmpty check returns true; the panel is hidden
                // and the text operation tracked either way.
                if (BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).isEmpty()) {
                    BlurBitmapProcessor.applyChanges(BlurBitmapProcessor.this);
                }
                BlurBitmapProcessor.hidePanels(BlurBitmapProcessor.this);
                Analytics.instance.setMask(BlurBitmapProcessor.getMaskSource(BlurBitmapProcessor.this));
                EventTracker.instance.track(new EditOperation("text", null));
            }

            /**
             * 文本点击按钮的回调
             */
            @Override
            public void onTextTap() {
                // The same 30-sticker limit as sticker adds applies before the text editor can
                // open.
                int count = BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getStickerLayout().getStickerView().getStickerCount();
                if (count >= 30) {
                    String message = String.format(BlurBitmapProcessor.getMaskHost(BlurBitmapProcessor.this).getContext().getResources().getString(R.string.a2g), 30);
                    ToastUtils.showToast(BlurBitmapProcessor.getHostView(BlurBitmapProcessor.this).getContext(), message);
                    return;
                }
                // Starts the text editor with source "photo_edit_page" and request code 101; its
                // result is not handled in this listener.
                TextEditorActivity.launcher.start(BlurBitmapProcessor.getHostActivity(BlurBitmapProcessor.this), "photo_edit_page", 101, null);
            }
        };
        panelRegistry.register(10003, textCallback);

        // 马赛克面板回调
        EditLoaderCallback mosaicCallback = new EditLoaderCallback() {
            // Leaving pen mode with false before hiding drops the mosaic strokes in progress.
            @Override
            public void close() {
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setPenMode(false);
                BlurBitmapProcessor.hidePanels(BlurBitmapProcessor.this);
                Analytics.instance.setMosaic(BlurBitmapProcessor.getMosaicSource(BlurBitmapProcessor.this));
            }

            // Only sets the stroke bitmap on the canvas; it neither hides the panel nor commits,
            // which is left to onDone.
            @Override
            public void onConfirm(Bitmap bitmap) {
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setStrokeBitmap(bitmap);
            }

            /**
             * 画笔的回调
             */
            @Override
            public void onPen(Bitmap bitmap) {
                // The graffiti start and end values are set before the pen bitmap, so the new pen
                // is applied with the current range.
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setGraffitiStart(BlurBitmapProcessor.getPenStart(BlurBitmapProcessor.this), BlurBitmapProcessor.getPenEnd(BlurBitmapProcessor.this));
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setGraffitiViewPen(bitmap);
            }

            @Override
            public void onDone() {
                // setPenMode(true) returns a boolean, and applyChanges runs only when it is true.
                // The panel is hidden and the mosaic operation tracked either way.
                if (BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setPenMode(true)) {
                    BlurBitmapProcessor.applyChanges(BlurBitmapProcessor.this);
                }
                BlurBitmapProcessor.hidePanels(BlurBitmapProcessor.this);
                Analytics.instance.setBlur(BlurBitmapProcessor.getBlurTarget(BlurBitmapProcessor.this));
                EventTracker.instance.track(new EditOperation("mosaic", null));
            }

            /**
             * 重做
             */
            @Override
            public void onRedo() {
                // Undo and redo act on the canvas's own stroke history; this listener keeps no
                // history of its own.
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).redo();
            }

            /**
             * 背景的回调
             */
            @Override
            public Bitmap getBackgroundBitmap() {
                // Gives the panel the canvas background bitmap to build its mosaic pens from.
                return BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getBackgroundBitmap();
            }

            /**
             * 撤销
             */
            @Override
            public void onUndo() {
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).undo();
            }

            /**
             * 笔刷设置
             *
             * @param penSize 前面传过来的笔刷大小
             */
            @Override
            public void onPenSize(int penSize) {
                // The size is passed to the canvas unchanged.
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setPenSize(penSize);
            }

            @Override
            public void onSelectStyle(BrushConfig.Style style) {
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setPenStyle(style);
            }
        };
        // The panel with id 10008 routes its mosaic events to this listener.
        panelRegistry.register(10008, mosaicCallback);

        // 毛笔面板回调
        BrushCallback penCallback = new BrushCallback() {
            // Cancelling the brush leaves pen mode with false, the same call the mosaic close
            // uses.
            @Override
            public void close() {
                // 关闭面板
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setPenMode(false);
                BlurBitmapProcessor.hidePanels(BlurBitmapProcessor.this);
                Analytics.instance.setBrush(BlurBitmapProcessor.getBrushSource(BlurBitmapProcessor.this));
            }

            @Override
            public void onConfirm() {
                // Commits only when setPenMode(true) returns true, the same rule as the mosaic
                // onDone.
                if (BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setPenMode(true)) {
                    BlurBitmapProcessor.applyChanges(BlurBitmapProcessor.this);
                }
                BlurBitmapProcessor.hidePanels(BlurBitmapProcessor.this);
                Analytics.instance.setBrushMode(BlurBitmapProcessor.getBrushTarget(BlurBitmapProcessor.this));
                EventTracker.instance.track(new EditOperation("brush", null));
            }

            @Override
            public void onRedo() {
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).redo();
            }

            @Override
            public void onSetup() {
                // Sets only the graffiti start and end range; unlike the mosaic onPen, no pen
                // bitmap is passed.
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setGraffitiStart(BlurBitmapProcessor.getPenStart(BlurBitmapProcessor.this), BlurBitmapProcessor.getPenEnd(BlurBitmapProcessor.this));
            }

            @Override
            public void onUndo() {
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).undo();
            }

            @Override
            public void onAlpha(int alpha) {
                // The alpha is passed through unscaled, unlike the filter strength, which is
                // divided by 100.
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setPenAlpha(alpha);
            }

            @Override
            public void onPenSize(int size) {
                // 设置毛笔大小
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setPenSize(size);
            }

            @Override
            public void onStyle(BrushConfig.Style style) {
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setPenStyle(style);
            }
        };
        // The panel with id 10009 routes its brush events to this listener.
        panelRegistry.register(10009, penCallback);

        // 裁剪面板回调
        CropCallback cropCallback = new CropCallback() {
            // Cancelling crop clears the crop on the canvas before the panels close.
            @Override
            public void close() {
                // 关闭面板
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).clearCrop();
                BlurBitmapProcessor.hidePanels(BlurBitmapProcessor.this);
                Analytics.instance.setCropTarget(BlurBitmapProcessor.getCropTarget(BlurBitmapProcessor.this));
            }

            @Override
            public void onConfirm() {
                // enterCropMode is followed by applyChanges and refreshEditor with no condition,
                // unlike the pen panels, which commit only on a true return.
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).enterCropMode();
                BlurBitmapProcessor.hidePanels(BlurBitmapProcessor.this);
                BlurBitmapProcessor.applyChanges(BlurBitmapProcessor.this);
                BlurBitmapProcessor.refreshEditor(BlurBitmapProcessor.this);
                Analytics.instance.setCrop(BlurBitmapProcessor.getCropSource(BlurBitmapProcessor.this));
                EventTracker.instance.track(new EditOperation("crop", null));
            }

            // Sets the crop type on the canvas.
            @Override
            public void onCropType(CropType cropType) {
                // 设置裁剪类型
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setCropType(cropType);
            }
        };
        // The panel with id 10010 routes its crop events to this listener.
        panelRegistry.register(10010, cropCallback);

        // 旋转面板回调
        RotateCallback rotateCallback = new RotateCallback() {
            // Closing the rotate panel calls finishFreestyleCrop on the canvas rather than a
            // rotate-specific reset.
            @Override
            public void close() {
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).finishFreestyleCrop();
                BlurBitmapProcessor.hidePanels(BlurBitmapProcessor.this);
                Analytics.instance.setRotateTarget(BlurBitmapProcessor.getMirrorTarget(BlurBitmapProcessor.this));
            }

            // Mirroring is applied to the canvas at once and reported as a click on the rotate
            // page.
            @Override
            public void onMirror() {
                // 进行镜像操作
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).mirror();
                EventReporter.reportClick("mirror_btn", "photo_edit_rotate_page", null);
            }

            // The RotateBean from the panel is passed to the canvas as it is.
            @Override
            public void onMirrorTap(RotateBean callback) {
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setRotateBean(callback);
            }

            @Override
            public void onParam() {
                // 显示旋转参数
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).showParam();
                EventReporter.reportClick("parameter_bar", "photo_edit_rotate_page", null);
            }

            // finishRotate runs before applyChanges, so the commit sees the finished rotation;
            // refreshEditor follows.
            @Override
            public void onConfirm() {
                // 完成旋转编辑
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).finishRotate();
                BlurBitmapProcessor.hidePanels(BlurBitmapProcessor.this);
                BlurBitmapProcessor.applyChanges(BlurBitmapProcessor.this);
                BlurBitmapProcessor.refreshEditor(BlurBitmapProcessor.this);
                Analytics.instance.setRotateAngle(BlurBitmapProcessor.getRotateAngle(BlurBitmapProcessor.this));
                EventTracker.instance.track(new EditOperation("rotate", null));
            }

            // Uses the same rotateBy call as the angle slider, with 90.
            @Override
            public void onRotateBtn() {
                // 旋转 90 度
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).rotateBy(90.0F);
                EventReporter.reportClick("rotate_btn", "photo_edit_rotate_page", null);
            }

            @Override
            public void onRotate(float angle) {
                // 设置旋转角度
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).rotateBy(angle);
            }

            @Override
            public void onReset() {
                // 重置旋转参数
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).resetRotate();
            }
        };
        // The panel with id 10011 routes its rotate events to this listener.
        panelRegistry.register(10011, rotateCallback);

        // 写真面板回调
        PortraitCallback portraitCallback = new PortraitCallback() {
            // True only when the last blur type chosen was 101 or 102; undo sets it back to false.
            // On confirm it decides whether a non-member's result marks the record dirty.
            public boolean portraitBlur = false;

            @Override
            public void close() {
                // 关闭写真面板
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getPortraitEditView().reset();
                BlurBitmapProcessor.hidePanels(BlurBitmapProcessor.this);
                Analytics.instance.setPortraitTarget(BlurBitmapProcessor.getPortraitTarget(BlurBitmapProcessor.this));
            }

            // Radii of zero or less are raised to 1, so 0 and -5 both become 1 while 8 stays 8.
            @Override
            public void onBlurRadius(int radius) {
                // 设置模糊半径，最小为 1
                if (radius <= 0) {
                    BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getPortraitEditView().setBlurRadius(1);
                } else {
                    BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getPortraitEditView().setBlurRadius(radius);
                }
            }

            // The view is refreshed right after the type changes so the preview matches it. The
            // flag is then set from the type: 101 or 102 give true, anything else gives false.
            @Override
            public void onBlurType(int blurType) {
                // 根据选择的写真类型设置模糊类型
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getPortraitEditView().setBlurType(blurType);
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getPortraitEditView().refresh();
                if (blurType != 101 && blurType != 102) {
                    portraitBlur = false;
                } else {
                    portraitBlur = true;
                }
            }

            // The preview is read before reset is called on the portrait view. A null preview
            // commits nothing, but the panels still close and the operation is still tracked.
            @Override
            public void onConfirm() {
                // 应用写真效果
                Bitmap bitmap = BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getPortraitEditView().getPreview();
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getPortraitEditView().reset();
                if (bitmap != null) {
                    BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setBitmap(bitmap);
                    // Marks the record dirty only for a blur type of 101 or 102 when MemberManager
                    // reports a non-member.
                    if (portraitBlur && !MemberManager.instance.isMember()) {
                        BlurBitmapProcessor.this.editRecord.dirty = true;
                    }
                    BlurBitmapProcessor.applyChanges(BlurBitmapProcessor.this);
                }
                BlurBitmapProcessor.hidePanels(BlurBitmapProcessor.this);
                Analytics.instance.setPortrait(BlurBitmapProcessor.getPortraitSource(BlurBitmapProcessor.this));
                EventTracker.instance.track(new EditOperation("portrait", null));
            }

            @Override
            public AdjustmentValues getAdjustBean() {
                // 获取写真参数
                return BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getPortraitEditView().getAdjustBean();
            }

            // Undoing also clears the blur flag, so a following confirm does not mark the record
            // dirty.
            @Override
            public void onUndo() {
                // 撤销写真编辑
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getPortraitEditView().undo();
                portraitBlur = false;
            }

            @Override
            public void onRefresh() {
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getPortraitEditView().refresh();
            }

            // Calls apply on the portrait view.
            @Override
            public void onReset2() {
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getPortraitEditView().apply();
            }

            @Override
            public void onSetBean(AdjustmentValues bean) {
                // 设置写真参数
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getPortraitEditView().setAdjustBean(bean);
            }

            // Nothing is needed when the panel reports done.
            @Override
            public void onDone() {}
        };
        // The panel with id 10013 routes its portrait events to this listener.
        panelRegistry.register(10013, portraitCallback);

        // 相框面板回调
        FrameCallback frameCallback = new FrameCallback() {
            // Set from the selected item's isEnabled; when true, a confirmed frame marks the
            // record dirty.
            public boolean frameChanged = false; // 相框是否改变
            // "origin" stands for frame id 1500000, and any other id is stored as its decimal
            // string. The value is not reset on close, so it carries over to the next session.
            public String frameName = "origin"; // 相框名称

            @Override
            public void close() {
                // 关闭相框面板
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getFrameEditView().reset();
                BlurBitmapProcessor.hidePanels(BlurBitmapProcessor.this);
                Analytics.instance.setFrame(BlurBitmapProcessor.getFrameTarget(BlurBitmapProcessor.this), frameName);
            }

            // Frame id 1500000 is named "origin", and an id of 1500123 is named "1500123".
            @Override
            public void onFrameSelect(FrameItem callback) {
                // 选择相框
                frameName = callback.getId() == 1500000 ? "origin" : String.valueOf(callback.getId());
                frameChanged = callback.isEnabled();
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getFrameEditView().select(callback);
            }

            // A null preview commits nothing. The panels still close and the frame is still
            // tracked, with "origin" sent as "0".
            @Override
            public void onConfirm() {
                // 应用相框效果
                Bitmap bitmap = BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getFrameEditView().getPreview();
                if (bitmap != null) {
                    BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setBitmap(bitmap);
                    if (frameChanged) {
                        BlurBitmapProcessor.this.editRecord.dirty = true;
                    }
                    BlurBitmapProcessor.applyChanges(BlurBitmapProcessor.this);
                }
                BlurBitmapProcessor.hidePanels(BlurBitmapProcessor.this);
                Analytics.instance.setFrameConfirm(BlurBitmapProcessor.getFrameSource(BlurBitmapProcessor.this), frameName);
                EventTracker.instance.track(new EditOperation("frame", "origin".equals(frameName) ? "0" : frameName));
            }

            // Clears the changed flag and resets the frame on the canvas itself, not through the
            // frame edit view as close does.
            @Override
            public void onReset() {
                // 重置相框效果
                frameChanged = false;
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).resetFrame();
            }
        };
        // The panel with id 10014 routes its frame events to this listener.
        panelRegistry.register(10014, frameCallback);

        // 螺旋面板回调
        SpiralCallback spiralCallback = new SpiralCallback() {
            // Set when the selected spiral item is not empty; a confirmed spiral then marks the
            // record dirty.
            public boolean spiralChanged = false; // 螺旋是否改变
            // Holds "origin" when the selected item is named "Original", otherwise the item's id.
            public String spiralName = "origin"; // 螺旋名称

            @Override
            public void close() {
                // 关闭螺旋面板
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getSpiralEditView().reset();
                BlurBitmapProcessor.hidePanels(BlurBitmapProcessor.this);
                Analytics.instance.setSpiral(BlurBitmapProcessor.getSpiralTarget(BlurBitmapProcessor.this), spiralName);
            }

            // After a non-null preview is set and committed, the spiral view is reset whether or
            // not a bitmap came back. The frame confirm does not reset its view this way.
            @Override
            public void onConfirm() {
                // 应用螺旋效果
                Bitmap bitmap = BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getSpiralEditView().getPreview();
                if (bitmap != null) {
                    BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).setBitmap(bitmap);
                    if (spiralChanged) {
                        BlurBitmapProcessor.this.editRecord.dirty = true;
                    }
                    BlurBitmapProcessor.applyChanges(BlurBitmapProcessor.this);
                }
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getSpiralEditView().reset();
                BlurBitmapProcessor.hidePanels(BlurBitmapProcessor.this);
                Analytics.instance.setSpiralConfirm(BlurBitmapProcessor.getSpiralSource(BlurBitmapProcessor.this), spiralName);
                EventTracker.instance.track(new EditOperation("spiral", "origin".equals(spiralName) ? "0" : spiralName));
            }

            // Clears the changed flag and resets the spiral through the spiral edit view.
            @Override
            public void onReset() {
                // 重置螺旋效果
                spiralChanged = false;
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getSpiralEditView().resetSpiral();
            }

            // An item named "Original" is stored as "origin" and later tracked as "0"; any other
            // item is stored by its id.
            @Override
            public void onSpiralSelect(SpiralItem callback) {
                // 选择螺旋效果
                spiralName = "Original".equals(callback.getName()) ? "origin" : callback.getId();
                spiralChanged = !callback.isEmpty();
                BlurBitmapProcessor.getEditCanvasView(BlurBitmapProcessor.this).getSpiralEditView().select(callback);
            }
        };
        // The panel with id 10015 routes its spiral events to this listener.
        panelRegistry.register(10015, spiralCallback);
    }
}
