package app.studio.core.feature.cutout.edit;

import android.app.Activity;
import android.content.Context;

import bolts.Task;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import app.cutout.dialog.CropArea;
import app.studio.core.feature.cutout.util.EditRecord;
import app.ui.dialog.UnlockDialog;
import app.brush.LayerOperationListener;
import app.studio.core.feature.record.EditHistory;
import camera.focus.EdgeState;
import app.drawing.layers.LayerGroup;
import app.render.core.core.core.engine.RenderScene;
import valrirel.StickerOptions;
import android.widget.FrameLayout;
import app.ui.page.model.PageState;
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
import valrirel.TitleBar;
import app.model.parcel.StreamSpec;
import android.view.LayoutInflater;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.lanlevel.cameraaccts.R;
import app.display.hdr.device.ShareContext;
import app.display.hdr.device.analytics.EventTracker;
import app.ui.camera.feature.edit.contract.CutoutEditHost;
import app.ui.camera.feature.edit.cutout.result.CutoutResult;
import app.ui.camera.feature.project.ProjectState;
import app.ui.camera.feature.resource.data.common.ProjectData;
import valrirel.WatermarkLayer;
import app.ad.flow.nativead.RewardAdLoader;
import app.sdk.core.core.core.task.TaskRunner;
import app.studio.core.feature.cutout.app.CutoutItem;
import app.studio.core.feature.cutout.presenter.PresenterState;
import app.tile.snapshot.ImageTaskHelper;
import app.sdk.page.api.event.callback.PageCallbacks;
import app.camera.core.ui.cutout.edit.CaptureEdits;
import app.camera.core.ui.page.model.renderer.bean.EditRendererBean;
import java.util.function.Consumer;
import app.photo.base.ui.edit.cutout.CutoutPage;
import app.ui.contract.PageCursor;
import app.sdk.vision.segment.engine.task.callback.CutoutListener;
import app.camera.studio.feature.cutout.util.CutoutView;
import app.photo.base.ui.edit.cutout.PreviewView;
import app.photo.base.ui.edit.cutout.TemplateArgs;
import app.photo.base.ui.edit.cutout.TemplateConfig;
import app.photo.base.ui.edit.cutout.TemplateListener;
import app.photo.base.ui.edit.cutout.TemplatePanel;
import app.store.base.base.base.download.DownloadStore;

