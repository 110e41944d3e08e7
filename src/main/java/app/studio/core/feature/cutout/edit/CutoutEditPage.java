package app.studio.core.feature.cutout.edit;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.abc.camera.text.TextEditorActivity;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import valrirel.CutoutEditActivity;
import valrirel.MessageOverlayView;
import valrirel.StickerEditView3;
import valrirel.ProgressOverlay;
import valrirel.AnimatedHintView;

import app.ui.lifecycle.BasePage;
import app.cutout.core.feature.edit.base.page.AppContext;
import app.studio.core.core.WatermarkSwitch;
import app.ui.util.ToastUtils;
import app.studio.core.feature.background.BackgroundPage;
import app.studio.core.feature.cutout.edit.source.SourceType;
import app.studio.core.feature.cutout.menu.ColorPanel;
import app.studio.core.feature.cutout.menu.LayerAdapter;
import app.cutout.menu.NavigationHistory;
import app.cutout.menu.StickerLayerController;
import app.studio.core.feature.cutout.menu.StickerView;
import app.ui.contract.IntentFactory;
import app.cutout.dialog.CropArea;
import app.studio.core.feature.cutout.util.EditRecord;
import app.ui.dialog.UnlockDialog;
import app.brush.StickerCallback;
import app.brush.LayerOperationListener;
import app.studio.core.feature.record.EditHistory;
import camera.focus.EdgeState;
import app.drawing.layers.LayerGroup;
import app.render.core.core.core.engine.RenderScene;
import valrirel.StickerOptions;
import app.studio.core.feature.cutout.model.CutoutEditModel;
import android.widget.FrameLayout;
import app.ui.page.model.PageState;
import app.studio.core.feature.common.Unit;
import app.studio.core.feature.cutout.contract.EditPresenter;
import app.template.list.CutoutGuideFragment;
import app.tile.snapshot.SceneNode;
import app.edit.layer.EditLayer;
import app.drawing.layers.Layer;
import app.sizing.DetailRecord;
import app.sticker.template.download.TemplateDownloader;
import app.ui.lifecycle.PageContract;
import com.airbnb.lottie.LottieAnimationView;
import java.util.List;
import java.util.Map;
import valrirel.TitleBar3;
import valrirel.WatermarkLayer;
import app.ad.flow.nativead.RewardAdLoader;
import app.sdk.core.core.core.task.TaskRunner;
import app.studio.core.feature.cutout.app.CutoutItem;
import app.studio.core.feature.cutout.presenter.PhotoEditPresenter;
import app.studio.core.feature.cutout.presenter.PresenterState;
import app.tile.snapshot.ImageTaskHelper;

public class CutoutEditPage extends AppContext<IntentFactory> implements EditHistory.Cleanable {

    // ==================== UI 视图组件 ====================
    public ImageView iconImage;
    public LayerGroup currentSticker;
    public String titleText;
    public View contentView;
    public View overlayView;
    public String pageKey;
    public ImageView previewImage;
    public boolean hasWatermark;
    public MessageOverlayView messageOverlay;
    public View activePanel;
    public String tempFile;
    public ProgressOverlay progressOverlay;
    public View panelView;
    public int stickerCount;
    public CropArea cropPanel;
    public TextView hintText;
    public StickerEditView3 stickerEditView;
    public BackgroundPage backgroundPage;
    public TextView titleView;
    public AnimatedHintView hintView;
    public View maskView;
    public boolean showHint;
    public View bottomBar;
    public LayerGroup selectedSticker;
    public File outputFile;
    public String pendingAction;

    // ==================== 状态与标志位 ====================
    public boolean ready = false;
    public int editTool = 1;
    public boolean cutoutMode = false;
    public boolean layerChanged = false;
    public RewardType rewardType = RewardType.REWARD_NORMAL;
    public String rewardKey = "TEMPLATE_CUT_Reward";
    public boolean pendingFlag = false;
    public int pageIndex = 0;
    public int retryCount = 0;
    public boolean isEditing = false;
    public AtomicBoolean busy = new AtomicBoolean(false);
    public boolean saved = false;
    public Activity hostActivity;
    public StickerView stickerMenuView;
    public NavigationHistory navigationHistory;
    public StickerLayerController layerController;
    public LayerAdapter layerAdapter;
    public ColorPanel colorPanel;
    public int selectionIndex;
    public int colorIndex;
    public int loadingIndex;
    public Handler handler;
    public PageState pageState;
    public EditLayer editLayer;
    public Object payload;
    public Object record;
    public Map params;
    public CutoutGuideFragment guideFragment;
    public TemplateDownloader downloader;
    public RewardAdLoader adHelper;

