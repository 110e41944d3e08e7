package app.cutout.edit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.abc.camera.text.widget.BackgroundedEditText;
import com.airbnb.lottie.LottieAnimationView;
import valrirel.AnimatedHintView;
import valrirel.MessageOverlayView;
import valrirel.ProgressOverlay;
import valrirel.StickerEditView3;

import app.ui.lifecycle.BasePage;
import app.ui.lifecycle.PageContract;
import app.cutout.menu.NavigationHistory;
import app.camera.base.feature.cutout.menu.StickerView;
import app.camera.base.feature.cutout.menu.StickerManager;
import app.camera.base.feature.cutout.record.LayerRecord;
import app.cutout.dialog.CropArea;
import app.ui.contract.IntentFactory;
import app.camera.base.feature.cutout.edit.editor.BackgroundEditor;
import app.template.list.CutoutGuideFragment;
import app.camera.base.feature.stats.EventTracker;
import camera.focus.EdgeState;
import app.camera.order.GlobalFlags;
import app.camera.order.ListenerRegistry;
import app.camera.base.feature.render.data.renderer.EditRendererBean;
import app.vip.base.pay.launcher.IllegalStateFailure;
import app.device.base.ScreenAdapter;

/**
 * Page that edits a cutout's background layers in a sticker editor. Every view field is filled in
 * onViewInflated, so only use them after that runs.
 */
