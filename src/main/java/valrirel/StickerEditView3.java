/*
 * A FrameLayout that inflates a canvas layout and mostly forwards editing calls to the
 * LayerEditView found in it, and through that to its StickerView. It also owns a blur mask view,
 * an unlock panel with a Lottie animation, a guide image and a tip text. It keeps the current
 * background bitmap with a pending flag, and setEditMode turns a numeric mode into a set of lock,
 * icon, zoom and draw-mode flags on the layout. initView runs from the constructor and must have
 * found the child views, because most methods dereference stickerLayout, blurMaskView or
 * lottieView without a null check. New stickers are either appended on top or spliced into the
 * layer list right above the selected group.
 */
package valrirel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevel.cameraaccts.R;

import java.util.List;

import app.core.render.model.data.bean.AppConfig;
import app.editor.adjust.ImageAdjustments;
import app.core.render.model.data.sticker.StickerModel;
import ad.frequency.RewardCountManager;
import app.editor.photo.ui.analytics.EventTracker;
import app.editor.photo.ui.cutout.edit.FadeOutListener;
import app.blend.modes.BlendModeSettings;
import app.editor.photo.ui.cutout.menu.ClickThrottle;
import camera.focus.EdgeState;
import app.edit.layer.EditLayer;
import app.edit.layer.FilterItem;
import com.filter.camera.lite.tricks.FaceManager;
import app.brush.LayerOperationListener;
import app.brush.StickerView;
import app.camera.base.feature.layers.EditableLayer;
import app.drawing.layers.Layer;
import app.cutout.menu.StickerLayerController;
import app.ui.page.model.PageState;
import app.drawing.layers.MaskLayer;
import app.drawing.layers.LayerGroup;
import app.renderer.bean.RendererBean;

public class StickerEditView3 extends FrameLayout {
    /**
     * Inner editing view that receives almost every call here; only a few accessors below check it
     * for null.
     */
    public LayerEditView stickerLayout;

    /**
     * Last value passed to setEditMode, kept even when the switch has no case for it.
     */
    public int editMode;
    public BlurMaskView blurMaskView;
    /**
     * Changes only when blurryPanel exists, so it can stay false while a missing panel is asked to
     * show.
     */
    public boolean blurryVisible;
    public View vipView;
    public View blurryPanel;
    public View rewardView;
    /**
     * Starts true; a non-blur background makes it true again, while initBackground, a blur
     * background and clearBackground make it false.
     */
    public boolean backgroundPending = true;
    /**
     * Read by addStickerToEnd to decide whether a new sticker is centred on the photo.
     */
    public boolean isHair;
    /**
     * The last non-null bitmap given as background, or the drawable fallback that initBackground
     * loads.
     */
    public Bitmap backgroundBitmap;

    public TextView tipText;

    /**
     * This two-argument form is the one the framework calls when inflating the view from XML;
     * initView runs here, so the child references exist before any other method is called.
     */
    public StickerEditView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Static accessors that take the instance; the lottie click listener in initView reads the
     * animation view through getLottieView.
     */
    public static ImageView getGuideImage(StickerEditView3 target) {
        return target.guideImage;
    }

    public static LottieAnimationView getLottieView(StickerEditView3 target) {
        return target.lottieView;
    }

    public static View getBlurryPanel(StickerEditView3 target) {
        return target.blurryPanel;
    }