    // ==================== 图层监听器 ====================

    public final LayerOperationListener layerListener = new LayerOperationListener() {

        @Override
        public void onLayerMoved(@NonNull Layer layer) {
            refreshState();
        }

        @Override
        public void onLayerDragged(@NonNull Layer layer) {
            refreshState();
        }

        @Override
        public void onLayerSelected(@NonNull Layer layer) {
            if (layer instanceof LayerGroup) {
                setActiveSticker(CutoutEditPage.this, (LayerGroup) layer);
            }
            // Request code 1011 is also used by case 5 in onLayerActivated; result handling must accept
            // it from both paths.
            CutoutEditActivity.startForResult(hostActivity, 1011);
        }

        @Override
        public void onLayerActivated(@NonNull Layer layer) {
            // Acts only when no anchor view is shown, or the anchor is the crop area or the last
            // sticker; any other anchor means another panel owns the screen. refreshState uses the
            // same guard, so keep both in step.
            if (getAnchorView(CutoutEditPage.this) != null && getAnchorView(CutoutEditPage.this) != getCropArea(CutoutEditPage.this) && getAnchorView(CutoutEditPage.this) != lastSticker(CutoutEditPage.this)) {
                return;
            }

            EdgeState template = layer.getEdgeState();
            if (template == null) {
                return;
            }

            // Dispatch is by template.type. Types 0 and 4 enter edit op 2 and 3, type 2 enters
            // cutout mode, type 3 opens the text editor, and type 8 does nothing. Type 5 and
            // unknown types act only when no layer is active.
            switch (template.type) {
                case 0:
                    if (layer instanceof LayerGroup) {
                        setActiveSticker(CutoutEditPage.this, (LayerGroup) layer);
                        setEditOp(CutoutEditPage.this, true, 2);
                    }
                    break;
                case 8:
                    // 类型 8 双击时不做处理，只上报
                    break;
                case 2:
                    if (layer instanceof LayerGroup) {
                        setActiveSticker(CutoutEditPage.this, (LayerGroup) layer);
                        setCutoutMode(CutoutEditPage.this, true);
                    }
                    break;
                case 3:
                    // Request code 1001 is shared with onLayerModeChanged, so both open the same
                    // text-editor result path.
                    TextEditorActivity.launcher.startEditActivity(hostActivity, "cutout_edit_page", 1001, template.code);
                    break;
                case 4:
                    if (layer instanceof LayerGroup) {
                        setActiveSticker(CutoutEditPage.this, (LayerGroup) layer);
                        setEditOp(CutoutEditPage.this, true, 3);
                    }
                    break;
                case 5:
                    // Starts an edit only when no layer is active, so a second double click cannot
                    // stack editors.
                    if (layer instanceof LayerGroup && activeLayer(CutoutEditPage.this) == null) {
                        setActiveSticker(CutoutEditPage.this, (LayerGroup) layer);
                        CutoutEditActivity.startForResult(hostActivity, 1011);
                    }
                    break;
                default:
                    if (layer instanceof LayerGroup && activeLayer(CutoutEditPage.this) == null) {
                        setActiveSticker(CutoutEditPage.this, (LayerGroup) layer);
                        BasePage page = progress(CutoutEditPage.this).createPage();
                        page.setAction(pendingActionOf(CutoutEditPage.this));
                        bindPage(CutoutEditPage.this, page);
                        // Pending is cleared and edit mode 2 set only after the page is bound with
                        // the pending action.
                        setPending(CutoutEditPage.this, false);
                        stickerEditView.setEditMode(2);
                    }
                    break;
            }
            String key = styleName(CutoutEditPage.this, layer);
            // Reached for every type, including 8 and cases where the layer was not a LayerGroup, so
            // one double click always gives one report.
            reportDoubleClick(CutoutEditPage.this, "cutout_edit_function", key, "selection", "double_click");
        }

        @Override
        public void onLayerCleared(@NonNull Layer layer) {
            // The interface has no default body to forward to.
        }

        @Override
        public void onLayerHidden(@NonNull Layer layer) {
            // The interface has no default body to forward to.
        }

        @Override
        public void onLayerLocked(@NonNull Layer layer) {
            // The interface has no default body to forward to.
        }

        // ===================== 删除 =====================
        @Override
        public void onLayerRemoved(@NonNull Layer layer) {
            // During a pending cutout the layer leaves only the cutout session. No delete record,
            // listener update or report is made.
            if (isCutoutPending(CutoutEditPage.this)) {
                cutoutSession(CutoutEditPage.this).removeLayer(layer);
                hintViewOf(CutoutEditPage.this).dismiss();
                return;
            }
            BasePage basePage = controller(CutoutEditPage.this).findPage(layer);
            if (basePage != null && !isCutoutPending(CutoutEditPage.this)) {
                if (layer instanceof LayerGroup) {
                    // The layer's page is made current before the delete record is built from it
                    // and rendered.
                    controller(CutoutEditPage.this).setPage(basePage);
                    EditRecord record = EditRecord.createDelete(appContext(CutoutEditPage.this),
                            controller(CutoutEditPage.this), (LayerGroup) layer, basePage.getId());
                    appContext(CutoutEditPage.this).render(record);
                    notifyChanged(CutoutEditPage.this);
                }
            }
            // Runs even when no page was found or the layer is not a LayerGroup, so the listener and
            // report see every delete.
            listenerOf(CutoutEditPage.this).update();
            String key = deleteKey(CutoutEditPage.this, layer);
            reportDelete(CutoutEditPage.this, "cutout_edit_function", key, "selection", "delete");
        }

        @Override
        public void faceFusionResultLive() {
            notifyChanged(CutoutEditPage.this);
        }

        // ===================== 克隆 =====================
        @Override
        public void onLayerAdded(@NonNull Layer layer) {
            // 图层数量上限为 15
            if (controller(CutoutEditPage.this).getCount() >= 15) {
                // The limit and the number shown in the message are both 15; change them together.
                String text = String.format(
                        hostActivity.getResources().getString(com.lanlevel.cameraaccts.R.string.a2g),
                        15
                );
                ToastUtils.showText(hostActivity, text);
                return;
            }
            // A layer without an edge is not cloned and not reported.
            if (layer != null && layer.getEdgeState() != null) {
                EdgeState template = layer.getEdgeState().copy();
                LayerGroup sticker = new LayerGroup(template, layer.getBitmap());
                sticker.setMode(layer.mode);

                // 复制出的图层向右下偏移 20 像素
                Matrix matrix = new Matrix(layer.getMatrix());
                matrix.postTranslate(20.0F, 20.0F);
                sticker.setMatrix(matrix);

                if (template.mode == 1) {
                    template.mode = 0;
                }

                // The index is taken before the clone is added, so it reflects the layers as they
                // stood before duplication.
                int index = controller(CutoutEditPage.this).indexOfType(template.type);
                stickerEditView.addSticker(sticker);
                stickerEditView.attachSticker(sticker);

                BasePage page = controller(CutoutEditPage.this).insertLayer(sticker, index);
                // With no matching page the clone stays on the sticker view but gets no history
                // record; the duplicate is still reported.
                if (page != null) {
                    EditRecord record = EditRecord.createBean(appContext(CutoutEditPage.this), sticker, page.getId(), 1);
                    appContext(CutoutEditPage.this).render(record);
                    notifyChanged(CutoutEditPage.this);
                }
                String key = duplicateKey(CutoutEditPage.this, layer);
                reportDuplicate(CutoutEditPage.this, "cutout_edit_function", key, "selection", "duplicate");
            }
        }

        @Override
        public void onLayerTransformed(@NonNull Layer layer) {
            String key = layerId(CutoutEditPage.this, layer);
            reportExpand(CutoutEditPage.this, "cutout_edit_function", key, "selection", "expand");
        }

        @Override
        public void onAllLayersRemoved() {
            clearSelection(CutoutEditPage.this);
        }

        @Override
        public void onLayerMasked(@NonNull Layer layer) {
            markRecut(CutoutEditPage.this, layer);
            String key = recutKey(CutoutEditPage.this, layer);
            reportRecut(CutoutEditPage.this, "cutout_edit_function", key, "selection", "recut");
        }

        @Override
        public void onLayerModeChanged(@NonNull Layer layer) {
            if (layer instanceof LayerGroup) {
                EdgeState template = layer.getEdgeState();
                TextEditorActivity.launcher.startEditActivity(hostActivity, "cutout_edit_page", 1001, template.code);
            } else if (layer instanceof WatermarkLayer) {
                StickerSource source = ((WatermarkLayer) layer).getSource();
                // Custom images open the image picker with their path. Official sources and a null
                // source do nothing, and any other source type opens the text picker.
                if (source != null && source.getSourceType() == SourceType.CUSTOM_IMAGE) {
                    StickerPicker.shared.showImage(source.getPath());
                } else if (source != null && source.getSourceType() != SourceType.OFFICIAL) {
                    StickerPicker.shared.showText();
                }
            }
        }

        @Override
        public void onLayerFlipped(@NonNull Layer layer) {
            if (layer instanceof LayerGroup) {
                LayerGroup sticker = (LayerGroup) layer;
                StringDecoder flip = sticker.getKeyPath();
                EditRecord record = EditRecord.createFlip(appContext(CutoutEditPage.this), sticker, flip, controller(CutoutEditPage.this));
                appContext(CutoutEditPage.this).render(record);
                notifyChanged(CutoutEditPage.this);
            }
            String key = flipKey(CutoutEditPage.this, layer);
            reportFlip(CutoutEditPage.this, "cutout_edit_function", key, "selection", "flip");
        }

        @Override
        public void onLayerChanged(@Nullable Layer layer) {
            // Locked layers and an enabled WatermarkSwitch both exit with no dialog.
            if (layer != null && layer.isLocked()) {
                return;
            }
            if (WatermarkSwitch.isEnabled()) {
                return;
            }
            // The dialog needs a support fragment manager, so other hosts get no dialog.
            if (hostActivity instanceof AppCompatActivity) {
                UnlockDialog unlockDialog = new UnlockDialog();
                // The watermark is cleared only after the unlock listener fires, through
                // showClearWatermark.
                unlockDialog.setUnlockListener(v -> showClearWatermark(CutoutEditPage.this, () -> stickerEditView.getStickerView().clearWatermarkAction()));
                unlockDialog.show(((AppCompatActivity) hostActivity).getSupportFragmentManager(),
                        "CEditClearWaterMarkDialogFragment");
            }
        }

        @Override
        public void onLayerAction(int actionType, @Nullable Layer targetLayer) {
            String key;
            // 0 selects everything, 1 the target layer's page or the watermark card, 2 the
            // background. Other values report a null key and select nothing through the listener.
            switch (actionType) {
                case 0:
                    listenerOf(CutoutEditPage.this).select(progress(CutoutEditPage.this).getId());
                    key = "all";
                    break;
                case 1:
                    if (targetLayer instanceof WatermarkLayer) {
                        WatermarkPage watermarkPage = progress(CutoutEditPage.this).getLayerCard();
                        if (watermarkPage != null) {
                            bindPage(CutoutEditPage.this, watermarkPage);
                        }
                        key = "watermark";
                    } else {
                        // Non-LayerGroup, non-watermark targets, including null, report the fixed key
                        // "forground" as written.
                        key = targetLayer instanceof LayerGroup
                                ? foregroundKey(CutoutEditPage.this, targetLayer) : "forground";
                        BasePage basePage = controller(CutoutEditPage.this).findPage(targetLayer);
                        // Only this branch checks listenerOf for null; cases 0 and 2 call it
                        // directly.
                        if (basePage != null && listenerOf(CutoutEditPage.this) != null) {
                            listenerOf(CutoutEditPage.this).select(basePage.getId());
                        }
                    }
                    break;
                case 2:
                    listenerOf(CutoutEditPage.this).select(backgroundOf(CutoutEditPage.this).getId());
                    key = "background";
                    break;
                default:
                    key = null;
                    break;
            }

            reportSelect(CutoutEditPage.this, "cutout_edit_function", key, "selection", null);

            // The loader message is set only when no anchor view is up, so an open panel keeps its
            // own state.
            if (getAnchorView(CutoutEditPage.this) == null) {
                loader(CutoutEditPage.this).setMessage(progressAnchor(CutoutEditPage.this));
            }
            refreshMenu(CutoutEditPage.this);
            // The sticker view selects the target last, after the report and menu refresh; a null
            // target is passed through unchanged.
            stickerEditView.select(targetLayer);
        }

        // Shared by snap release and drag end, so both gestures get the same guard and delayed tip
        // refresh.
        public final void refreshState() {
            if (getAnchorView(CutoutEditPage.this) != null && getAnchorView(CutoutEditPage.this) != getCropArea(CutoutEditPage.this)
                    && getAnchorView(CutoutEditPage.this) != lastSticker(CutoutEditPage.this)) {
                return;
            }
            // 仅在切图模式且处于特定贴纸模式时，延迟刷新双击提示
            if (cutoutMode
                    && (stickerEditView.stickerMode == 0
                    || stickerEditView.stickerMode == 9
                    || stickerEditView.stickerMode == 6
                    || stickerEditView.stickerMode == 7)) {
                // Touch is turned off before the delay, and nothing in this listener turns it back
                // on.
                setTouchEnabled(CutoutEditPage.this, false);

                // The stickerView null check inside the callback covers the page having cleared it
                // during the one-second delay.
                stickerEditView.postDelayed(() -> {
                    if (stickerEditView != null) {
                        stickerEditView.setEnableDoubleClickTip(cutoutMode);
                        stickerEditView.refresh();
                    }
                }, 1000L);
            }
        }

        @Override
        public void onLayerFiltered(@NonNull Layer layer) {
            // Same rule as in onLayerAction: the loader message is touched only without an anchor
            // view.
            if (getAnchorView(CutoutEditPage.this) == null) {
                loader(CutoutEditPage.this).setMessage(progressAnchor(CutoutEditPage.this));
            }
        }
    };

