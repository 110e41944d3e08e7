/*
 * Declares the operations a layered sticker-editing canvas offers on top of StickerContainer.
 * Callers add, order, select, transform, filter and remove Layer objects and LayerGroup stickers
 * through it. It also covers the background photo and its ImageAdjustments, mask layers, pen and
 * eraser tools, clipping and touch tests. Several setters are declared to return StickerView, so
 * calls can be chained on the result. Layer operations are reported to the LayerOperationListener
 * set through setLayerOperationListener.
 */
package app.brush;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.editor.adjust.ImageAdjustments;
import app.drawing.layers.Layer;
import app.drawing.layers.LayerGroup;
import app.drawing.layers.MaskLayer;
import camera.focus.EdgeState;
import app.edit.layer.FilterItem;
import app.filter.camera.ui.gesture.OnOffsetListener;
import app.filter.camera.ui.gesture.OnScaleListener;
import app.filter.camera.ui.gesture.OnTapListener;
import valrirel.BorderSticker;
import valrirel.StickerOptions;
import app.core.render.model.data.bean.AppConfig;
import app.core.render.model.data.sticker.StickerModel;
import app.editor.photo.ui.cutout.menu.ClickThrottle;
import app.renderer.bean.RendererBean;
import app.blend.modes.BlendModeSettings;

public interface StickerView extends StickerContainer {
    /**
     * Declared to return StickerView, as are setLayerMode, setMovable, setLayerVisible,
     * setLayerAlpha and both addLayer forms, so these calls can be chained.
     */
    StickerView setEditable(boolean editable);
    StickerView setLayerMode(@NonNull Layer layer, int mode);
    void resetClip();
    void setOnViewDragListener(OnOffsetListener onOffsetListener);
    void refreshScaleType();
    void setOnScaleChangeListener(OnScaleListener onScaleListener);
    void setEnableSingleClickTip(boolean b);
    void setWatermarkClickEnable(boolean b);
    Layer getHandingGroupLayer();
    List<LayerGroup> getCutoutLayerList();
    /**
     * Paired with setBackgroundLayerElement; both use the same EdgeState type, so a value read
     * here can be passed back unchanged.
     */
    EdgeState getBackgroundLayerElement();
    void setBackgroundLayerElement(EdgeState e);
    void setTransparentBackgroundResId(int r);
    void setTransparentBackground(boolean t);
    ImageAdjustments getBackgroundEditRendererBean();
    void setBackgroundEditRendererBean(ImageAdjustments b);
    void setViewVisibility(int v);
    void setApplyTemplateFlag(boolean f);
    void setEnableDoubleClickTip(boolean b);
    /**
     * The getter is declared as the wider Layer, while setBackgroundLayerMask takes a MaskLayer,
     * so a caller reading the mask back must cast it to use MaskLayer members.
     */
    Layer getBackgroundLayerMask();
    void setBackgroundLayerMask(MaskLayer b);
    void setBgImageBitmap(Bitmap b);
    void setPenType(int p);
    void setEraserType(int e);
    void setPenSize(int penSize);
    void setDeleteIconEnable(boolean enable);
    void setZoomable(boolean val);
    void refresh();
    /** Every layer becomes selected. */
    void selectAll();
    void setBackgroundDeleteEnable(boolean deleteEnable);
    void setOperationIconTurnDownEnable(boolean enable);
    void setIcons(boolean enable);
    void resetState();
    void setBackgroundLayerSelectEnable(boolean selectEnable);
    StickerView setMovable(boolean movable);
    boolean getTransparentBackground();
    void setBackgroundFilterData(FilterItem e);
    int getImageAlphaVal();
    /**
     * The parameters run left, bottom, right, top, not in the left, top, right, bottom order of
     * android.graphics.Rect, so arguments taken from a Rect must be reordered.
     */
    void setStickerClipRect(int left, int bottom, int right, int top);
    void setLockedHandlingLayer(boolean b);
    boolean isAnimating();
    void clearLayers();
    LayerGroup getMainCutoutSticker();
    void invalidateLayers();
    void removeCurrentLayer(Layer layer);
    Layer getSelectedLayer();
    StickerView setLayerVisible(@NonNull Layer layer, boolean visible);
    /**
     * Places the layer at point (px, py) and gives it the width and height, all as floats.
     */
    void transformLayer(Layer layer, float px, float py, float width, float height);
    void clearCurrentLayer();
    void setCurrentLayer(Layer layer);
    ColorFilter getColorFilter();
    boolean removeLayer(Layer layer);
    void undo();
    boolean isEditing();

    int getStickerCount();
    Layer getHandingLayer();
    /**
     * Takes the layer to move explicitly, whereas bringForward and sendBackward act on the current
     * layer.
     */
    void bringLayerForward(Layer guideLayer);
    ImageAdjustments getEditRendererBean();

    void resetView();

    void setDrawMode(int mode);

    void setBorder(boolean b);

    void setScaleType(ImageView.ScaleType scaleType);

    Matrix getImageMatrix();

    /**
     * Returns the clip as a Rect, in Rect's own left, top, right, bottom fields.
     */
    Rect getStickerClipRect();

    Layer getWatermarkLayer();