public class CutoutBackgroundPage
        extends AppConfig<IntentFactory>
        implements ListenerRegistry.Listener2 {
    public ImageView previewImage;
    public View dividerView;
    public View shadowView;
    public ImageView ivNext;
    public MessageOverlayView messageOverlay;
    public View anchorView;
    public TextView titleLabel;
    public ProgressOverlay progressOverlay;
    public View overlayView;
    public FrameLayout contentContainer;
    public TextView subtitleText;
    public ImageView ivBack;
    public StickerEditView3 stickerEditView;
    public TextView hintText;
    public View loadingView;
    public AnimatedHintView animatedHint;
    public LottieAnimationView lottieView;
    public View dimView;
    public PageContract currentPage;
    public BackgroundedEditText editText;
    public FrameLayout container;
    public PendingData pendingData;
    public View closeView;
    public String argument;
    public View ivClose;
    public TextView nextText;
    public int initialMode = 1;
    public int vipClicked = 0;
    public Activity activity;
    public StickerView stickerView;
    public NavigationHistory activityRef;
    public StickerManager stickerManager;

    @Override
    public void onViewInflated() {
        this.progressOverlay = rootView.findViewById(com.lanlevel.cameraaccts.R.id.arm);
        this.messageOverlay = rootView.findViewById(com.lanlevel.cameraaccts.R.id.a9h);
        this.lottieView = rootView.findViewById(com.lanlevel.cameraaccts.R.id.a9w);
        this.loadingView = rootView.findViewById(com.lanlevel.cameraaccts.R.id.aur);
        this.dimView = rootView.findViewById(com.lanlevel.cameraaccts.R.id.a94);
        this.ivBack = rootView.findViewById(com.lanlevel.cameraaccts.R.id.b5e);
        this.ivBack.setOnClickListener(clickListener);
        this.ivNext = rootView.findViewById(com.lanlevel.cameraaccts.R.id.ajh);
        this.ivNext.setOnClickListener(clickListener);
        this.dimView.setVisibility(View.INVISIBLE);
        this.stickerEditView = rootView.findViewById(com.lanlevel.cameraaccts.R.id.lm);
        // The result is shown only through runAfterUnlock. The event is tagged "unlock", with a
        // null root when there is no face fusion result.
        this.stickerEditView.setRewardClickListener(v -> {
            EventTracker.batteryInfo("rendering_result_show", faceFusionResultLive != null ? faceFusionResultLive.rootView : null, "unlock");
            runAfterUnlock(() -> showResult());
        });
        this.stickerEditView.setOnVipClickListener(v -> {
            View r3 = rootView;
            // Opens the paywall only while the root view still has a context. vipClicked becomes 1
            // only on this path.
            if (r3 != null && r3.getContext() != null) {
                vipClicked = 1;
                EventTracker.batteryInfo("rendering_result_show", faceFusionResultLive != null ? faceFusionResultLive.rootView : null, "vip");
                IllegalStateFailure.showPaywall(rootView.getContext(), "cutout_cut_page");
            }
        });
        this.editText = rootView.findViewById(com.lanlevel.cameraaccts.R.id.ny);
        // Not focusable, so a tap cannot focus it or bring up the keyboard.
        this.editText.setFocusable(false);
        this.previewImage = rootView.findViewById(com.lanlevel.cameraaccts.R.id.yh);
        this.stickerEditView.initDefaults();
        this.ivClose = rootView.findViewById(com.lanlevel.cameraaccts.R.id.ada);
        this.ivClose.setOnClickListener(clickListener);
        this.stickerEditView.setBorder(true);
        this.stickerEditView.setIcons(true);
        this.container = rootView.findViewById(com.lanlevel.cameraaccts.R.id.adb);
        this.contentContainer = rootView.findViewById(com.lanlevel.cameraaccts.R.id.adc);
        this.anchorView = rootView.findViewById(com.lanlevel.cameraaccts.R.id.a9_);
        this.anchorView.setOnClickListener(clickListener);
        this.animatedHint = rootView.findViewById(com.lanlevel.cameraaccts.R.id.b79);
        this.dividerView = rootView.findViewById(com.lanlevel.cameraaccts.R.id.sn);
        this.shadowView = rootView.findViewById(com.lanlevel.cameraaccts.R.id.rd);
        View subtitleBtn = rootView.findViewById(com.lanlevel.cameraaccts.R.id.ve);
        subtitleBtn.setOnClickListener(clickListener);
        View titleBtn = rootView.findViewById(com.lanlevel.cameraaccts.R.id.vd);
        titleBtn.setOnClickListener(clickListener);
        this.closeView = rootView.findViewById(com.lanlevel.cameraaccts.R.id.a8e);
        this.closeView.setOnClickListener(clickListener);
        this.overlayView = rootView.findViewById(2131361960);
        this.overlayView.setOnClickListener(clickListener);
        this.hintText = rootView.findViewById(com.lanlevel.cameraaccts.R.id.anq);
        this.titleLabel = rootView.findViewById(com.lanlevel.cameraaccts.R.id.ac7);
        this.subtitleText = rootView.findViewById(com.lanlevel.cameraaccts.R.id.ns);
        this.nextText = rootView.findViewById(com.lanlevel.cameraaccts.R.id.axw);
        this.hintText.setOnClickListener(clickListener);
        this.titleLabel.setOnClickListener(clickListener);
        this.subtitleText.setOnClickListener(clickListener);
        this.nextText.setOnClickListener(clickListener);
        // Hidden at start even though it has a click listener, so it responds only after it is
        // shown.
        this.hintText.setVisibility(View.GONE);
        this.stickerEditView.setOnStickerOperationListener(callback);
        // These run after every listener above is set, and the manager and binder attach only
        // after that.
        initViews();
        initStickers();
        refreshPreview();
        this.stickerManager.attach(this.stickerEditView, this.stickerHelper, this.activityRef);
        StickerViewBinder.INSTANCE.bind(this.stickerEditView.getStickerView(), this.activity, this.stickerView, this.faceFusionResultLive);
        View recyclerView = rootView.findViewById(com.lanlevel.cameraaccts.R.id.b6y);
        // Screen adaptation of this view runs only while the global flag is enabled.
        if (GlobalFlags.INSTANCE.isEnabled()) {
            ScreenAdapter.adapt(this.activity, recyclerView);
        }
    }

    /**
     * Only stores the renderer bean and argument. Nothing is redrawn here.
     */
    public void bind(EditRendererBean renderer, String args) {
        this.editRendererBean = renderer;
        this.argument = args;
    }

    public final void showBackgroundPanel() {
        setPanelVisible(true);
    }

    /**
     * The flag and display mode are set on the editor before applyEditor reads it. Only the "next"
     * path disables the mask and switches the editor to edit mode 2.
     */
    public final void applyBackground(boolean isNext) {
        BackgroundEditor renderer = this.stickerView.getEditor();
        renderer.setNext(isNext);
        renderer.setDisplayMode(this.displayMode);
        applyEditor(renderer);
        if (isNext) {
            setMaskEnabled(false);
            this.stickerEditView.setEditMode(2);
        }
    }

    /**
     * Restores the pending snapshot and sticker data first, so the reset below acts on the
     * restored layers. Layers that are not Stickers are left as they are. History is synced last
     * with the final layer list.
     */
    public final void clearLayers() {
        if (this.pendingData != null) {
            this.activityRef.restore(this.pendingData.snapshot);
            applyStickerData(this.pendingData.stickerData);
        }
        for (Layer layer : this.stickerEditView.getLayersList()) {
            if (layer instanceof Sticker) {
                Sticker sticker = (Sticker) layer;
                sticker.refresh();
                StickerSource record = sticker.getSource();
                if (record != null) {
                    record.reset();
                    record.release();
                }
            }
        }
        this.activityRef.sync(this.stickerEditView.getLayersList(), this.stickerHelper);
    }

    /**
     * Adds a type 1 layer with an empty resName. If the crop has no bitmap it returns before
     * anything changes, so nothing is added to the layers or history.
     */
    public final void addBackground(CropArea cropArea, Matrix matrix, boolean z) {
        EdgeState layerParams = new EdgeState();
        layerParams.cropArea = cropArea;
        layerParams.type = 1;
        String resName = "";
        layerParams.resName = resName;
        Bitmap bitmap = cropArea.getBitmap();
        if (bitmap == null) {
            return;
        }
        Sticker sticker = new Sticker(layerParams, bitmap);
        sticker.refresh();
        sticker.setLayerType(1);
        // Looked up before the new sticker is inserted, so this is the slot among the layers that
        // already exist.
        int layerIndex = this.stickerHelper.indexOfType(layerParams.type);
        // With a matrix, the sticker keeps that placement and is flagged by hasMatrix = 1. Without
        // one, addSticker places it and receives the z flag.
        if (matrix != null) {
            sticker.setMatrix(matrix);
            layerParams.hasMatrix = 1;
            this.stickerEditView.insertSticker(sticker);
        } else {
            this.stickerEditView.addSticker(sticker, z);
        }
        BasePage removeListenerIfAny = this.stickerHelper.insertLayer(sticker, layerIndex);
        this.stickerHelper.setMode(sticker, this.initialMode);
        // A history record is pushed and the preview refreshed only when insertLayer returns a
        // page. Rendering below always runs.
        if (removeListenerIfAny != null) {
            LayerRecord info = LayerRecord.of(sticker, removeListenerIfAny.getIndex());
            this.activityRef.push(info);
            refreshPreview();
        }
        uiHandler.render(getRenderer());
    }

    public final TextView getHintText() {
        return this.hintText;
    }

    /**
     * A view can have only one parent, and addView throws IllegalStateException otherwise. So the
     * page's view is detached first by clearing every child of its old parent, not just this view.
     */
    public final void showPage(PageContract page) {
        this.contentContainer.setVisibility(View.VISIBLE);
        this.container.setVisibility(View.GONE);
        View rootView = page.createView(LayoutInflater.from(this.activity));
        ViewParent parent = rootView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeAllViews();
        }
        this.contentContainer.removeAllViews();
        this.contentContainer.addView(rootView);
        attachPage(rootView, page);
        // The previous page is hidden only after the new view is attached, so the container is
        // never left empty.
        if (this.currentPage != null) {
            this.currentPage.onHide();
        }
        this.currentPage = page;
        // Only a CutoutGuideFragment is resumed here and kept in guideFragment. Other pages get no
        // onResume call from this method.
        if (page instanceof CutoutGuideFragment) {
            page.onResume();
            this.guideFragment = (CutoutGuideFragment) page;
        }
    }

}