    // ---- merged from piece 2, declared there as:
    // public class CutoutEditPage extends BaseEditPage<CutoutEditModel>
    //         implements IntentFactory.Callback {
    /**
 * Edit page for cutouts. It keeps its state in public fields, and the static methods below read,
 * write or forward calls for one given page.
 */
    public String title;
    public MessageOverlayView titleBar;
    public String subtitle;
    public boolean dirty = false;
    public boolean pending = false;
    public boolean locked = false;
    public boolean hidden = false;
    /**
     * Only showing and animated start true. A fresh page therefore counts as shown and animated,
     * but not busy, dirty, pending, locked, hidden or auto-closing.
     */
    public boolean showing = true;
    public boolean autoClose = false;
    public boolean animated = true;

    // Static accessors to this page's state.

    /**
     * The controller that maps this page's layers to their editor pages. It is made on first use,
     * over the sticker view of stickerEditView.
     */
    public static StickerLayerController controller(CutoutEditPage page) {
        if (page.layerController == null) {
            page.layerController = new StickerLayerController(page.stickerEditView.getStickerView());
        }
        return page.layerController;
    }

    public static IntentFactory getHost(CutoutEditPage page) {
        // Every host accessor in this class returns this same field, so they always agree. None
        // checks page for null, and a null page throws NullPointerException.
        return page.holder;
    }