    void setEditRendererBean(ImageAdjustments bean);

    float getScale();

    /**
     * Takes both an int process and a float value for the one layer.
     */
    StickerView setLayerAlpha(@NonNull Layer layer, int process, float value);

    /**
     * The single-argument form of addLayer; the two-argument overload chooses between placing the
     * layer above the background and placing it on top.
     */
    StickerView addLayer(@NonNull Layer layer);
    /** With flag set, the layer goes just above the background layer; otherwise on top. */
    StickerView addLayer(@NonNull Layer layer, boolean flag);

    StickerView setLayerOperationListener(@Nullable LayerOperationListener listener);

    List<Layer> getLayersList();

    void setLayerSelected(Layer layer);

    int getSelectMode();

    /**
     * Touch coordinates are ints here, unlike the float positions used by transformLayer and
     * scaleLayer.
     */
    boolean containsPoint(int touchX, int touchY, int padding, int offset);

    /**
     * The canvas view's own touch handling; true when the event was consumed.
     */
    boolean onTouchEvent(@NonNull MotionEvent motionEvent);

    int dirty(Layer layer);

    void finishDrawing();

    LayerGroup getCurrentEffectsSticker();

    void faceFusionResultLive(float gmin, OnTapListener onTapListener);

    boolean isVisible(Layer layer);

    void release();

    boolean hasContent();

    void clearHandling();

    boolean isTouching();

    void resetSelection();

    void scaleLayer(Layer layer, float v, float v1);

    void setTemplateMode(int mode);

    boolean isFlipped();

    void refreshLayers();

    /**
     * One of two mask factories: this one builds from a cutout group and a background bitmap,
     * while createMaskLayer builds from a single bitmap.
     */
    MaskLayer createMask(LayerGroup cutoutSticker, Bitmap bgImageBitmap);

    void setHandlingLayer(@NonNull Layer layer);

    /**
     * Builds a sticker from the bitmap and options and returns it as a LayerGroup. The three
     * booleans decide whether the sticker may rotate, whether the background may rotate and
     * whether the background may move.
     */
    LayerGroup addSticker(Bitmap bgImageBitmap, boolean rotateStickerEnable, boolean rotateBackground, StickerOptions sticker, boolean backgroundCouldMove);

    void updateView();

    void setShowGrid(boolean b);

    MaskLayer createMaskLayer(Bitmap resource);

    boolean isLayerDeletable(@Nullable Layer layer);

    /**
     * The listener told about layer operations (the sticker touch handlers' group listener is
     * StickerContainer.getLayerOperationListener).
     */
    LayerOperationListener getOperationListener();

    void onLayerDragged(Layer layer);

    /**
     * sendToBack and moveLayerToBack share the same signature; both take the layer to move.
     */
    void sendToBack(Layer layer);

    void moveLayerToBack(Layer layer);

    void clearSelection();

    void setBringToFrontCurrentSticker(Layer layer);

    boolean isReady();

    boolean isChanged();

    void setCurrentEffectsSticker(LayerGroup sticker);

    void updateLayer(Layer layer);

    /**
     * Puts the border around the current sticker; type 1 is the frame drawn along its edges.
     */
    void applyBorder(int type, BorderSticker borderSticker);

    void applyLayerBean(Layer layer, AppConfig bean, RendererBean rendererBean);

    /**
     * Applies the mask together with an int page size.
     */
    void applyMask(MaskLayer mask, int pageSize);

    /**
     * Moves the given sticker group by an int direction code.
     */
    void moveSticker(LayerGroup sticker, int direction);

    /**
     * The photo under the stickers with its render settings; a blurred one is drawn as is.
     */
    void setBackground(Bitmap bitmap, ImageAdjustments bean, boolean isBlur);

    void setBlendMode(BlendModeSettings settings, RendererBean rendererBean);

    void setClickThrottle(ClickThrottle throttle, RendererBean bean, int duration);

    /**
     * The oldScale argument gives the scale before this change, so the new transform can be
     * related to it.
     */
    void setStickerTransform(Layer layer, StickerModel sticker, float oldScale, RendererBean bean);

    void setTipMode(boolean tipMode);

    void showDoubleClickTip();

    /**
     * Ends erasing; true when something was erased.
     */
    boolean stopEraser();

    void unlock();

    boolean isLocked();

    boolean isBlurry();

    boolean isCutout();

    boolean isBackgroundInited();

    void clearStickers();

    void setAutoSelectEnable(boolean enable);

    int getLayerIndex(Layer layer);

    /**
     * Moves the current layer one place up.
     */
    void bringForward();

    /**
     * Moves the current layer one place the other way.
     */
    void sendBackward();

    void setLayerEditEnable(boolean enable);

    /**
     * FilterParams is written with its full package name because it is not among this file's
     * imports.
     */
    void setFilter(Layer layer, FilterItem filter, float strength, app.effect.model.FilterParams params);

    /**
     * Draws the sticker again with its current filter.
     */
    void updateSticker(LayerGroup sticker);

    /**
     * The photo under the stickers; notifyLayoutChange tells the layer listeners the layout changed.
     */
    void setImageBitmap(Bitmap bitmap, boolean notifyLayoutChange);
}