    /**
     * Loads the drawable resource and returns its bitmap; the cast needs the resource to be a
     * BitmapDrawable, otherwise it throws ClassCastException.
     */
    private Bitmap getTransparentBackground() {
        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.aw5);
        return drawable.getBitmap();
    }

    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    /**
     * Returns null when the layout is missing or has no background bean.
     */
    public ImageAdjustments getBackgroundEditRendererBean() {
        if (stickerLayout == null) {
            return null;
        }

        return stickerLayout.getBackgroundEditRendererBean();
    }

    /**
     * Goes straight through stickerLayout and its sticker view, so it needs initView to have found
     * the layout; several callers below (initBackground, getEdgeState) dereference its result
     * without a check.
     */
    public EdgeState getBackgroundLayerElement() {
        return stickerLayout.getStickerView().getBackgroundLayerElement();
    }

    public BlurMaskView getBlurMaskView() {
        return blurMaskView;
    }

    public boolean getBlurryVisible() {
        return blurryVisible;
    }

    public LayerGroup getCurrentEffectsSticker() {
        return stickerLayout.getCurrentEffectsSticker();
    }

    public List<LayerGroup> getCutoutLayerList() {
        return stickerLayout.getStickerView().getCutoutLayerList();
    }

    /**
     * Unlike the background getter above, this never returns null, because a missing layout gives
     * a new empty ImageAdjustments.
     */
    public ImageAdjustments getEditRendererBean() {
        if (stickerLayout == null) {
            return new ImageAdjustments();
        }

        return stickerLayout.getEditRendererBean();
    }

    /**
     * Null-safe: returns null rather than throwing when the layout is missing;
     * addStickerToSelected relies on that value to find the insert position.
     */
    public LayerGroup getHandingGroupLayer() {
        if (stickerLayout != null) {
            return stickerLayout.getHandingGroupLayer();
        }

        return null;
    }

    public Layer getHandingLayer() {
        if (stickerLayout != null) {
            return stickerLayout.getHandingLayer();
        }

        return null;
    }

    /**
     * Reads the matrix from the sticker view, not from this FrameLayout's own View matrix.
     */
    public Matrix getImageMatrix() {
        return getStickerLayout().getStickerView().getImageMatrix();
    }

    public List<Layer> getLayersList() {
        return stickerLayout.getStickerView().getLayersList();
    }

    public LayerGroup getMainCutoutSticker() {
        return stickerLayout.getStickerView().getMainCutoutSticker();
    }

    public LayerEditView getStickerLayout() {
        return stickerLayout;
    }

    /**
     * Null-safe accessor; isCropping relies on the null case, because instanceof on null is false.
     */
    public StickerView getStickerView() {
        if (stickerLayout == null) {
            return null;
        }

        return stickerLayout.getStickerView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setBackgroundFilterData(FilterItem filterData) {
        stickerLayout.setBackgroundFilterData(filterData);
    }

    public void setBackgroundLayerElement(EdgeState element) {
        stickerLayout.getStickerView().setBackgroundLayerElement(element);
    }

    /**
     * Routes a plain bitmap through the non-blur path, so backgroundPending becomes true and no
     * adjustments bean is passed.
     */
    public void setBitmap(Bitmap bitmap) {
        setBitmapInternal(bitmap, false);
    }

    public void setBlurType(int type) {
        blurMaskView.setBlurType(type);
    }

    /**
     * Nothing happens, not even the flag update, when the layout has no blurry panel; the
     * animation, event log, guide image and tip run only on the show path.
     */
    public void setBlurryVisible(boolean visible) {
        if (blurryPanel != null) {
            blurryPanel.setVisibility(visible ? VISIBLE : GONE);
            if (visible) {
                // Resumes rather than restarts, so a panel that is hidden and shown again
                // continues the animation from where pauseAnimation left it.
                lottieView.resumeAnimation();
                // Logged every time the panel is shown, not just the first time.
                EventTracker.logEvent("template_unlock_guide",
                        null, "video", null, null, "native", 0L, "cutout_sub_page");

                // The guide image is shown once, then fades out
                if (guideImage != null && FaceManager.INSTANCE.isEnabled()) {
                    FaceManager.INSTANCE.reset();
                    guideImage.setVisibility(VISIBLE);
                    // The fade starts 1000 ms after showing and runs for 3000 ms, so the image
                    // goes from full to zero alpha about four seconds after the panel appears.
                    guideImage.postDelayed(() -> {
                        final AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
                        animation.setDuration(3000);
                        animation.setAnimationListener(new FadeOutListener(this));
                        guideImage.startAnimation(animation);
                    }, 1000);
                }
                if (tipText != null) {
                    tipText.setVisibility(VISIBLE);
                    // The text is fetched again on every show, so a changed title appears the next
                    // time the panel opens.
                    tipText.setText(RewardCountManager.INSTANCE.getTitle());
                }
            } else {
                lottieView.pauseAnimation();
            }
            blurryVisible = visible;
        }
    }

    /**
     * The layout gets the flag first; then the canvas itself is given a fully transparent colour
     * (ARGB 0) with a border, or the colour resource without one.
     */
    public void setBorder(boolean isBorder) {
        if (stickerLayout != null) {
            stickerLayout.setBorder(isBorder);
        }

        if (isBorder) {
            this.setBackgroundColor(0x00000000);
        } else {
            this.setBackgroundColor(getResources().getColor(R.color.hl));
        }
    }

    /**
     * Each case sets only some flags, and a flag a case leaves out keeps whatever an earlier mode
     * set. For example, modes 2 and 3 never touch the delete icons and mode 3 neither resets the
     * blur mask nor changes zooming. An unknown value such as 10 is still stored in editMode but
     * changes nothing.
     */
    public void setEditMode(int editMode) {
        this.editMode = editMode;

        switch (editMode) {
            // Mode 0 unlocks both the handled layer and layer editing and enables every icon,
            // zooming and deletion, with the blur mask hidden and reset.
            case 0:
                stickerLayout.setDrawMode(0);

                stickerLayout.setLockedHandlingLayer(false);
                stickerLayout.setLockedLayersEdit(false);

                stickerLayout.setBorder(true);
                stickerLayout.setIcons(true);
                stickerLayout.setDeleteIconEnable(true);
                stickerLayout.setBackgroundDeleteEnable(true);

                blurMaskView.setVisibility(GONE);

                stickerLayout.setZoomable(true);
                blurMaskView.resetState();
                break;

            // Like mode 0, except that the handled layer is locked; layer editing is left as it
            // was.
            case 1:
                stickerLayout.setDrawMode(0);

                stickerLayout.setLockedHandlingLayer(true);
                stickerLayout.setBorder(true);
                stickerLayout.setIcons(true);
                stickerLayout.setDeleteIconEnable(true);
                stickerLayout.setBackgroundDeleteEnable(true);

                blurMaskView.setVisibility(GONE);

                stickerLayout.setZoomable(true);
                blurMaskView.resetState();
                break;

            // Icons and zooming are turned off while the handled layer stays locked.
            case 2:
                stickerLayout.setDrawMode(0);

                stickerLayout.setLockedHandlingLayer(true);
                stickerLayout.setBorder(true);
                stickerLayout.setIcons(false);

                blurMaskView.setVisibility(GONE);

                stickerLayout.setZoomable(false);
                blurMaskView.resetState();
                break;

            // The only mode that shows the blur mask; its state is not reset, so an earlier mask
            // position survives.
            case 3:
                stickerLayout.setDrawMode(0);

                stickerLayout.setLockedHandlingLayer(true);
                stickerLayout.setBorder(true);
                stickerLayout.setIcons(false);

                blurMaskView.setVisibility(VISIBLE);

                // The blur mask follows the aspect ratio of the background image
                if (backgroundBitmap != null) {
                    // The float cast comes before the division: a 1080 wide, 1920 high bitmap
                    // gives 1.777…, whereas integer division would give 1.
                    final float scale = (float)backgroundBitmap.getHeight() / backgroundBitmap.getWidth();
                    // Posted, so the scale is applied on a later turn of the UI thread, after this
                    // visibility change has been handled.
                    blurMaskView.post(()->{
                        blurMaskView.setImageScale(scale);
                    });
                }
                break;

            // Modes 4 and 5 differ only in draw mode (1 or 2) and in mode 5 leaving the delete
            // flags alone; neither changes zooming.
            case 4:
                stickerLayout.setDrawMode(1);

                stickerLayout.setLockedHandlingLayer(true);
                stickerLayout.setBorder(true);
                stickerLayout.setIcons(true);
                stickerLayout.setDeleteIconEnable(true);
                stickerLayout.setBackgroundDeleteEnable(true);

                blurMaskView.setVisibility(GONE);
                blurMaskView.resetState();
                break;

            case 5:
                stickerLayout.setDrawMode(2);

                stickerLayout.setLockedHandlingLayer(true);
                stickerLayout.setBorder(true);
                stickerLayout.setIcons(true);

                blurMaskView.setVisibility(GONE);
                blurMaskView.resetState();
                break;

            // The same flags as mode 0, set in a different order.
            case 6:
                stickerLayout.setDrawMode(0);

                stickerLayout.setLockedHandlingLayer(false);
                stickerLayout.setLockedLayersEdit(false);
                stickerLayout.setBorder(true);
                stickerLayout.setIcons(true);
                stickerLayout.setDeleteIconEnable(true);
                stickerLayout.setBackgroundDeleteEnable(true);

                stickerLayout.setZoomable(true);
                blurMaskView.setVisibility(GONE);
                blurMaskView.resetState();
                break;

            // Icons are shown but both delete options are turned off, so layers can be moved but
            // not removed.
            case 7:
                stickerLayout.setDrawMode(0);

                stickerLayout.setLockedHandlingLayer(false);
                stickerLayout.setBorder(true);
                stickerLayout.setIcons(true);
                stickerLayout.setDeleteIconEnable(false);
                stickerLayout.setBackgroundDeleteEnable(false);

                blurMaskView.setVisibility(GONE);
                blurMaskView.resetState();
                break;

            // The only case that calls setTemplateMode; the template mode it sets stays in place
            // after a later switch to another mode.
            case 9:
                stickerLayout.setTemplateMode(2);
                stickerLayout.setDrawMode(0);

                stickerLayout.setLockedHandlingLayer(false);
                stickerLayout.setBorder(true);
                stickerLayout.setIcons(true);
                stickerLayout.setLockedLayersEdit(false);

                stickerLayout.setDeleteIconEnable(false);
                stickerLayout.setBackgroundDeleteEnable(false);
                blurMaskView.setVisibility(GONE);
                blurMaskView.resetState();
                break;

            // The only mode that locks layer editing, and the only one that hides the border;
            // everything interactive is turned off.
            case 8:
                stickerLayout.setDrawMode(0);

                stickerLayout.setLockedLayersEdit(true);
                stickerLayout.setLockedHandlingLayer(true);
                stickerLayout.setBorder(false);
                stickerLayout.setIcons(false);
                stickerLayout.setDeleteIconEnable(false);
                stickerLayout.setBackgroundDeleteEnable(false);
                blurMaskView.setVisibility(GONE);

                stickerLayout.setZoomable(false);
                blurMaskView.resetState();
                break;

            default:
                break;
        }
    }

    /**
     * Quietly ignored when the layout is missing, which matches the null-safe getters for the same
     * bean.
     */
    public void setEditRendererBean(ImageAdjustments bean) {
        if (stickerLayout == null) {
            return;
        }

        stickerLayout.setEditRendererBean(bean);
    }

    public void setEnableDoubleClickTip(boolean enable) {
        stickerLayout.setEnableDoubleClickTip(enable);
    }

    public void setEraserType(int type) {
        stickerLayout.setEraserType(type);
    }

    public void setIcons(boolean isShow) {
        if (stickerLayout != null) {
            stickerLayout.setIcons(isShow);
        }
    }

    public void setOnMoveListener(BlurMaskView.OnMoveListener moveListener) {
        blurMaskView.setOnMoveListener(moveListener);
    }

    public void setOnStickerOperationListener(LayerOperationListener l) {
        stickerLayout.setLayerOperationListener(l);
    }

    /**
     * A null listener is ignored, so this cannot be used to clear a listener that was set before.
     */
    public void setOnVipClickListener(View.OnClickListener l) {
        if (vipView != null && l != null) {
            vipView.setOnClickListener(l);
        }
    }

    public void setPenSize(int penSize) {
        stickerLayout.setPenSize(penSize);
    }

    public void setRewardClickListener(View.OnClickListener l) {
        if (rewardView != null && l != null) {
            rewardView.setOnClickListener(l);
        }
    }

    public void setZoomable(boolean isSticker) {
        stickerLayout.setZoomable(isSticker);
    }

    public void showDoubleClickTip() {
        stickerLayout.showDoubleClickTip();
    }

    public LottieAnimationView lottieView;
    public ImageView guideImage;

    /**
     * Called once, from the constructor. The inflated layout is attached to this view, and each
     * child is then looked up by id. lottieView and stickerLayout are used without a check, but
     * blurryPanel, rewardView, vipView and guideImage may be absent, and the methods that use them
     * check first.
     */
    public final void initView(Context context, @Nullable AttributeSet attrs) {
        inflate(context, R.layout.xl, this);
        stickerLayout = (LayerEditView) findViewById(R.id.arn);
        blurMaskView = (BlurMaskView) findViewById(R.id.el);
        blurryPanel = findViewById(R.id.iy);
        rewardView = findViewById(R.id.a9a);
        lottieView = (LottieAnimationView) findViewById(R.id.a9u);
        // The assets folder must be set before the animation is loaded so that images referenced
        // by the animation resolve from that folder.
        lottieView.setImageAssetsFolder("anim");
        lottieView.setAnimation(R.raw.g);
        // A tap on the animation calls pauseAnimation() and then hides it.
        lottieView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getLottieView(StickerEditView3.this).pauseAnimation();
                getLottieView(StickerEditView3.this).setVisibility(GONE);
            }
        });
        guideImage = (ImageView)findViewById(R.id.a3w);

        vipView = findViewById(R.id.a97);
        // The VIP entry is always made visible when it exists, whatever the edit mode.
        if (vipView != null) { vipView.setVisibility(VISIBLE); }
        tipText = (TextView) findViewById(R.id.b44);
    }

    public void setPenType(int penType) {
        stickerLayout.setPenType(penType);
    }

    public void bringToFront(LayerGroup sticker) {
        stickerLayout.bringToFront(sticker);
    }

    public void updateLayer(Layer layer) {
        stickerLayout.updateLayer(layer);
    }

    /**
     * Uses the existing background bitmap if there is one and falls back to the drawable only when
     * there is none. The blur flag is passed as true with no bean. The element's apply() runs
     * after the layout has received the bitmap.
     */
    public void initBackground() {
        if (backgroundBitmap == null) {
            backgroundBitmap = getTransparentBackground();
        }

        backgroundPending = false;
        stickerLayout.setBackground(backgroundBitmap, null, true);
        getBackgroundLayerElement().apply();
    }

    public void setActiveLayer(Layer layer) {
        stickerLayout.setActiveLayer(layer);
    }

    public EdgeState getBackgroundTextElement(String text) {
        // Works on a copy, so giving it text leaves the live background element untouched.
        EdgeState clone = stickerLayout.getStickerView().getBackgroundLayerElement().copy();
        clone.text = text;
        return clone;
    }

    /**
     * A null bitmap is ignored and the previous background stays. Otherwise backgroundPending
     * becomes the inverse of isBlur: setBackground(b, bean) leaves it true, setBitmapInternal(b,
     * true) leaves it false.
     */
    public void setBackgroundBitmap(Bitmap bitmap, ImageAdjustments bean, boolean isBlur) {
        if (bitmap == null) {
            return;
        }

        backgroundPending = !isBlur;
        backgroundBitmap = bitmap;
        stickerLayout.setBackground(bitmap, bean, isBlur);
    }

    /**
     * Always passes 1 as the first argument; setHandlingLocked uses the same value when it
     * unlocks.
     */
    public void applyBorder(BorderSticker borderSticker) {
        stickerLayout.applyBorder(1, borderSticker);
    }

    public boolean isEditing() {
        return stickerLayout.isEditing();
    }

    public void hideLayout() {
        stickerLayout.hide();
    }

    public void setBackground(Bitmap bitmap, ImageAdjustments canvasBrulry) {
        setBackgroundBitmap(bitmap, canvasBrulry, false);
    }

    /**
     * Writes content, animation and blurry straight into the live background element rather than a
     * copy, and does not refresh the view afterwards.
     */
    public void applyEditLayer(EditLayer editSticker) {
        if (editSticker == null) return;

        EdgeState state = getStickerView().getBackgroundLayerElement();
        state.content = editSticker.text;
        state.animation = editSticker.animation;
        state.blurry = editSticker.blurry;
    }

    /**
     * Takes the menu's present element (the background for 21101, else the menu's layer) as the
     * applied one that later edits are compared with.
     */
    public void applyEdit(StickerLayerController controller, PageState menu, int mode) {
        if (menu.id == 21101) {
            EdgeState background = getBackgroundLayerElement();
            // Stored as a copy, so later changes to the live element cannot alter this snapshot;
            // with no background element the snapshot becomes null.
            controller.appliedBackground = background == null ? null : background.copy();
            return;
        }
        Layer layer = controller.findLayer(menu);
        if (layer != null && layer.getEdgeState() != null) {
            // Keyed by layer, so applying again replaces the earlier snapshot; a layer without an
            // edge state records nothing.
            controller.appliedEdges.put(layer, layer.getEdgeState().copy());
        }
    }

    public void setClickThrottle(ClickThrottle throttle, RendererBean bean, int duration) {
        stickerLayout.setClickThrottle(throttle, bean, duration);
    }

    public void resetHandling() {
        stickerLayout.resetHandling();
    }

    public boolean isBackgroundInited() {
        return stickerLayout.isBackgroundInited();
    }

    public void setStickerSelected(LayerGroup sticker, boolean isSelected) {
        stickerLayout.setStickerSelected(sticker, isSelected);
    }

    public void removeSticker(LayerGroup sticker) {
        stickerLayout.removeSticker(sticker);
    }

    /**
     * Locking only sets the flag, while unlocking also reapplies the border with the given
     * sticker.
     */
    public void setHandlingLocked(boolean b, BorderSticker borderSticker) {
        stickerLayout.setLockedHandlingLayer(b);
        if (!b) {
            stickerLayout.applyBorder(1, borderSticker);
        }
    }

    public Layer getActiveLayer() {
        return stickerLayout.getStickerView().getSelectedLayer();
    }

    public void clearStickers() {
        stickerLayout.clearStickers();
    }

    /**
     * The eraser result is read before the mode and eraser type are reset to 0 and is then
     * returned unchanged.
     */
    public boolean exitEraser() {
        boolean isEPS = stickerLayout.stopEraser();
        setEditMode(0);
        stickerLayout.setEraserType(0);
        return isEPS;
    }

    /** How the page over this canvas closes its tool panel; null with no such page. */
    public Runnable panelCloser;

    /** A tool panel's apply or cancel closes the panel shown over this canvas. */
    public void closePanel() {
        if (panelCloser != null) {
            panelCloser.run();
        }
    }

    /** Set when the canvas holds a hairstyle layer. */
    public void setIfHairOrNot(boolean isHair) {
        this.isHair = isHair;
    }

    /**
     * False when there is no sticker view or it is not the valrirel subtype; otherwise true for
     * any crop mode other than 0.
     */
    public boolean isCropping() {
        StickerView view = getStickerView();
        return view instanceof valrirel.StickerView && ((valrirel.StickerView) view).cropMode != 0;
    }

    /** Puts the sticker right above the selected group layer and selects it. */
    public void addStickerToSelected(LayerGroup sticker) {
        List<Layer> layers = getLayersList();
        // indexOf gives -1 when the selected group is null or not in the list, so the sticker then
        // goes in at index 0, at the bottom. With the group at index 2, the sticker lands at 3 and
        // everything from 3 up moves one place higher.
        layers.add(layers.indexOf(getHandingGroupLayer()) + 1, sticker);
        setStickerSelected(sticker, true);
        // The list is changed directly, so the view is refreshed here to draw the new order.
        getStickerView().refresh();
    }

    /** Puts the sticker on top of all layers and selects it. */
    public void addStickerToEnd(LayerGroup sticker) {
        // Null unless the sticker view is the valrirel subtype, and in that case no centring is
        // done.
        android.graphics.RectF photo = getStickerView() instanceof valrirel.StickerView
                ? ((valrirel.StickerView) getStickerView()).getDisplayRect() : null;
        // On the hairstyle screen (setIfHairOrNot) a new style goes on the middle of the photo.
        if (isHair && photo != null && sticker.getMatrix().isIdentity()) {
            // Moves the sticker's top-left so that its centre meets the photo's centre: with the
            // photo centred at (540, 960), a 200 by 100 sticker is moved by (440, 910). The
            // identity check leaves stickers that already have a placement where they are.
            sticker.getMatrix().postTranslate(photo.centerX() - sticker.getWidth() / 2f, photo.centerY() - sticker.getHeight() / 2f);
        }
        stickerLayout.addSticker(sticker);
        setStickerSelected(sticker, true);
        getStickerView().refresh();
    }

    /** Puts the sticker on top of all layers, or right above the selected group layer. */
    public void insertSticker(LayerGroup sticker, boolean top) {
        if (top) {
            addStickerToEnd(sticker);
        } else {
            addStickerToSelected(sticker);
        }
    }

    public boolean isBackgroundPending() {
        return backgroundPending;
    }

    public void setBlurMaskState(int type, boolean isInit) {
        blurMaskView.applyBlurType(type, isInit);
    }

    public boolean isCutoutMode() {
        return stickerLayout.isCutout();
    }

    public void setBlendMode(BlendModeSettings settings, RendererBean rendererBean) {
        stickerLayout.setBlendMode(settings, rendererBean);
    }

    /** The menu's blend settings drawn by the sticker view; the menu's page holds no renderer bean. */
    public void applyBlendMode(BlendModeSettings settings, PageState menu) {
        setBlendMode(settings, null);
    }

    /** A filter goes to the background only once the background element is there. */
    public boolean supportsFilter() {
        return getBackgroundLayerElement() != null;
    }

    public void redrawStickers() {
        stickerLayout.redrawStickers();
    }

    /**
     * Counts only layers whose type is 1 and returns the count as text, so an empty list gives
     * "0"; a missing layout gives null.
     */
    public String getLayerCountText() {
        if (stickerLayout == null) return null;

        StickerView stickerView = stickerLayout.getStickerView();
        List<Layer> layers = stickerView.getLayersList();

        int layerCount = 0;
        for (Layer layer : layers) {
            if (layer.getType() == 1) {
                layerCount++;
            }
        }

        return String.valueOf(layerCount);
    }

    public boolean isBlurry() {
        return stickerLayout.isBlurry();
    }

    public void startDoubleClickTip() {
        stickerLayout.setTipMode(true);
        stickerLayout.setEnableDoubleClickTip(true);
    }

    /** onFinish runs once, when the canvas has scaled back to 1. */
    public void setOnFinish(Runnable onFinish) {
        // The comparison is exact, so a scale such as 0.999 does not trigger it. The listener
        // clears itself before calling onFinish, so onFinish runs at most once even if the scale
        // reaches 1 again.
        stickerLayout.getStickerView().setOnScaleChangeListener((scale, focusX, focusY) -> {
            if (scale == 1.0F) {
                stickerLayout.getStickerView().setOnScaleChangeListener(null);
                onFinish.run();
            }
        });
    }

    /** Any layer on the canvas counts as a change. */
    public boolean hasChanges() {
        return !getLayersList().isEmpty();
    }

    /** A template's background picture; its scale type stays with the element. */
    public void setBackgroundImage(Bitmap bitmap, int scaleType) {
        // Takes the non-blur path with no bean, so backgroundPending becomes true.
        setBackgroundBitmap(bitmap, null, false);
    }

    /** No layer stays selected. */
    public void clearSelection() {
        // Sets each layer's selected flag directly and refreshes once, after the loop, rather than
        // once per layer.
        for (Layer layer : getLayersList()) {
            layer.selected = false;
        }
        getStickerView().refresh();
    }

    /** The editable layer with the given id; null when there is none. */
    public EditableLayer findLayer(String id) {
        for (Layer layer : getLayersList()) {
            // The first match wins, and layers without params are skipped; id must not be null
            // because equals is called on it.
            if (layer instanceof EditableLayer && layer.params != null && id.equals(layer.params.id)) {
                return (EditableLayer) layer;
            }
        }
        return null;
    }

    public void reset() {
        stickerLayout.reset();
    }

    /**
     * Unlike reset, this also returns to mode 0 and turns the eraser off; the mode is set before
     * the layout is reset.
     */
    public void resetEditor() {
        setEditMode(0);
        stickerLayout.reset();
        stickerLayout.setEraserType(0);
    }

    public void setLayerActive(Layer layer) {
        stickerLayout.setLayerActive(layer);
    }

    public void setBitmapInternal(Bitmap bitmap, boolean isBlur) {
        setBackgroundBitmap(bitmap, null, isBlur);
    }

    public void applyStickerTransform(Layer layer, StickerModel sticker, float oldScale, RendererBean bean) {
        stickerLayout.setStickerTransform(layer, sticker, oldScale, bean);
    }

    public void refreshStickers() {
        stickerLayout.getStickerView().refresh();
    }

    public void setCurrentSticker(LayerGroup sticker) {
        stickerLayout.setCurrentSticker(sticker);
    }

    public void redrawStickerView() {
        stickerLayout.getStickerView().refreshLayers();
    }

    public void addLayer(Layer layer) {
        stickerLayout.addLayer(layer);
    }

    public void removeLayer(Layer layer) {
        stickerLayout.getStickerView().removeLayer(layer);
    }

    /** Makes the group's element the canvas background. */
    public void putLayer(LayerGroup group) {
        setBackgroundLayerElement(group.getEdgeState());
    }

    public void applyLayerBean(Layer layer, AppConfig bean, RendererBean rendererBean) {
        stickerLayout.applyLayerBean(layer, bean, rendererBean);
    }

    public boolean isSelectModeActive() {
        // False when the layout is missing; otherwise true only when the sticker view reports
        // select mode 2.
        return stickerLayout != null &&
                stickerLayout.getStickerView().getSelectMode() == 2;
    }

    public int indexOfLayer(Layer layer) {
        return stickerLayout.indexOfLayer(layer);
    }

    public void clearLayers() {
        stickerLayout.clearLayers();
    }

    public void resetStickerView() {
        stickerLayout.getStickerView().resetView();
    }

    public boolean isLocked() {
        return stickerLayout.isLocked();
    }

    /** Puts the given mask back on the background as it is. */
    public void setMaskLayer(MaskLayer layer) {
        stickerLayout.getStickerView().setBackgroundLayerMask(layer);
    }

    /** Back to the default background (the transparent one). */
    public void resetBackground() {
        // The bitmap is cleared first, so initBackground loads the drawable fallback instead of
        // reusing the old bitmap.
        backgroundBitmap = null;
        initBackground();
    }

    /** Drops the background bitmap; the next background set replaces it. */
    public void clearBackground() {
        // Changes only the fields here: the layout keeps drawing its current background until
        // another one is set.
        backgroundBitmap = null;
        backgroundPending = false;
    }

    /** A copy of the background element for a layer of the given type ("1", "3"). */
    public EdgeState getEdgeState(String type) {
        // Copies the live background element so that only the copy gets the new type;
        // Integer.parseInt turns "3" into 3 and throws NumberFormatException for text that is not
        // a number.
        EdgeState state = getBackgroundLayerElement().copy();
        state.type = Integer.parseInt(type);
        return state;
    }

    public void setMaskLayer(MaskLayer layer, int pageSize) {
        stickerLayout.applyMask(layer, pageSize);
    }

    public void unlockLayer() {
        stickerLayout.unlock();
    }

    public void setEffectsSticker(LayerGroup sticker) {
        stickerLayout.setEffectsSticker(sticker);
    }

    public void moveSticker(LayerGroup sticker, int direction) {
        stickerLayout.moveSticker(sticker, direction);
    }
}