    public static void callReset(CutoutEditPage page) {
        page.reset();
    }

    public static IntentFactory hostOf(CutoutEditPage page) {
        return page.holder;
    }

    public static void invokeShowMessage(CutoutEditPage page,
            String s, String s1, String s2, String s3) {
        // Same as callShowMessage and doShowMessage. All three pass the four strings through
        // unchanged and in order.
        page.showMessage(s, s1, s2, s3);
    }

    public static void callUpdateState(CutoutEditPage page, boolean z,
            int i) {
        page.updateState(z, i);
    }

    public static IntentFactory accessHost(CutoutEditPage page) {
        return page.holder;
    }

    public static IntentFactory peekHost(CutoutEditPage page) {
        return page.holder;
    }

    public static String callResolveItemId(CutoutEditPage page,
            EditItem item) {
        // Same as invokeResolveItemId. Both return whatever resolveItemId gives for item.
        return page.resolveItemId(item);
    }

    public static Object getPayload(CutoutEditPage page) {
        return page.payload;
    }

    public static String setTitle(CutoutEditPage page,
            String s) {
        // Setters return the value they just stored, so a caller can assign and use it in one
        // expression. For example, setBusy(page, true) yields true.
        page.title = s;
        return s;
    }

    public static IntentFactory readHost(CutoutEditPage page) {
        return page.holder;
    }