public class CutoutEditPage extends AppContext<CutoutEditHost> implements EditHistory.Cleanable {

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
    /** The operation of the tool page shown over the canvas (the page itself without one); null with none shown. */
    public Object shownTool;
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
    /** The template the page was opened with, handed on to the done page on save. */
    public CutoutResult templateResult;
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
            CutoutEditActivity.startCutoutPicker(hostActivity, 1011);
        }

        @Override
        public void onLayerActivated(@NonNull Layer layer) {
            // Acts only when no anchor view is shown, or the anchor is the crop area or the last
            // sticker; any other anchor means another panel owns the screen. refreshState uses the
            // same guard, so keep both in step.
            if (getAnchorView(CutoutEditPage.this) != null && getAnchorView(CutoutEditPage.this) != cropViewOf(CutoutEditPage.this) && getAnchorView(CutoutEditPage.this) != lastSticker(CutoutEditPage.this)) {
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
                    TextEditorActivity.Launcher.startBasic(hostActivity, "cutout_edit_page", 1001, new StreamSpec(template.text, 0, false, 0));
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
                        CutoutEditActivity.startCutoutPicker(hostActivity, 1011);
                    }
                    break;
                default:
                    if (layer instanceof LayerGroup && activeLayer(CutoutEditPage.this) == null) {
                        setActiveSticker(CutoutEditPage.this, (LayerGroup) layer);
                        BasePage page = progress(CutoutEditPage.this).createPage();
                        page.setOperation(pendingActionOf(CutoutEditPage.this));
                        bindPage(CutoutEditPage.this, page);
                        // Pending is cleared and edit mode 2 set only after the page is bound with
                        // the pending action.
                        setPending(CutoutEditPage.this, false);
                        stickerEditView.setEditMode(2);
                    }
                    break;
            }
            String key = layerKeyOf(CutoutEditPage.this, layer);
            // Reached for every type, including 8 and cases where the layer was not a LayerGroup, so
            // one double click always gives one report.
            reportSelect(CutoutEditPage.this, "cutout_edit_function", key, "selection", "double_click");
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
                hintViewOf(CutoutEditPage.this).setVisibility(View.GONE);
                return;
            }
            BasePage basePage = controller(CutoutEditPage.this).findPage(layer);
            if (basePage != null && !isCutoutPending(CutoutEditPage.this)) {
                if (layer instanceof LayerGroup) {
                    // The layer's page is made current before the delete record is built from it
                    // and rendered.
                    controller(CutoutEditPage.this).setPage(basePage);
                    EditRecord record = EditRecord.createDelete(appContext(CutoutEditPage.this),
                            controller(CutoutEditPage.this), (LayerGroup) layer, basePage.getIndex());
                    appContext(CutoutEditPage.this).push(record);
                    notifyChanged(CutoutEditPage.this);
                }
            }
            // Runs even when no page was found or the layer is not a LayerGroup, so the listener and
            // report see every delete.
            listenerOf(CutoutEditPage.this).update();
            String key = layerKeyOf(CutoutEditPage.this, layer);
            reportSelect(CutoutEditPage.this, "cutout_edit_function", key, "selection", "delete");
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
                ToastUtils.showToast(hostActivity, text);
                return;
            }
            // A layer without an edge is not cloned and not reported.
            if (layer != null && layer.getEdgeState() != null) {
                EdgeState template = layer.getEdgeState().copy();
                LayerGroup sticker = new LayerGroup(template, layer.getBitmap());
                sticker.blendMode = layer.blendMode;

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
                stickerEditView.getStickerView().addLayer(sticker);
                stickerEditView.getStickerView().setHandlingLayer(sticker);

                BasePage page = controller(CutoutEditPage.this).insertLayer(sticker, index);
                // With no matching page the clone stays on the sticker view but gets no history
                // record; the duplicate is still reported.
                if (page != null) {
                    EditRecord record = EditRecord.createBean(appContext(CutoutEditPage.this), sticker, page.getIndex(), 1);
                    appContext(CutoutEditPage.this).push(record);
                    notifyChanged(CutoutEditPage.this);
                }
                String key = layerKeyOf(CutoutEditPage.this, layer);
                reportSelect(CutoutEditPage.this, "cutout_edit_function", key, "selection", "duplicate");
            }
        }

        @Override
        public void onLayerTransformed(@NonNull Layer layer) {
            String key = layerKeyOf(CutoutEditPage.this, layer);
            reportSelect(CutoutEditPage.this, "cutout_edit_function", key, "selection", "expand");
        }

        @Override
        public void onAllLayersRemoved() {
            clearSelection(CutoutEditPage.this);
        }

        @Override
        public void onLayerMasked(@NonNull Layer layer) {
            markRecut(CutoutEditPage.this, layer);
            String key = layerKeyOf(CutoutEditPage.this, layer);
            reportSelect(CutoutEditPage.this, "cutout_edit_function", key, "selection", "recut");
        }

        @Override
        public void onLayerModeChanged(@NonNull Layer layer) {
            if (layer instanceof LayerGroup) {
                EdgeState template = layer.getEdgeState();
                TextEditorActivity.Launcher.startBasic(hostActivity, "cutout_edit_page", 1001, new StreamSpec(template.text, 0, false, 0));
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
                boolean flip = sticker.flipped;
                EditRecord record = EditRecord.createFlip(appContext(CutoutEditPage.this), sticker, flip, controller(CutoutEditPage.this));
                appContext(CutoutEditPage.this).push(record);
                notifyChanged(CutoutEditPage.this);
            }
            String key = layerKeyOf(CutoutEditPage.this, layer);
            reportSelect(CutoutEditPage.this, "cutout_edit_function", key, "selection", "flip");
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
                unlockDialog.setUnlockListener(v -> showClearWatermark(CutoutEditPage.this, () -> stickerEditView.getStickerView().removeLayer(stickerEditView.getStickerView().getWatermarkLayer())));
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
                                ? layerKeyOf(CutoutEditPage.this, targetLayer) : "forground";
                        BasePage basePage = controller(CutoutEditPage.this).findPage(targetLayer);
                        // Only this branch checks listenerOf for null; cases 0 and 2 call it
                        // directly.
                        if (basePage != null && listenerOf(CutoutEditPage.this) != null) {
                            listenerOf(CutoutEditPage.this).select(basePage.getIndex());
                        }
                    }
                    break;
                case 2:
                    listenerOf(CutoutEditPage.this).select(backgroundOf(CutoutEditPage.this).getIndex());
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
            stickerEditView.getStickerView().setCurrentLayer(targetLayer);
        }

        // Shared by snap release and drag end, so both gestures get the same guard and delayed tip
        // refresh.
        public final void refreshState() {
            if (getAnchorView(CutoutEditPage.this) != null && getAnchorView(CutoutEditPage.this) != cropViewOf(CutoutEditPage.this)
                    && getAnchorView(CutoutEditPage.this) != lastSticker(CutoutEditPage.this)) {
                return;
            }
            // 仅在切图模式且处于特定贴纸模式时，延迟刷新双击提示
            if (cutoutMode
                    && (stickerEditView.editMode == 0
                    || stickerEditView.editMode == 9
                    || stickerEditView.editMode == 6
                    || stickerEditView.editMode == 7)) {
                // Touch is turned off before the delay, and nothing in this listener turns it back
                // on.
                setTouchEnabled(CutoutEditPage.this, false);

                // The stickerView null check inside the callback covers the page having cleared it
                // during the one-second delay.
                stickerEditView.postDelayed(() -> {
                    if (stickerEditView != null) {
                        stickerEditView.setEnableDoubleClickTip(cutoutMode);
                        stickerEditView.getStickerView().refresh();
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

    public static CutoutEditHost getHost(CutoutEditPage page) {
        // Every host accessor in this class returns this same field, so they always agree. None
        // checks page for null, and a null page throws NullPointerException.
        return page.holder;
    }

    public static void callReset(CutoutEditPage page) {
        page.reset();
    }

    public static CutoutEditHost hostOf(CutoutEditPage page) {
        return page.holder;
    }

    public static void invokeShowMessage(CutoutEditPage page,
            String s, String s1, String s2, String s3) {
        // Same as callShowMessage and doShowMessage. All three pass the four strings through
        // unchanged and in order.
        page.report(s, s1, s2, s3);
    }

    public static void callUpdateState(CutoutEditPage page, boolean z,
            int i) {
        page.updateState(z, i);
    }

    public static CutoutEditHost accessHost(CutoutEditPage page) {
        return page.holder;
    }

    public static CutoutEditHost peekHost(CutoutEditPage page) {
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

    public static CutoutEditHost readHost(CutoutEditPage page) {
        return page.holder;
    }

    public static CutoutEditHost fetchHost(CutoutEditPage page) {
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

    public static CutoutEditHost obtainHost(CutoutEditPage page) {
        return page.holder;
    }

    public static RenderScene.Renderer setRenderer(CutoutEditPage page,
            RenderScene.Renderer renderer) {
        // This only swaps the reference. Nothing here stops or releases the previous renderer.
        page.renderer = renderer;
        return renderer;
    }

    public static CutoutEditHost hostRef(CutoutEditPage page) {
        return page.holder;
    }

    public static CutoutEditHost currentHost(CutoutEditPage page) {
        return page.holder;
    }

    public static View contentViewOf(CutoutEditPage page) {
        return page.contentView;
    }

    public static void callShowMessage(CutoutEditPage page, String s,
            String s1, String s2, String s3) {
        page.report(s, s1, s2, s3);
    }

    public static boolean callAttachProgress(CutoutEditPage page,
            ProgressOverlay progressOverlay) {
        return page.attachProgress(progressOverlay);
    }

    public static CutoutEditHost lookupHost(CutoutEditPage page) {
        return page.holder;
    }

    public static String invokeResolveItemId(CutoutEditPage page,
            EditItem item) {
        return page.resolveItemId(item);
    }

    public static CutoutEditHost resolveHost(CutoutEditPage page) {
        return page.holder;
    }

    public static CutoutEditHost queryHost(CutoutEditPage page) {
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
            LayerGroup layer,
            StickerOptions options,
            boolean z) {
        page.applySticker(layer, options, z);
    }

    public static CutoutEditHost retrieveHost(CutoutEditPage page) {
        return page.holder;
    }

    public static CutoutEditHost loadHost(CutoutEditPage page) {
        return page.holder;
    }

    public static void doShowMessage(CutoutEditPage page,
            String s, String s1, String s2, String s3) {
        page.report(s, s1, s2, s3);
    }

    public static CutoutEditHost hostFor(CutoutEditPage page) {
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
        page.report(s, s1, s2, s3);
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
        page.report(s, s1, s2, s3);
    }

    public static void requestConfirmDialog(CutoutEditPage page,
                                            String s, String s1, String s2, String s3) {
        page.report(s, s1, s2, s3);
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
        page.report(s, s1, s2, s3);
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
    public TitleBar titleBar;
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
    public RewardType mode = RewardType.REWARD_NORMAL;
    public String templateKey = "TEMPLATE_CUT_Reward";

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
        cutoutEditPage.report(str, str2, str3, str4);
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
        cutoutEditPage.reportEvent(str, str2, str3, str4, str5);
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
    // ==================== the page itself: made by the cutout screen ====================

    /** The reward a cut template is unlocked with. */
    public enum RewardType {
        REWARD_BLEND,
        REWARD_NORMAL
    }

    public ShareContext statistic;
    public app.download2.sticker.resource.model.AppContext project;
    public boolean fromUserCenter;
    /** The cut page over this page while a picked photo is cut; null otherwise. */
    public app.cutout.dialog.CutoutEditActivity cutPage;
    public FrameLayout cutContainer;
    public RenderScene.Renderer renderer;
    public PresenterState presenterState;
    public ImageTaskHelper taskHelper;
    public List tabs;

    public CutoutEditPage(Activity activity, StickerView stickerMenuView, TemplateDownloader downloader,
            boolean fromUserCenter) {
        this.hostActivity = activity;
        this.stickerMenuView = stickerMenuView;
        this.downloader = downloader;
        this.fromUserCenter = fromUserCenter;
        this.handler = new Handler(android.os.Looper.getMainLooper());
        this.navigationHistory = new NavigationHistory();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cutout_edit_page_38;
    }

    /** Finds the page's views and makes the page the listener of its sticker canvas. */
    @Override
    public void initViews() {
        stickerEditView = rootView.findViewById(R.id.cutout_edit_stickers);
        cutContainer = rootView.findViewById(R.id.cutout_edit_cut_container);
        progressOverlay = rootView.findViewById(R.id.cutout_edit_progress);
        messageOverlay = rootView.findViewById(R.id.cutout_edit_message);
        hintView = rootView.findViewById(R.id.cutout_edit_hint);
        contentView = stickerEditView;
        stickerEditView.setOnStickerOperationListener(layerListener);
        // Edits coming back from the text editor reach this canvas through the relay.
        valrirel.StickerEditRelay.instance.attach(stickerEditView);
        stickerEditView.panelCloser = this::hideToolbar;
        rootView.findViewById(R.id.cutout_edit_save).setOnClickListener(v -> onSaveClick());
        menuTabs = rootView.findViewById(R.id.cutout_edit_menu_tabs);
        menuPage = rootView.findViewById(R.id.cutout_edit_menu_page);
        // The menu's tabs: with no layer selected, the pages of the editor menu's primary entry.
        taskHelper = ImageTaskHelper.create();
        showMenu(null);
    }

    /** The menu entry whose pages the tabs show. */
    public int menuId;

    /**
     * The tabs follow the canvas's selection: a selected layer's own menu (entry 21150 on, by the
     * layer's place in the list), else the background's (the primary entry). A switch closes the
     * page shown.
     */
    public void showMenu(Layer selected) {
        int index = selected instanceof LayerGroup ? controller(this).layers.indexOf(selected) : -1;
        int id = index >= 0 ? 21150 + index : stickerMenuView.getPrimaryItem().id;
        if (id == menuId) {
            return;
        }
        menuId = id;
        List<BasePage> pages = new java.util.ArrayList<>();
        for (PageState state : stickerMenuView.getPages(id)) {
            pages.add(stickerMenuView.getPage(state));
        }
        menuPage.removeAllViews();
        initTabs(this, taskHelper, pages);
    }

    /** The menu whose tabs show: the background's, or the selected layer's (its page works on that layer). */
    public PageState shownMenu() {
        PageState primary = stickerMenuView.getPrimaryItem();
        return menuId == 0 || menuId == primary.id ? primary : new PageState(menuId);
    }

    /** The screen the page reports to; its layer list tells the screen of every change. */
    public void attach(CutoutEditHost host) {
        attach(host, detail);
        this.layerAdapter = new LayerAdapter(host);
        layerAdapter.tabs = this::selectTab;
    }

    public void setStatistic(ShareContext statistic) {
        this.statistic = statistic;
    }

    public void setProject(app.download2.sticker.resource.model.AppContext project) {
        this.project = project;
    }

    /** Whether the canvas shows when the page is shown; a hidden one leaves the message up. */
    public void setVisible(boolean visible) {
        this.showing = visible;
    }

    /** The state the page is opened in, shown with the page. */
    public void setMessage(ProjectState state) {
        this.payload = state;
    }

    public void show() {
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        stickerEditView.setVisibility(showing ? View.VISIBLE : View.INVISIBLE);
        ready = true;
    }

    /** Shows the loading view until hideLoading. */
    public void open() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
        if (progressOverlay != null) {
            progressOverlay.show(false);
        }
    }

    /** Nothing came back from the picker: the page stays as it was. */
    public void retry() {
        retryCount++;
        show();
    }

    /** A finger on the screen hides the double-click hint; lifting it brings the tip back. */
    public void onTouchDown() {
        if (hintView != null && hintView.isShown()) {
            hintView.setVisibility(View.GONE);
        }
    }

    public void onTouchUp() {
        if (stickerEditView != null) {
            stickerEditView.setEnableDoubleClickTip(cutoutMode);
        }
    }

    public boolean isUnlockGuide() {
        return rewardType == RewardType.REWARD_NORMAL && adHelper != null && !adHelper.rewardEarned;
    }

    public boolean isAdShowing() {
        return adHelper != null && adHelper.currentAd != null && !adHelper.dismissed;
    }

    /** Opens a picture to be cut. */
    public void openImage(String path, boolean fromSticker) {
        onPickImage(path, false, 0);
    }

    /** A picture goes through the cut page in the given mode. */
    public void loadPath(String path, int mode) {
        onPickImage(path, false, mode);
    }

    // ---- merged from piece app/studio/ui/editor/cutout/edit/CutoutEditPage.java
    /** The last pick type. */
    public int pickType;
    public String pendingPath;
    public String pendingText;
    public LayerGroup pendingSticker;
    public int mIndex = 0;
    public int nextKind;
    public ReplaceHandler replaceHandler = new ReplaceHandler(this);

    public void onPickImage(String path, boolean back, int type) {
        // Records the last pick type, even for the types that return early.
        pickType = type;
        // Types 5, 7, 10 and 13 are handled before the back flag is read and return early; all
        // other types depend on back.
        switch (type) {
            case 5:
                ReplaceHandler handler = replaceHandler;
                if (handler != null)
                    handler.replace(null, path);
                return;
            case 7:
                showStickerDialog(pendingSticker, path, "");
                return;
            case 10:
                mIndex = 1;
                loadPage(path, type);
                return;
            case 13:
                pendingPath = path;
                CropArea r = new CropArea();
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                // The key and id share one value from Unit.nextId(), which also keys the decoded
                // bitmap in ListUtils.
                r.key = r.id = String.valueOf(app.brush.Unit.nextId());
                r.bitmap = bitmap;
                app.cutout.core.editor.panel.menu.ListUtils.getInstance().putBitmap(r.id, bitmap);
                attachArea(r);
                // Unlike type 3 below, this keeps the path, sets nextKind to 6 and leaves loading
                // in place.
                nextKind = 6;
                showLayer(r);
                return;
        }
        if (back) {
            switch (type) {
                case 0:
                    pendingPath = path;
                    applyPendingImage();
                    break;
                case 1:
                case 2:
                    setPendingText(path);
                    applyPage(type, path);
                    break;
                case 3:
                    CropArea area = new CropArea();
                    Bitmap areaBitmap = BitmapFactory.decodeFile(path);
                    area.key = area.id = String.valueOf(app.brush.Unit.nextId());
                    area.bitmap = areaBitmap;
                    app.cutout.core.editor.panel.menu.ListUtils.getInstance().putBitmap(area.id, areaBitmap);
                    attachArea(area);
                    showLayer(area);
                    dismissLoading();
                    break;
                case 6:
                    setPendingText(path);
                    showStickerDialog(pendingSticker, path, "");
                    break;
                case 8:
                    ImagePickResult.instance.deliver(path);
                    break;
            }
        } else {
            IllegalStateFailure failureInfo = failure;
            int pageType = type;
            // A type 3 pick with a failure present becomes 12. It stays 3 only when failure.type
            // is not 1 and at least one of its layers has edge type 1; a null layer list also
            // gives 12.
            if (failureInfo != null && pageType == 3) {
                pageType = 12;
                if (failureInfo.type != 1) {
                    List<LayerGroup> layers = failureInfo.layers;
                    if (layers != null) {
                        for (LayerGroup item : layers) {
                            if (item.getEdgeState() != null && item.getEdgeState().type == 1) {
                                pageType = 3;
                                break;
                            }
                        }
                    }
                }
            }

            String id = path;
            // With no path, the template layer id is used only when failure.type is 1. If the id
            // is still null, an empty layer is shown and loading dismissed.
            if (id == null) {
                IllegalStateFailure current = failure;
                if (current != null && current.type == 1 && current.layer != null)
                    id = current.layer.id;
            }

            if (id == null) {
                showLayer(null);
                dismissLoading();
                return;
            }
            loadPage(id, pageType);
        }
    }

    /** A picture that is not a cutout yet is cut by the cut page first. */
    public void loadPage(String path, int type) {
        startCut(path, type);
    }

    public void attachArea(CropArea area) {
        cropArea = area;
    }

    /** Puts the area's picture on the canvas as a layer; no area just shows the page. */
    public void showLayer(CropArea area) {
        if (area != null && area.bitmap != null) {
            addCutout(area.bitmap, new Matrix());
        }
        show();
    }

    public void dismissLoading() {
        hideLoading();
    }

    /** The picked picture becomes the canvas's background. */
    public void applyPendingImage() {
        Bitmap bitmap = pendingPath != null ? BitmapFactory.decodeFile(pendingPath) : null;
        if (bitmap != null) {
            stickerEditView.setBitmap(bitmap);
        }
        show();
    }

    public void setPendingText(String text) {
        pendingText = text;
    }

    /** A picked cutout (a sticker) goes onto the canvas as a new layer. */
    public void applyPage(int type, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            addCutout(bitmap, new Matrix());
        }
        show();
    }

    /** The picked picture takes the place of the sticker's, or comes as a new layer without one. */
    public void showStickerDialog(LayerGroup sticker, String path, String text) {
        replaceHandler.replace(sticker, path);
    }

    public void startCut(String path, int mode) {
        cutPage = new app.cutout.dialog.CutoutEditActivity();
        cutPage.attach(cutHost, detail);
        View view = cutPage.createView(LayoutInflater.from(rootView.getContext()));
        cutContainer.removeAllViews();
        cutContainer.addView(view);
        cutContainer.setVisibility(View.VISIBLE);
        cutPage.startCut(path, mode);
    }

    /** What the cut page reports back: its cut goes onto the canvas over the picture. */
    public final app.cutout.core.feature.edit.host.CutoutHost cutHost = new app.cutout.core.feature.edit.host.CutoutHost() {
        @Override
        public void deliver(int code, app.photo.editor.feature.cutout.dialog.BitmapResult result, int mode) {
            if (code != 0 || result == null) {
                return;
            }
            Bitmap original = result.getOriginalBitmap();
            if (original != null && stickerEditView.getBackgroundBitmap() == null) {
                stickerEditView.setBitmap(original);
            }
            Bitmap cut = result.getMaskBitmap();
            if (cut != null) {
                // The cut starts from the photo's matrix and moves by its crop offset times the photo's scale.
                Matrix matrix = new Matrix(stickerEditView.getImageMatrix());
                if (result.cropRect != null) {
                    float[] m = new float[9];
                    matrix.getValues(m);
                    matrix.postTranslate(result.cropRect.left * m[0], result.cropRect.top * m[0]);
                }
                addCutout(cut, matrix);
            }
        }

        @Override
        public void setMode(int mode) {
            editTool = mode;
        }

        @Override
        public void close() {
            closeCutPage();
        }

        /** The cut is on the canvas: the canvas leaves any tool, so a tap on a layer shows its handles. */
        @Override
        public void finish() {
            closeCutPage();
            resetEdit();
            show();
        }
    };

    public void closeCutPage() {
        if (cutPage != null) {
            cutPage.onDestroy();
            cutPage = null;
        }
        cutContainer.removeAllViews();
        cutContainer.setVisibility(View.GONE);
    }

    /** Puts a cutout on the canvas as a new layer and records the step. */
    public LayerGroup addCutout(Bitmap bitmap, Matrix matrix) {
        EdgeState edge = new EdgeState();
        edge.type = 0;
        edge.bitmap = bitmap;
        LayerGroup sticker = new LayerGroup(edge, bitmap);
        sticker.setMatrix(matrix);
        int index = controller(this).indexOfType(edge.type);
        stickerEditView.getStickerView().addLayer(sticker);
        BasePage page = controller(this).insertLayer(sticker, index);
        if (page != null) {
            navigationHistory.push(EditRecord.createBean(navigationHistory, sticker, page.getIndex(), 1));
        }
        selectedSticker = sticker;
        currentSticker = sticker;
        stickerCount++;
        layerChanged = true;
        return sticker;
    }

    /** Loads a cutout picture, from the path or else the project's picture, onto the canvas. */
    public void load(ProjectData project, String path) {
        String file = path != null ? path : (project != null ? project.getImagePath() : null);
        if (file == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file);
        if (bitmap == null) {
            return;
        }
        addCutout(bitmap, new Matrix());
    }

    /**
     * The text editor's result: a new text layer, or the selected layer's picture replaced.
     */
    public void saveResult(Bitmap bitmap, EditLayer editLayer, boolean isNew) {
        this.editLayer = editLayer;
        if (bitmap == null) {
            return;
        }
        if (!isNew && selectedSticker != null) {
            selectedSticker.setBitmap(bitmap);
            layerChanged = true;
        } else {
            LayerGroup sticker = addCutout(bitmap, editLayer != null && editLayer.matrix != null
                    ? new Matrix(editLayer.matrix) : new Matrix());
            sticker.getEdgeState().type = 3;
        }
        stickerEditView.getStickerView().refresh();
    }

    /**
     * A downloaded template or a reopened work reaches the page. A template (mode 2) puts its
     * picture on the canvas, under the photo slot (type 5) it starts: a double tap on the slot
     * opens the picker, the picked photo fills it, and Save opens the done page. A work from the user center (mode 3)
     * goes onto the canvas and the done page is opened for it at once.
     */
    public void saveAndFinish(CutoutResult result, int mode) {
        if (result == null) {
            return;
        }
        templateResult = result;
        ProjectState state = result.result;
        String path = state != null && state.getSource() instanceof String ? (String) state.getSource() : null;
        if (mode == 2) {
            Bitmap bitmap = state != null && state.bitmap != null ? state.bitmap
                    : (path != null ? BitmapFactory.decodeFile(path) : null);
            if (bitmap != null) {
                if (stickerEditView.getBackgroundBitmap() == null) {
                    stickerEditView.setBitmap(bitmap);
                }
                addCutout(bitmap, new Matrix(stickerEditView.getImageMatrix())).getEdgeState().type = 5;
            }
            setVisible(true);
            show();
            return;
        }
        if (state != null && state.bitmap != null) {
            addCutout(state.bitmap, new Matrix());
        }
        saved = true;
        if (holder != null) {
            // The screen opens the done page with the first two values as the picture and its
            // no-watermark copy: the result's picture path is both.
            holder.getIntentFor(path, path, rewardKey, true, result);
        }
    }

    public void releaseOverlay() {
        if (cutPage != null) {
            closeCutPage();
        }
    }

    // ---- the page's own steps the accessors above reach

    /** Reports one step of the page: event, key, where and what. */
    public void report(String event, String key, String where, String what) {
        EventTracker.track(event, key, where, what);
    }

    public void reportEvent(String event, String key, String where, String what, String extra) {
        EventTracker.track(event, key, where, what, extra);
    }

    public void trackDetailedEvent(String s, String s1, String s2, String s3, String s4, String s5, String s6) {
        EventTracker.track(s, s1, s2, s3, s4, s5, s6);
    }

    /** The key a layer is reported under: its edge's key. */
    public String getLayerKey(Layer layer) {
        EdgeState edge = layer != null ? layer.getEdgeState() : null;
        return edge != null ? edge.key : null;
    }

    public String resolveItemId(EditItem item) {
        return item != null ? item.id : null;
    }

    /** Starts or ends an edit with the given tool on the canvas. */
    public void updateState(boolean editing, int tool) {
        isEditing = editing;
        editTool = tool;
        if (editing) {
            stickerEditView.setEditMode(tool);
        }
    }

    // ---- merged from piece app/studio/base/camera/cutout/edit/CutoutEditPage.java (its int
    // pageState is pageStep here: this page's pageState is the menu's PageState)
    public int pageStep = 1;
    public int statusCode;
    public boolean resetReward = true;

    public void reset() {
        pageStep = 7;
        statusCode = 4;
    }

    public void setCropArea(CropArea cropArea) {
        // A null crop area is ignored and the previous one stays.
        if (cropArea != null) {
            this.cropArea = cropArea;
        }
    }

    public void dismiss() {
        setBusy(this, false);
        // INVISIBLE hides the container but keeps its layout space, unlike GONE.
        container.setVisibility(View.INVISIBLE);
    }

    /** Clears what a cut left pending: busy and pending flags and the loading view. */
    public void resetFusionState() {
        busy.set(false);
        pending = false;
        processing = false;
        hideLoading();
    }

    public boolean attachProgress(ProgressOverlay progressOverlay) {
        this.progressOverlay = progressOverlay;
        return progressOverlay != null;
    }

    public void applySticker(LayerGroup layer, StickerOptions options, boolean moveBackground) {
        stickerEditView.getStickerView().addSticker(layer.getBitmap(), true, false, options, moveBackground);
    }

    public void onPoseCheckTap(Layer layer) {
        stickerEditView.getStickerView().setCurrentLayer(layer);
    }

    public void applySceneNode(SceneNode sceneNode, boolean undo) {
        if (sceneNode != null) {
            stickerEditView.setEditMode(sceneNode.type);
        }
    }

    public void updateScale(float scale, int index) {
        Layer layer = index >= 0 && index < controller(this).layers.size() ? controller(this).layers.get(index) : null;
        if (layer != null) {
            stickerEditView.getStickerView().scaleLayer(layer, scale, scale);
        }
    }

    /** An edit is done: the canvas leaves the edit tool. */
    public void onEditFinished() {
        isEditing = false;
        stickerEditView.setEditMode(0);
        layerChanged = true;
    }

    public void updateViews() {
        stickerEditView.getStickerView().refresh();
    }

    public void onItemSelected(int index) {
        selectionIndex = index;
    }

    public void handleTask(TaskRunner.Task task) {
        handler.post(task);
    }

    public void processTask(TaskRunner.Task task) {
        task.run();
    }

    public LinearLayout menuTabs;
    public FrameLayout menuPage;
    /** Whether the background page's template pages were asked for. */
    public boolean templatesAsked;

    /**
     * One tab a page, by its entry's title; a tap selects it through the tab listener. The
     * background page lists the template pages for the template sub-page.
     */
    public void setupTabs(ImageTaskHelper helper, List tabs) {
        this.taskHelper = helper;
        this.tabs = tabs;
        menuTabs.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            BasePage page = (BasePage) tabs.get(i);
            page.setIndex(i);
            if (page instanceof BackgroundPage) {
                backgroundPage = (BackgroundPage) page;
                templateSubPage = new CutoutPage(this);
                backgroundPage.setOperation(templateSubPage);
                backgroundPage.setPages(templateConfig.pages);
            } else if (page instanceof app.template.list.TemplateListFragment) {
                page.setOperation(new app.display.hdr.device.tile.cutout.PageEditTask(this));
            } else if (page instanceof filter.ui.panel.FilterPanelFragment) {
                page.setOperation(new app.cutout.photo.editor.edit.panel.hue.CanvasFilter(controller(this), stickerEditView, shownMenu()));
            } else if (page instanceof app.ui.crop.menu.panel.MaskPanel) {
                page.setOperation(new app.cutout.photo.editor.edit.panel.adjust.CanvasMask(stickerEditView, shownMenu(), stickerMenuView.navigationHistory));
            } else if (page instanceof app.camera.effects.EffectPanelFragment) {
                page.setOperation(new app.cutout.photo.editor.edit.panel.defocus.CanvasBlur(stickerEditView, shownMenu()));
            } else if (page instanceof app.main.editor.page.menu.pager.adapter.StringDecoder) {
                page.setOperation(new app.camera.studio.feature.cutout.edit.CutoutEditorListener(this));
            }
            TextView tab = new TextView(hostActivity);
            tab.setText(page.getState().titleRes);
            tab.setTextColor(0xFFFFFFFF);
            tab.setPadding(24, 24, 24, 24);
            int index = i;
            int id = page.getState().id;
            // The layer menu's Copy, Move Up, Move Down and Save act on the tap; the other tabs show their page.
            tab.setOnClickListener(v -> {
                if (id == 22026) {
                    layerListener.onLayerAdded(stickerEditView.getStickerView().getHandingLayer());
                } else if (id == 22011) {
                    stickerEditView.getStickerView().sendBackward();
                } else if (id == 22012) {
                    stickerEditView.getStickerView().bringForward();
                } else if (id == 22009) {
                    onSaveClick();
                } else if (layerAdapter != null) {
                    listenerOf(this).select(index);
                }
            });
            menuTabs.addView(tab);
        }
    }

    /** Shows the tab's page over the tabs; the background page loads the template pages the first time. */
    public void selectTab(int index) {
        if (tabs == null || index < 0 || index >= tabs.size()) {
            return;
        }
        BasePage page = (BasePage) tabs.get(index);
        if (page == backgroundPage && !templatesAsked) {
            templatesAsked = true;
            loadTemplates();
        }
        menuPage.removeAllViews();
        View view = page.createView(LayoutInflater.from(hostActivity));
        if (view != null) {
            if (view.getParent() != null) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            menuPage.addView(view);
            // The page's cursor closes it (X, tick or Back) by hiding this panel.
            activePanel = view;
            view.setVisibility(View.VISIBLE);
        }
        shownTool = page.getOperation() != null ? page.getOperation() : page;
        setCurrentEdit(page.getOperation() instanceof PageCursor ? (PageCursor) page.getOperation() : null);
        currentTask = page.getOperation() instanceof app.ui.contract.DialogView ? (app.ui.contract.DialogView) page.getOperation() : null;
        for (int i = 0; i < menuTabs.getChildCount(); i++) {
            menuTabs.getChildAt(i).setBackgroundColor(i == index ? 0xFF3F51B5 : 0);
        }
    }

    /**
     * The template server's cutout template pages, in their order; each template's package is
     * downloaded and its picture becomes the page's.
     */
    public void loadTemplates() {
        Task.callInBackground(() -> app.cutout.core.feature.api.model.paging.PageFetcher.instance.fetchResult("0"))
                .continueWith(task -> {
                    if (task.isFaulted() || task.getResult() == null) {
                        templatesAsked = false;
                        android.util.Log.w("CutoutEditPage", "template pages could not be fetched", task.getError());
                        return null;
                    }
                    for (app.page.model.PageNode node : task.getResult().getItems()) {
                        for (app.download2.sticker.resource.model.AppContext template : node.getChildren()) {
                            app.photo.base.ui.template.list.data.model.AppContext page = new app.photo.base.ui.template.list.data.model.AppContext();
                            page.id = template.getId();
                            page.locked = template.getPrice() > 0;
                            templateConfig.pages.add(page);
                            TemplateDownloader templateDownloader = new TemplateDownloader();
                            templateDownloader.setCallback(new TemplateDownloader.BitmapCallback() {
                                @Override public void onUnzip(int progress, int total) { }

                                @Override public void onProgress(int progress) { }

                                @Override public void onSuccess() {
                                    CutoutResult result = templateDownloader.getSticker();
                                    if (result != null && result.result != null) {
                                        page.path = (String) result.result.getSource();
                                        backgroundPage.setPages(templateConfig.pages);
                                    }
                                }

                                @Override public void onError() { }
                            });
                            templateDownloader.downloadTemplate(hostActivity, template);
                        }
                    }
                    backgroundPage.setPages(templateConfig.pages);
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }

    public void applyItem(CutoutItem item) {
        payload = item;
    }

    // ---- reached from the layer listener

    public static void setActiveSticker(CutoutEditPage page, LayerGroup sticker) {
        page.selectedSticker = sticker;
    }

    public static void setEditOp(CutoutEditPage page, boolean editing, int tool) {
        page.updateState(editing, tool);
    }

    public static boolean setCutoutMode(CutoutEditPage page, boolean cutoutMode) {
        page.cutoutMode = cutoutMode;
        return cutoutMode;
    }

    public static EditLayer activeLayer(CutoutEditPage page) {
        return page.editLayer;
    }

    public static StickerView progress(CutoutEditPage page) {
        return page.stickerMenuView;
    }

    public static LayerAdapter listenerOf(CutoutEditPage page) {
        return page.layerAdapter;
    }

    public static BackgroundPage backgroundOf(CutoutEditPage page) {
        return page.backgroundPage;
    }

    public static ProgressOverlay loader(CutoutEditPage page) {
        return page.progressOverlay;
    }

    public static String progressAnchor(CutoutEditPage page) {
        return page.titleText;
    }

    public static View lastSticker(CutoutEditPage page) {
        return page.activePanel;
    }

    public static View cropViewOf(CutoutEditPage page) {
        return page.panelView;
    }

    public static boolean isCutoutPending(CutoutEditPage page) {
        return page.pending;
    }

    public static app.brush.StickerView cutoutSession(CutoutEditPage page) {
        return page.stickerEditView.getStickerView();
    }

    public static AnimatedHintView hintViewOf(CutoutEditPage page) {
        return page.hintView;
    }

    public static NavigationHistory appContext(CutoutEditPage page) {
        return page.navigationHistory;
    }

    public static boolean notifyChanged(CutoutEditPage page) {
        page.layerChanged = true;
        return true;
    }

    public static boolean setTouchEnabled(CutoutEditPage page, boolean enabled) {
        page.stickerEditView.getStickerView().setEditable(enabled);
        return enabled;
    }

    public static boolean setPending(CutoutEditPage page, boolean pending) {
        page.pending = pending;
        return pending;
    }

    public static String pendingActionOf(CutoutEditPage page) {
        return page.pendingAction;
    }

    /** After a selection change: the canvas redrawn and the tabs of the selected layer's menu. */
    public static void refreshMenu(CutoutEditPage page) {
        page.updateViews();
        page.showMenu(page.stickerEditView.getStickerView().getHandingLayer());
    }

    public static void bindPage(CutoutEditPage page, BasePage basePage) {
        controller(page).setPage(basePage);
    }

    public static void markRecut(CutoutEditPage page, Layer layer) {
        layer.dirty = true;
        page.pending = true;
    }

    public static void clearSelection(CutoutEditPage page) {
        page.selectedSticker = null;
    }

    /** The watermark is cleared once the rewarded video has been watched to its end. */
    public static void showClearWatermark(CutoutEditPage page, Runnable clear) {
        if (page.adHelper == null) {
            page.adHelper = new RewardAdLoader();
        }
        page.adHelper.callback = new RewardAdLoader.BaseFragment() {
            @Override public void onAdClosed() {
            }

            @Override public void onAdImpression() {
            }

            @Override public void onAdLoaded() {
            }

            @Override public void onAdReady(sdk.core.flow.ad.AdInstance ad) {
            }

            @Override public void onRewardGranted() {
                clear.run();
            }

            @Override public void onLoadFailed(app.ads.core.TextPair error) {
            }

            @Override public void onError(app.ads.core.TextPair error) {
            }
        };
        page.adHelper.load("cutout_edit_page", page.rewardKey);
    }

    public static void reportSelect(CutoutEditPage page, String event, String key, String where, String what) {
        page.report(event, key, where, what);
    }

    // ---- merged from piece app/camera/base/feature/cutout/edit/CutoutEditPage.java: the save chain
    // (its overlay is messageOverlay here, its activity hostActivity; the progress dialog of the
    // piece's non-save branch is this page's loading view)

    public final void runWithProgress(final boolean save) {

        // Saving shows an inline overlay message. Otherwise the same text appears in the loading view.
        if (save) {
            messageOverlay.showMessage(R.string.saving_in_progress);
        } else {
            String progressText = stickerEditView.getResources().getString(R.string.saving_in_progress);
            progressOverlay.show(true);
            progressOverlay.setMessage(progressText);
        }

        stickerEditView.getStickerView().setHandlingLayer(null);


        // Clearing the handled layer first and copying the matrix keeps later view changes out of
        // the saved state.
        matrix = new Matrix(stickerEditView.getImageMatrix());
        stickerEditView.post(() -> {
            beginSave();

            // The two save steps are chained: the second (false, no delay) starts only after the
            // first (true, 1000 delay) reports its picture.
            runSaveStep(true, image -> {

                runSaveStep(false, result -> {

                    Task.callInBackground(() -> {

                        // This runs in the background and writes both step pictures. The result is
                        // then handed to onTaskResult on the UI thread.
                        String resultFilePath = makeName(image, result);
                        if (failure != null) {
                            setPreview(result, false);
                        }
                        processing = false;
                        return resultFilePath;
                    }).continueWith(task -> {
                        onTaskResult(task, save);
                        return null;
                    }, Task.UI_THREAD_EXECUTOR);

                }, 0);


            }, 1000);
        });


    }

    /** The canvas is busy from here until the saved files are handed on. */
    public final void beginSave() {
        processing = true;
        setBusy(this, true);
    }

    /**
     * Renders the canvas over its photo, with the watermark layer or without it, after the delay
     * (so a finished gesture is drawn), and hands the picture to the step.
     */
    public final void runSaveStep(boolean withWatermark, app.widget.edit.core.edit.GlobalRuleCreator step, long delay) {
        stickerEditView.postDelayed(() -> stickerEditView.getStickerLayout().onSticker(withWatermark, step), delay);
    }

    /**
     * Writes the rendered picture to the gallery and its no-watermark copy to the cache; the copy's
     * path is kept in tempFile, the picture's path is returned.
     */
    public final String makeName(Bitmap image, Bitmap result) {
        String path = saveBitmap(image);
        String copy = app.camera.order.MediaFiles.createCacheImagePath(hostActivity, ".jpg");
        app.bitmap.util.BitmapUtils.saveBitmapToFile(hostActivity, result, copy, 100);
        tempFile = copy;
        if (path == null) {
            throw new IllegalStateException("no picture was saved");
        }
        outputFile = new File(path);
        return path;
    }

    /** A template's page shows the saved picture over its preview. */
    public final void setPreview(Bitmap bitmap, boolean visible) {
        if (previewImage != null) {
            previewImage.post(() -> {
                previewImage.setImageBitmap(bitmap);
                previewImage.setVisibility(visible ? View.VISIBLE : View.GONE);
            });
        }
    }

    // ---- merged from piece app/studio/base/camera/cutout/edit/CutoutEditPage.java: saveBitmap and
    // onTaskResult (its doneView is the result page the host opens)
    public String taskResult;

    /**
     * 保存并通知android系统更新图片列表
     */
    public final String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        String file = app.camera.order.MediaFiles.createImageFile(hostActivity, ".jpg");
        // The file is written at full JPEG quality before the gallery is notified.
        app.bitmap.util.BitmapUtils.saveBitmapToFile(hostActivity, bitmap, file, 100);
        notifyGallery(file);

        File file2 = new File(file);
        app.camera.order.ImageSaver.saveJpeg(file2, hostActivity, bitmap.getWidth(), bitmap.getHeight(), 0, false);

        //发送广播通知系统媒体目录更新
        hostActivity.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, android.net.Uri.fromFile(file2)));
        return file;
    }

    public final void notifyGallery(String file) {
        android.media.MediaScannerConnection.scanFile(hostActivity, new String[]{file}, null, null);
    }

    public final void onTaskResult(Task<String> task, boolean showView) {
        setBusy(this, false);
        messageOverlay.hide();
        // On failure taskResult keeps its earlier value and neither the title bar nor the done or
        // progress view changes.
        if (task.isFaulted()) {
            showFailure();
            return;
        }

        taskResult = task.getResult();
        if (showView) {
            if (titleBar != null) {
                titleBar.setVisibility(View.VISIBLE);
            }
            saved = true;
            if (holder != null) {
                holder.getIntentFor(taskResult, tempFile, rewardKey, true, templateResult);
            }
        } else {
            hideLoading();
        }
    }

    public final void showFailure() {
        hideLoading();
        ToastUtils.show(hostActivity, R.string.cutout_save_failed_38);
    }

    // ---- merged from piece app/studio/main/module/cutout/edit/CutoutEditPage.java: onSaveClick
    // (its mediaInfoDetail is detail here, reportEditAction is trackDetailedEvent)
    public boolean isLocked = false;

    /**
     * Handles the save action: locked content asks for an unlock first.
     */
    public final void onSaveClick() {
        // Repeated taps inside the 2000 ms throttle window return here with no effect.
        if (!app.camera.order.ScanThrottle.allow(2000L)) {
            return;
        }
        // Storage state 2 (nothing writable) stops here, before any unlock check, report or save.
        if (app.camera.order.MediaFiles.getState() == 2) {
            ToastUtils.show(hostActivity, R.string.save_not_supported);
            return;
        }

        if (app.payment.config.RemoteConfig.isCutoutLocked()) {
            if (!app.channel.AppInfo.isVip()) {
                showUnlockDialog(null);
            } else {
                setLocked(false);
            }
        } else {
            setLocked(false);
        }
        // When the unlock dialog was shown above, isLocked was left unchanged, so save_type keeps
        // its earlier value.
        String save_type = isLocked ? "lock" : "free";
        String type = (detail != null ? detail.type : null);

        trackDetailedEvent("cutout_edit_page", detail != null ? detail.sourceId : null, detail != null ? detail.sessionId : null, "save", type, detail != null ? detail.remaining : null, save_type);

        // The edit action and trackSave always run, even right after the unlock dialog opens.
        // content_saved is sent only when detail exists.
        if (detail != null) {
            EventTracker.trackEvent("content_saved", detail.remaining, detail.totalLabel, detail.title, "cutout_sub_page", detail.source, null, "saved");
        }
        trackSave("save");
    }

    /** Saves the canvas; locked says whether it was unlocked first. */
    public final void setLocked(boolean locked) {
        isLocked = locked;
        runWithProgress(true);
    }

    /** The save of locked content is unlocked by the rewarded video, then saved as "lock". */
    public final void showUnlockDialog(Object media) {
        if (hostActivity instanceof AppCompatActivity) {
            UnlockDialog unlockDialog = new UnlockDialog();
            unlockDialog.setUnlockListener(v -> {
                this.rewardKey = "TEMPLATE_SAVE_Reward";
                showClearWatermark(this, () -> setLocked(true));
            });
            unlockDialog.show(((AppCompatActivity) hostActivity).getSupportFragmentManager(), "unLockDialog");
        }
    }

    public final void trackSave(String what) {
        EventTracker.trackClick("cutout_edit_page", what);
    }

    // ---- the layer edit session (app.cutout.edit.PageEditSession, ConfirmTask and the camera's
    // RetryDelay) reaches these

    /** The open layer edit: its task, the layer it edits and the item it was opened from. */
    public String editTaskId;
    public int editLayerId;
    public String editItemId;
    public int editItemIndex;
    /** Set when the edit finishes through a switch's callback instead of submitting itself. */
    public String editCode;
    public String editFunction;
    public PageCallbacks.Page editCallback;
    public final LayerEditTasks editTasks = new LayerEditTasks();
    public final LayerEditPreview editPreview = new LayerEditPreview(this);
    public final LayerEditStore editStore = new LayerEditStore();

    public static LayerEditTasks getController(CutoutEditPage page) {
        return page.editTasks;
    }

    public static LayerEditPreview getPreview(CutoutEditPage page) {
        return page.editPreview;
    }

    public static LayerEditStore getStore(CutoutEditPage page) {
        return page.editStore;
    }

    public static LayerEditStore getLoader(CutoutEditPage page) {
        return page.editStore;
    }

    public static String getTaskId(CutoutEditPage page) {
        return page.editTaskId;
    }

    public static int getLayerId(CutoutEditPage page) {
        return page.editLayerId;
    }

    public static String getItemId(CutoutEditPage page) {
        return page.editItemId;
    }

    public static int getItemIndex(CutoutEditPage page) {
        return page.editItemIndex;
    }

    public static StickerEditView3 getEditor(CutoutEditPage page) {
        return page.stickerEditView;
    }

    public static void resetEditor(CutoutEditPage page) {
        page.stickerEditView.resetEditor();
    }

    public static void setCode(CutoutEditPage page, String code) {
        page.editCode = code;
    }

    public static void setFunction(CutoutEditPage page, String function) {
        page.editFunction = function;
    }

    public static void setCallback(CutoutEditPage page, PageCallbacks.Page callback) {
        page.editCallback = callback;
    }

    /**
     * A locked element is applied only once the user unlocks it through the rewarded video;
     * confirmed hears true then, and false when the dialog is closed.
     */
    public static void confirmAndRun(CutoutEditPage page, EdgeState element, Consumer<Boolean> confirmed) {
        if (!(page.hostActivity instanceof AppCompatActivity)) {
            confirmed.accept(false);
            return;
        }
        UnlockDialog unlockDialog = new UnlockDialog();
        unlockDialog.setUnlockListener(v -> showClearWatermark(page, () -> confirmed.accept(true)));
        unlockDialog.cancelListener = () -> confirmed.accept(false);
        unlockDialog.show(((AppCompatActivity) page.hostActivity).getSupportFragmentManager(), "unLockDialog");
    }

    // ---- the renderer panel's callbacks (app.camera.core.ui.cutout.edit.CaptureController) reach these

    /** The renderers loaded onto the canvas; the open one, when set, takes a pick in place of a new load. */
    public final CaptureEdits captureEdits = new CaptureEdits();
    public EditRendererBean captureTarget;

    public static CaptureEdits getPresenter(CutoutEditPage page) {
        return page.captureEdits;
    }

    public static Context getContext(CutoutEditPage page) {
        return page.hostActivity;
    }

    public static EditRendererBean getTarget(CutoutEditPage page) {
        return page.captureTarget;
    }

    /** The open renderer takes the picked one's name and key and counts as changed. */
    public static void applyEdit(CutoutEditPage page, EditRendererBean target, String name, String key) {
        target.name = name;
        target.key = key;
        target.setDirty(true);
    }

    /** A renderer picked again in the replace modes leaves the canvas list before it loads anew. */
    public void prepareEdit(EditRendererBean renderer) {
        captureEdits.edits.remove(renderer);
    }

    // ---- the cutout tool bar's cursor (app.camera.studio.feature.cutout.edit.CutoutEditorListener) reaches these

    public PageCursor currentEdit;
    public CutoutListener cutoutListener;
    public final CutoutView cutoutView = new CutoutView();
    /** The source shown on the canvas and the mode it came with; the source picked last. */
    public String currentPath;
    public String sourceMode;
    public String selectedPath;

    public Activity getHostActivity() {
        return hostActivity;
    }

    public StickerEditView3 getStickerView() {
        return stickerEditView;
    }

    public CutoutView getCutoutView() {
        return cutoutView;
    }

    public CaptureEdits getLayerManager() {
        return captureEdits;
    }

    public boolean isEditing() {
        return isEditing;
    }

    /** The selected sticker's state, null with none selected. */
    public EdgeState getStickerState() {
        return selectedSticker == null ? null : selectedSticker.getEdgeState();
    }

    public void setCurrentEdit(PageCursor edit) {
        currentEdit = edit;
    }

    /**
     * Back closes the open tool page as its X does (the eraser, which has none, as its Done);
     * false tells the screen it was handled.
     */
    @Override
    public boolean onBackPressed() {
        Object tool = shownTool;
        if (tool == null) {
            return super.onBackPressed();
        }
        if (tool instanceof PageCursor) {
            ((PageCursor) tool).close();
        } else if (tool instanceof app.ui.page.api.Page) {
            ((app.ui.page.api.Page) tool).close();
        } else if (tool instanceof app.camera.editor.photo.panel.presenter.IllegalStateFailure) {
            ((app.camera.editor.photo.panel.presenter.IllegalStateFailure) tool).close();
        } else if (tool instanceof app.ui.contract.EditView) {
            ((app.ui.contract.EditView) tool).close();
        } else if (tool instanceof app.ui.contract.Renderer) {
            ((app.ui.contract.Renderer<?>) tool).close();
        } else if (tool instanceof app.cutout.photo.editor.edit.panel.blend.BlendPanel) {
            stickerEditView.exitEraser();
        }
        hideToolbar();
        return false;
    }

    public void setCutoutListener(CutoutListener listener) {
        cutoutListener = listener;
    }

    public void setLoading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /** The overlay over the canvas takes the given alpha; flags 0 hides it. */
    public void updateOverlay(float alpha, int flags) {
        if (overlayView != null) {
            overlayView.setAlpha(alpha);
            overlayView.setVisibility(flags == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Closes the tool page shown over the canvas: its panel hides, no tab is lit or shown again on a
     * layer change, and Back leaves the editor again.
     */
    public void hideToolbar() {
        if (activePanel != null) {
            activePanel.setVisibility(View.GONE);
        }
        shownTool = null;
        currentEdit = null;
        currentTask = null;
        if (layerAdapter != null) {
            layerAdapter.selectedId = -1;
        }
        for (int i = 0; menuTabs != null && i < menuTabs.getChildCount(); i++) {
            menuTabs.getChildAt(i).setBackgroundColor(0);
        }
    }

    public void setSourceName(String path) {
        currentPath = path;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public void setSourcePath(String mode) {
        sourceMode = mode;
    }

    public void selectLayer(app.camera.studio.feature.resource.data.model.context.AppContext context) {
        selectedPath = context.getPath();
    }

    public void markSelected(String path) {
        selectedPath = path;
    }

    /** The layer made from the applied background becomes the page's edit layer. */
    public void applyConfig(EditLayer layer) {
        editLayer = layer;
    }

    // ---- the photo template sub-page (app/photo/base/ui/edit/cutout): its task, pages and panel

    public CutoutPage templateSubPage;
    public DownloadStore.ThirdPartyLibrary attemptPage;
    public TemplateArgs templateArgs;
    public final TemplateConfig templateConfig = new TemplateConfig();
    public TemplatePanel templatePanel;
    public final PreviewView previewView = new PreviewView();
    public TemplateListener templateListener;
    public boolean addVisible;
    public boolean templateEnabled = true;
    public String templateId;
    public String templateSource;

    public static void setAttemptPage(CutoutEditPage page, DownloadStore.ThirdPartyLibrary task) {
        page.attemptPage = task;
    }

    public static void setStep(CutoutEditPage page, int step) {
        page.pageStep = step;
    }

    public static TemplateArgs getArgs(CutoutEditPage page) {
        return page.templateArgs;
    }

    public static PreviewView getPreviewView(CutoutEditPage page) {
        return page.previewView;
    }

    /** The edit layer the template sub-page previews; its id names the preview. */
    public static EditLayer getPageModel(CutoutEditPage page) {
        return page.editLayer;
    }

    public static TemplateConfig getConfig(CutoutEditPage page) {
        return page.templateConfig;
    }

    /** The canvas whose layers the template list shows over. */
    public static StickerEditView3 getLayerSource(CutoutEditPage page) {
        return page.stickerEditView;
    }

    public static CutoutPage hasCutoutPage(CutoutEditPage page) {
        return page.templateSubPage;
    }

    public static CutoutPage getCutoutPage(CutoutEditPage page) {
        return page.templateSubPage;
    }

    public static CutoutPage hasTemplate(CutoutEditPage page) {
        return page.templateSubPage;
    }

    public static CutoutPage getTemplate(CutoutEditPage page) {
        return page.templateSubPage;
    }

    public static DetailRecord hasSession(CutoutEditPage page) {
        return page.detailRecord;
    }

    public static DetailRecord getSession(CutoutEditPage page) {
        return page.detailRecord;
    }

    public static CutoutPage hasAttemptHolder(CutoutEditPage page) {
        return page.templateSubPage;
    }

    public static CutoutPage getAttemptHolder(CutoutEditPage page) {
        return page.templateSubPage;
    }

    public static void reload(CutoutEditPage page) {
        page.show();
    }

    public static void setAddVisible(CutoutEditPage page, boolean visible) {
        page.addVisible = visible;
    }

    /** A person is added by picking a picture to cut out, as a layer's pick does. */
    public static void showAddDialog(CutoutEditPage page) {
        CutoutEditActivity.startCutoutPicker(page.hostActivity, 1011);
    }

    public static void logAction(CutoutEditPage page, String action) {
        EventTracker.trackClick("cutout_sub_page", action);
    }

    public static TemplateListener getListener(CutoutEditPage page) {
        return page.templateListener;
    }

    public static boolean isCutout(CutoutEditPage page) {
        return page.cutoutMode;
    }

    /** The template page's picture becomes the canvas's background; done tells whether it could be read. */
    public static void applyPage(CutoutEditPage page, app.photo.base.ui.template.list.data.model.AppContext item,
                                 Consumer<Boolean> done) {
        Bitmap bitmap = item.path != null ? BitmapFactory.decodeFile(item.path) : null;
        if (bitmap != null) {
            page.stickerEditView.setBitmap(bitmap);
        }
        done.accept(bitmap != null);
    }

    public static void setEnabled(CutoutEditPage page, boolean enabled) {
        page.templateEnabled = enabled;
    }

    public static TemplatePanel getPagePanel(CutoutEditPage page) {
        return page.templatePanel;
    }

    public static boolean isPanelVisible(CutoutEditPage page) {
        return page.templatePanel != null && page.templatePanel.visible;
    }

    public static void setTemplateId(CutoutEditPage page, String id) {
        page.templateId = id;
    }

    public static void setSource(CutoutEditPage page, String source) {
        page.templateSource = source;
    }

    public static void setRewardKey(CutoutEditPage page, String key) {
        page.rewardKey = key;
    }

    /** The task runs once the rewarded video has been watched, as the watermark's clearing does. */
    public static void requestAd(CutoutEditPage page, DownloadStore.ThirdPartyLibrary task) {
        showClearWatermark(page, task::execute);
    }

    // ---- the template switch task (app.display.hdr.device.tile.cutout.PageEditTask) reaches these

    /** The template switch: its snapshots, the edit state and the template shown now (its layers are with getLayerManager). */
    public final TemplateController templateController = new TemplateController();
    public final TemplateEditState templateEditState = new TemplateEditState();
    public TemplateSelection currentTemplate;
    public SaveInfo saveInfo;
    /** 2 while the page saves a template. */
    public int saveState;
    public boolean templateLoading;
    public app.display.hdr.device.sticker.StickerHelper templateStickers = new app.display.hdr.device.sticker.StickerHelper();
    public app.display.hdr.device.tile.snapshot.PageSnapshot pendingUpdate;
    /** The template task open on the page; null when none is. */
    public app.ui.contract.DialogView currentTask;
    public String preparedCutout;
    public app.template.list.IllegalStateFailure templateFailure;
    public int templateFailureCode;

    public TemplateController getController() {
        return templateController;
    }

    public StickerEditView3 getEditor() {
        return stickerEditView;
    }

    public CutoutEditHost getHost() {
        return getHost(this);
    }

    public void finishEdit() {
        finishEdit(this);
    }

    public TemplateEditState getEditState() {
        return templateEditState;
    }

    public TemplateSelection getCurrentTemplate() {
        return currentTemplate;
    }

    public SaveInfo getSaveInfo() {
        return saveInfo;
    }

    public int getSaveState() {
        return saveState;
    }

    public boolean isLoading() {
        return templateLoading;
    }

    public void setLoadingState(boolean loading) {
        templateLoading = loading;
    }

    public void setStickerHelper(app.display.hdr.device.sticker.StickerHelper helper) {
        templateStickers = helper;
    }

    public void setPendingUpdate(app.display.hdr.device.tile.snapshot.PageSnapshot update) {
        pendingUpdate = update;
    }

    public TemplateTasks getTaskRunner() {
        return new TemplateTasks(handler);
    }

    /** A template task that ends (null) closes its page. */
    public void setCurrentTask(app.ui.contract.DialogView task) {
        currentTask = task;
        if (task == null) {
            hideToolbar();
        }
    }

    public void setDirtyFlag(boolean dirty) {
        this.dirty = dirty;
    }

    /** The editor's background mask. */
    public app.drawing.layers.Layer getMaskHolder() {
        return stickerEditView.getStickerView().getBackgroundLayerMask();
    }

    public void hideProgress() {
        if (progressOverlay != null) {
            progressOverlay.hide();
        }
    }

    public void refreshUi() {
        if (stickerEditView != null) {
            stickerEditView.redrawStickers();
        }
    }

    public void resetEdit() {
        resetEditor(this);
    }

    /** The template shown is given up without committing it. */
    public void discardEdits() {
        currentTemplate = null;
        templateController.setDraftSnapshot(null);
    }

    public void copyLayers(List<app.display.hdr.device.tile.snapshot.EventTracker> layers) {
        templateController.layers = new java.util.ArrayList<>(layers);
    }

    /** Puts back the background mask and layer snapshots taken when the task started. */
    public void loadFonts(ImageTaskHelper mask, List<app.display.hdr.device.tile.snapshot.EventTracker> layers) {
        templateController.maskParams = mask;
        templateController.layers = layers;
    }

    public void handleFailure(app.template.list.IllegalStateFailure failure, int code) {
        templateFailure = failure;
        templateFailureCode = code;
    }

    public void prepareCutout(String templateId) {
        preparedCutout = templateId;
    }

    public void setTempName(String name) {
        tempFile = name;
    }

    /** Asks the user to unlock (as confirmAndRun does); the listener hears when they did. */
    public void showConfirm(app.base.hdr.hdr.hdr.listener.api.ConfirmListener listener) {
        confirmAndRun(this, null, confirmed -> {
            if (confirmed) {
                listener.onConfirm();
            }
        });
    }

    /**
     * Shows the template unless the page is busy: its package is fetched, its picture goes behind
     * the page's layers, and the layers it shows over are its snapshots. done hears whether it
     * switched; a later choice wins.
     */
    public void requestSwitch(app.common.base.module.material.model.template.entity.Template template,
                              Consumer<Boolean> done) {
        if (busy.get()) {
            done.accept(false);
            return;
        }
        TemplateSelection selection = new TemplateSelection(template);
        currentTemplate = selection;
        setLoadingState(true);
        TemplateDownloader templateDownloader = new TemplateDownloader();
        templateDownloader.setCallback(new TemplateDownloader.BitmapCallback() {
            @Override public void onUnzip(int progress, int total) { }

            @Override public void onProgress(int progress) { }

            @Override public void onSuccess() {
                CutoutResult result = templateDownloader.getSticker();
                Bitmap bitmap = result != null && result.result != null
                        ? BitmapFactory.decodeFile((String) result.result.getSource()) : null;
                if (currentTemplate != selection || bitmap == null) {
                    onError();
                    return;
                }
                setLoadingState(false);
                stickerEditView.setBitmap(bitmap);
                for (app.drawing.layers.Layer layer : stickerEditView.getLayersList()) {
                    selection.layers.add(app.display.hdr.device.tile.snapshot.EventTracker.create(layer,
                            captureEdits.getBounds(layer).getBounds()));
                }
                refreshUi();
                done.accept(true);
            }

            @Override public void onError() {
                if (currentTemplate == selection) {
                    setLoadingState(false);
                }
                done.accept(false);
            }
        });
        templateDownloader.downloadTemplate(hostActivity, new app.download2.sticker.resource.model.AppContext(
                template.getResourceId(), 0, "", 0, "", template.getName(), "",
                template.templateUrl == null ? "" : template.templateUrl,
                "", false, "", app.download2.sticker.resource.model.Layer.NORMAL, 0, 1, null));
    }
}