    public static IntentFactory fetchHost(CutoutEditPage page) {
        return page.holder;
    }

    public static View getContentView(CutoutEditPage page) {
        return page.contentView;
    }

    public static boolean isReady(CutoutEditPage page) {
        return page.ready;
    }

    public static Object payloadOf(CutoutEditPage page) {
        return page.payload;
    }

    public static boolean setBusy(CutoutEditPage page, boolean z) {
        page.busy.set(z);
        return z;
    }

    public static IntentFactory obtainHost(CutoutEditPage page) {
        return page.holder;
    }

    public static RenderScene.Renderer setRenderer(CutoutEditPage page,
            RenderScene.Renderer renderer) {
        // This only swaps the reference. Nothing here stops or releases the previous renderer.
        page.renderer = renderer;
        return renderer;
    }

    public static IntentFactory hostRef(CutoutEditPage page) {
        return page.holder;
    }

    public static IntentFactory currentHost(CutoutEditPage page) {
        return page.holder;
    }

    public static View contentViewOf(CutoutEditPage page) {
        return page.contentView;
    }

    public static void callShowMessage(CutoutEditPage page, String s,
            String s1, String s2, String s3) {
        page.showMessage(s, s1, s2, s3);
    }

    public static boolean callAttachProgress(CutoutEditPage page,
            ProgressOverlay progressOverlay) {
        return page.attachProgress(progressOverlay);
    }

    public static IntentFactory lookupHost(CutoutEditPage page) {
        return page.holder;
    }

    public static String invokeResolveItemId(CutoutEditPage page,
            EditItem item) {
        return page.resolveItemId(item);
    }

    public static IntentFactory resolveHost(CutoutEditPage page) {
        return page.holder;
    }

    public static IntentFactory queryHost(CutoutEditPage page) {
        return page.holder;
    }

    public static void callReportEvent(CutoutEditPage page,
            String s, String s1, String s2, String s3, String s4) {
        // The five strings are passed to reportEvent in the same order.
        page.reportEvent(s, s1, s2, s3, s4);
    }

    public static boolean setHidden(CutoutEditPage page,
            boolean z) {
        // The hidden and showing flags are separate fields. Setting one here never changes the
        // other.
        page.hidden = z;
        return z;
    }

    public static boolean isPending(CutoutEditPage page) {
        return page.pending;
    }

    public static boolean setAnimated(CutoutEditPage page,
            boolean z) {
        page.animated = z;
        return z;
    }

    public static boolean setLocked(CutoutEditPage page,
            boolean z) {
        page.locked = z;
        return z;
    }

    public static Handler getHandler(CutoutEditPage page) {
        return page.handler;
    }

    public static boolean isShowing(CutoutEditPage page) {
        return page.showing;
    }

    public static void callApplySticker(CutoutEditPage page,
            StickerLayer layer,
            StickerOptions options,
            boolean z) {
        page.applySticker(layer, options, z);
    }

    public static IntentFactory retrieveHost(CutoutEditPage page) {
        return page.holder;
    }

    public static IntentFactory loadHost(CutoutEditPage page) {
        return page.holder;
    }

    public static void doShowMessage(CutoutEditPage page,
            String s, String s1, String s2, String s3) {
        page.showMessage(s, s1, s2, s3);
    }

    public static IntentFactory hostFor(CutoutEditPage page) {
        return page.holder;
    }

    public static View getRootView(CutoutEditPage page) {
        return page.rootView;
    }

    // ---- merged from piece 3, declared there as:
    // public class CutoutEditPage extends BaseEditPage<EditPresenter> implements Unit.Cleanable {
    /**
     * Static, so one value is shared by every page instance and a change affects all of them.
     */
    public static boolean defaultEnabled = true;

    public String caption;
    public CropArea cropArea;
    public Matrix matrix;
    public FrameLayout container;
    public CropArea savedCropArea;
    public DetailRecord detailRecord;
    public IllegalStateFailure failure;
    public PageContract contract;
    /**
     * These flags start false on each new page; dirty, flagShown, pendingFlag and toggled are
     * written through the static setters below.
     */
    public boolean flagShown = false;
    public boolean pendingCheck = false;
    public boolean initialized = false;
    public boolean resumed = false;
    public boolean toggled = false;
    public boolean released = false;

    // Static accessors to the page's state and actions.

    public static void bindLayer(CutoutEditPage page, Layer layer) {
        page.onPoseCheckTap(layer);
    }

    /**
     * This and the other PageState accessors below all return the same pageState field as is, so
     * each yields whatever the field holds, null included.
     */
    public static PageState getPageState(CutoutEditPage page) {
        return page.pageState;
    }

    public static void clearState(CutoutEditPage page) {
        page.resetFusionState();
    }

    /**
     * This and three other forwarders below pass the same four strings, in the same order, to
     * showConfirmDialog, so reordering the arguments changes every caller.
     */
    public static void showClearConfirmDialog(CutoutEditPage page,
                                             String s, String s1, String s2, String s3) {
        page.showConfirmDialog(s, s1, s2, s3);
    }

    public static CutoutGuideFragment getGuideFragment(CutoutEditPage page) {
        return page.guideFragment;
    }

    /**
     * Each setter returns the value it stored, so a caller can assign the flag and test it in one
     * expression.
     */
    public static boolean setDirty(CutoutEditPage page, boolean z) {
        page.dirty = z;
        return z;
    }

    public static EditLayer getEditLayer(CutoutEditPage page) {
        return page.editLayer;
    }

    /**
     * Declared as Object, so a caller must cast the record before using anything beyond Object's
     * methods.
     */
    public static Object getRecord(CutoutEditPage page) {
        return page.record;
    }

    public static boolean setPendingFlag(CutoutEditPage page, boolean z) {
        page.pendingFlag = z;
        return z;
    }

    public static FrameLayout getContainer(CutoutEditPage page) {
        return page.container;
    }

    public static void dispatchSceneNode(CutoutEditPage page, SceneNode sceneNode, boolean z) {
        page.applySceneNode(sceneNode, z);
    }

    public static PageState pageStateOf(CutoutEditPage page) {
        return page.pageState;
    }

    public static void showConfirm(CutoutEditPage page,
                                   String s, String s1, String s2, String s3) {
        page.showConfirmDialog(s, s1, s2, s3);
    }

    public static void requestConfirmDialog(CutoutEditPage page,
                                            String s, String s1, String s2, String s3) {
        page.showConfirmDialog(s, s1, s2, s3);
    }

    public static void dispatchScale(CutoutEditPage page, float f, int i) {
        page.updateScale(f, i);
    }

    /**
     * Despite the name, this returns the field without any check, exactly like the other
     * accessors.
     */
    public static PageState requirePageState(CutoutEditPage page) {
        return page.pageState;
    }

    public static boolean isPendingCheck(CutoutEditPage page) {
        return page.pendingCheck;
    }

    public static String getCaption(CutoutEditPage page) {
        return page.caption;
    }

    public static PageState currentPageState(CutoutEditPage page) {
        return page.pageState;
    }

    public static TemplateDownloader getDownloader(CutoutEditPage page) {
        return page.downloader;
    }

    public static PageState obtainPageState(CutoutEditPage page) {
        return page.pageState;
    }

    public static void finishEdit(CutoutEditPage page) {
        page.onEditFinished();
    }

    public static void openConfirmDialog(CutoutEditPage page,
                                         String s, String s1, String s2, String s3) {
        page.showConfirmDialog(s, s1, s2, s3);
    }

    public static String setSubtitle(CutoutEditPage page, String s) {
        page.subtitle = s;
        return s;
    }

    public static void refreshViews(CutoutEditPage page) {
        page.updateViews();
    }

    public static boolean setFlagShown(CutoutEditPage page, boolean z) {
        page.flagShown = z;
        return z;
    }

    public static View getAnchorView(CutoutEditPage page) {
        return page.anchorView;
    }

    public static boolean setToggled(CutoutEditPage page, boolean z) {
        page.toggled = z;
        return z;
    }

    /**
     * Returns anchorView, the same view as getAnchorView and getSecondaryView, so all three always
     * agree.
     */
    public static View getPanelView(CutoutEditPage page) {
        return page.anchorView;
    }

    public static PageState fetchPageState(CutoutEditPage page) {
        return page.pageState;
    }

    public static View getSecondaryView(CutoutEditPage page) {
        return page.anchorView;
    }

    public static PageState peekPageState(CutoutEditPage page) {
        return page.pageState;
    }

    public static PageState resolvePageState(CutoutEditPage page) {
        return page.pageState;
    }

    public static String layerKeyOf(CutoutEditPage page, Layer layer) {
        return page.getLayerKey(layer);
    }

    public static PageState accessPageState(CutoutEditPage page) {
        return page.pageState;
    }

    public static PageState pageStateFor(CutoutEditPage page) {
        return page.pageState;
    }

    public static void dispatchItemSelected(CutoutEditPage page, int i) {
        page.onItemSelected(i);
    }

    /**
     * The failure is only stored and returned here, never thrown.
     */
    public static IllegalStateFailure setFailure(CutoutEditPage page, IllegalStateFailure failure) {
        page.failure = failure;
        return failure;
    }

    public static PageContract getContract(CutoutEditPage page) {
        return page.contract;
    }

    // ---- merged from piece 4, declared there as:
    // public class CutoutEditPage extends Page<PhotoEditPresenter> implements Unit.Cleanable {
    // (in this piece Unit stands for app.studio.core.feature.order.Unit)
    /**
 * The static methods below take the page as their first argument and pass straight through to its
 * members. None of them checks the page, so passing null throws a NullPointerException.
 */
    public TitleBar3 titleBar;
    public String label;
    public LottieAnimationView animationView;
    public View anchorView;
    public boolean processing;
    public boolean edited;
    public LayerGroup sticker;
    public boolean skipped = false;
    public boolean expanded = true;
    /**
     * The reward mode and template key start with set values, so they are never null even if
     * nothing assigns them.
     */
    public AdEventListener mode = AdEventListener.REWARD_NORMAL;
    public String templateKey = "TEMPLATE_CUT_Reward";
    public DetailRecord detail;

    // Static accessors for callers outside the instance scope.

    public static void postTask(CutoutEditPage cutoutEditPage, TaskRunner.Task task) {
        cutoutEditPage.handleTask(task);
    }

    public static CropArea getCropArea(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.cropArea;
    }

    public static PresenterState getPresenterState(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.presenterState;
    }

    /**
     * Every RewardAdLoader accessor in this class returns the same adHelper field and differs only
     * in name. Changing the field affects all of them at once.
     */
    public static RewardAdLoader accessAdHelper(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.adHelper;
    }

    public static void dispatchTask(CutoutEditPage cutoutEditPage, TaskRunner.Task task) {
        cutoutEditPage.processTask(task);
    }

    public static LayerGroup getSticker(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.sticker;
    }

    public static RewardAdLoader fetchAdHelper(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.adHelper;
    }

    public static View getOverlayView(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.overlayView;
    }

    /**
     * Returns the layer it just stored, so a caller can assign it and use the value in one
     * expression. The layer is stored even when it is null.
     */
    public static EditLayer setEditLayer(CutoutEditPage cutoutEditPage, EditLayer editLayer) {
        cutoutEditPage.editLayer = editLayer;
        return editLayer;
    }

    public static RewardAdLoader loadAdHelper(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.adHelper;
    }

    public static void initTabs(CutoutEditPage cutoutEditPage, ImageTaskHelper imageTaskHelper, List list) {
        cutoutEditPage.setupTabs(imageTaskHelper, list);
    }

    public static RewardAdLoader obtainAdHelper(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.adHelper;
    }

    public static RewardAdLoader readAdHelper(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.adHelper;
    }

    /**
     * The four strings are passed on in the same order. Swapping arguments here changes what
     * showHint receives, and the compiler cannot catch it because all four are strings.
     */
    public static void displayHint(CutoutEditPage cutoutEditPage, String str, String str2, String str3, String str4) {
        cutoutEditPage.showHint(str, str2, str3, str4);
    }

    public static RewardAdLoader peekAdHelper(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.adHelper;
    }


    public static Map getParams(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.params;
    }

    public static RewardAdLoader resolveAdHelper(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.adHelper;
    }

    /**
     * Like setEditLayer, this returns the value it stored.
     */
    public static String setLabel(CutoutEditPage cutoutEditPage, String str) {
        cutoutEditPage.label = str;
        return str;
    }

    public static void sendEvent(CutoutEditPage cutoutEditPage, String str, String str2, String str3, String str4, String str5) {
        cutoutEditPage.trackEvent(str, str2, str3, str4, str5);
    }

    /**
     * All seven strings are forwarded in order to trackDetailedEvent. This class does not check
     * them or replace nulls.
     */
    public static void sendDetailedEvent(CutoutEditPage cutoutEditPage, String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        cutoutEditPage.trackDetailedEvent(str, str2, str3, str4, str5, str6, str7);
    }

    public ProgressOverlay getProgressOverlay() {
        return progressOverlay;
    }

    /** Takes away the loading overlay the host showed through getProgressOverlay. */
    public void hideLoading() {
        if (progressOverlay != null) {
            progressOverlay.hide();
        }
    }

    public static ProgressOverlay getProgressOverlay(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.progressOverlay;
    }

    public static DetailRecord getDetail(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.detail;
    }

    public static LayerGroup setSticker(CutoutEditPage cutoutEditPage, LayerGroup sticker) {
        cutoutEditPage.sticker = sticker;
        return sticker;
    }

    public static RewardAdLoader currentAdHelper(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.adHelper;
    }

    public static void closeOverlay(CutoutEditPage cutoutEditPage) {
        cutoutEditPage.releaseOverlay();
    }

    public static RewardAdLoader adHelperFor(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.adHelper;
    }

    public static RewardAdLoader lookupAdHelper(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.adHelper;
    }

    public static RewardAdLoader queryAdHelper(CutoutEditPage cutoutEditPage) {
        return cutoutEditPage.adHelper;
    }

    public static void selectItem(CutoutEditPage cutoutEditPage, CutoutItem cutoutItem) {
        cutoutEditPage.applyItem(cutoutItem);
    }
}
