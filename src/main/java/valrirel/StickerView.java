/*
 * An image view that shows a photo placed by an ImageAttacher and edits a stack of Layer objects
 * drawn over it, one of which can be selected and given a frame, corner controls, snap guides and
 * matrix transforms. onTouchEvent counts pointers, feeds the GestureDetector, then hands the event
 * to the attacher when no layer is selected outside select mode 1, or else to processTouch, which
 * starts a gesture in handleTouchEvent, moves the layer in performTransform and ends in
 * handleTapUp. Each move rebuilds touchMatrix from savedMatrix, applies snaps and writes the
 * result into the selected layer. In eraser mode the gesture listener grows PaintConfig strokes
 * into an undoable history kept in buttons and historyIndex.
 */
package valrirel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import app.editor.core.photo.attach.ImageAttacher;
import app.brush.PaintConfig;
import app.brush.StickerCallback;
import app.brush.StickerContainer;
import app.editor.photo.drawing.sticker.touch.EventTracker;
import app.drawing.layers.LayerGroup;
import app.drawing.layers.Layer;
import app.edit.layer.FilterItem;
import app.drawing.layers.LayerTransform;
import app.drawing.layers.MaskLayer;
import app.drawing.layers.TouchableDrawable;
import android.graphics.Region;
import android.view.MotionEvent;
import androidx.annotation.Nullable;
import camera.focus.EdgeState;
import app.editor.core.sticker.layer.LayerOperationListener;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import com.lanlevel.cameraaccts.R;
import java.util.Arrays;
import app.layer.touch.LayerGroupTouchHandler;
import app.filter.camera.ui.gesture.OnScaleListener;
import app.filter.camera.ui.gesture.OnOffsetListener;
import app.editor.adjust.ImageAdjustments;
import android.graphics.Color;
import android.graphics.Shader;
import android.os.SystemClock;
import androidx.core.view.ViewCompat;
import app.filter.camera.ui.gesture.OnTapListener;
import java.util.Collections;
import android.graphics.PorterDuff;
import app.layer.touch.TouchListener;
import app.filter.camera.ui.brush.factory.BitmapStickerFactory;
import valrirel.BorderSticker;
import app.filter.camera.ui.brush.sticker.ScaleSticker;
import androidx.annotation.IntRange;
import app.graphics.BitmapCache;
import app.brush.Unit;
import app.drawing.layers.BitmapLayer;
import app.editor.core.core.core.filter.ColorFilterUtils;
import java.util.Random;
import app.editor.widget.sticker.common.bitmap.check.MissingBitmapReporter;
import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.graphics.DashPathEffect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import com.bramerel.edit.free.CameraApp;
import editor.core.common.ui.gesture.TouchHelper;
import editor.core.common.ui.layers.LayerRenderer;
import app.brush.ViewHelper;
import app.common.face.util.screen.StringDecoder;
import editor.core.common.ui.widget.OverlayWidget;

/**
 * Implements both StickerContainer and app.brush.StickerView, so many overrides below are plain
 * setters or calls forwarded to imageAttacher, while the real editing state lives in
 * selectedLayer, selectMode, clickState, the matrices and the stroke history.
 */
public class StickerView extends AppCompatImageView implements StickerContainer, app.brush.StickerView {
    /**
     * The view-wide adjustments: getEditRendererBean falls back to it when no layer is selected,
     * setEditRendererBean copies into it in select modes 0 and 2, and updateColorFilter prefers it
     * over the background element's adjustments.
     */
    public ImageAdjustments rendererBean;
    public ImageAttacher imageAttacher;
    /**
     * Set to 1 in the constructor; clearHandling reads it before and after dropping the selection
     * to decide whether the callback hears of a change.
     */
    public int layerIndex;
    public TouchableDrawable lockedDrawable;
    public Bitmap cacheBitmap;
    public int colorAlpha;
    public float startScale;
    public float startAngle;
    /**
     * 1 after a touch-down that hit no control point and 3 when handleTouchEvent found one;
     * performTransform hands moves to activeHandle only in mode 3.
     */
    public int touchMode;
    public TouchableDrawable dragDrawable;
    public boolean autoFit;
    public TouchableDrawable touchedDrawable;
    /**
     * Built in initControls with the same icon as zoomButton and mode 0; updateButtons adds it to
     * the menu icons for most layer kinds.
     */
    public TouchableDrawable flipButton;
    /**
     * Read by drawMagnifier as the reference x for the magnifier box when the touch lies in the
     * top-left quarter of the view.
     */
    public float pivotX;
    public float lastDistance;
    public TouchableDrawable topDrawable;
    public Bitmap tempBitmap;
    /**
     * Set by setIcons; drawSticker places and draws the control points only while this is true.
     */
    public boolean showHandles;
    /**
     * Recomputed by updateScaleRotate on every handle move as the smallest scale the layer may
     * shrink to.
     */
    public float minScale;
    public Drawable backgroundDrawable;
    public StickerCallback callback;
    public TouchableDrawable activeDrawable;
    public TouchableDrawable selectedDrawable;
    public int sortMode;
    public GestureDetector gestureDetector;
    /**
     * The constructor sets it from ViewConfiguration, then initDimens, which runs last, replaces
     * it with a dp-based value; it bounds tap movement in handleTapUp and the snap distance in
     * snapToEdge.
     */
    public float touchSlop;
    public boolean handleEnabled;
    public int selectIndex;
    /**
     * Written only while imageAttacher is still null, together with pendingScaleType, which init
     * applies once the attacher exists.
     */
    public ImageView.ScaleType scaleType;
    public int offsetMode;
    public TouchableDrawable currentDrawable;
    /**
     * Created white by initDimens when no paint has been set.
     */
    public Paint paint;
    public float pivotY;
    public String cacheKey;
    public Layer currentLayer;
    public int cropMode;
    public Paint framePaint;
    public float rotation;
    public Paint highlightPaint;
    public PaintConfig paintConfig;
    public float scaleFactor;
    public BitmapShader shader;
    public TouchableDrawable pressedDrawable;
    public float touchDownY;
    public float offsetY;
    public int borderWidth;
    public ColorFilter colorFilter;
    public boolean moving = false;
    /**
     * The draw mode set by setDrawMode: onDraw routes 2 to drawLayers and every other value to
     * drawStickers, and each layer receives it as its draw argument; processTouch lets a selected
     * MaskLayer be edited only in mode 2.
     */
    public int clickState = 0;
    /**
     * 0 for no selection, 1 for a selected layer, 2 for the selected background; changed only
     * through setSelectMode so that leaving mode 1 resets the touch helper.
     */
    public int selectMode = 0;
    public PointF downPoint = new PointF();
    /**
     * Scratch rect that onCropTouch fills with the selected layer's bounds as touchMatrix maps
     * them.
     */
    public RectF cropRect = new RectF();
    public LinkedList<LayerTransform> transformQueue = new LinkedList<>();
    public final List<TouchableDrawable> drawableList = new ArrayList<>(4);
    public boolean canDrag = true;
    public boolean canRotate = true;
    public boolean canFlip = true;
    /**
     * The layer stack. drawStickers paints from the last index down to 0, so entry 0 is painted
     * last, and findStickerAt hit-tests from index 0 upward; new stickers are inserted right after
     * the first layer whose element type is 3, or at index 0 when there is none.
     */
    public final List<Layer> stickers = new ArrayList<>();
    public final Paint edgePaint = new Paint();
    public final Paint shadowPaint = new Paint();
    public Paint bitmapPaint = new Paint();
    public boolean enableDoubleClickTip = false;
    public boolean isScaling = false;
    public Paint tmpPaint = new Paint();
    public final Matrix baseMatrix = new Matrix();
    /**
     * The working matrix of the selected layer during a gesture: each move resets it from
     * savedMatrix, adds the finger translation, pinch or snap, then performTransform copies it
     * into the layer.
     */
    public final Matrix touchMatrix = new Matrix();
    public final float[] boundPoints = new float[8];
    public final float[] tmpPoints = new float[8];
    /**
     * Shared two-float scratch for isPointInSticker and getCenterPoint; a result must be used
     * before either is called again.
     */
    public final float[] pointBuffer = new float[2];
    public final float[] sourcePoints = new float[8];
    public PointF lastTouch;
    public float prevAngle;
    public float scaleValue;
    public int layerOrder;
    /**
     * The layer that handles, transforms, menu icons and per-layer adjustments apply to; null
     * means nothing is selected, which processTouch and onTouchEvent use to decide who handles a
     * touch.
     */
    public Layer selectedLayer;
    public long pressTime;
    public long lastClickTime;
    public int pressCount;
    /**
     * Assigned in the constructor to the same Rect as stickerClipRect, so setStickerClipRect,
     * resetClip and getStickerClipRect all act on the rect that drawStickers and drawLayers clip
     * to.
     */
    public final Rect clipRect;
    public int handleIndex;
    /**
     * Nine-value scratch filled by getMatrixValue and drawTiledBackground; each read overwrites
     * the last.
     */
    public final float[] matrixValues;
    public boolean wasDragged;
    /**
     * Holds the photo's own element state: cache key, adjustments, filter item, mode and kind.
     * setBackgroundLayerElement ignores null, so it keeps its previous value rather than becoming
     * null.
     */
    public EdgeState backgroundElement = new EdgeState();
    public Rect clipBounds;
    public final List<Layer> allLayers = new ArrayList<>();
    public final int defaultSize = PaintConfig.defaultSize();
    public int layerType;
    public List<PaintConfig> pendingSizes;
    public int mode;
    public int cropCount;
    public int selectedDrawableIndex;
    /**
     * Created in the constructor as an int animation from 0 to PaintConfig.attemptCount;
     * animateOffset drives animValue from it, and onScroll draws strokes only after it has reached
     * its end value.
     */
    public ValueAnimator animator;
    /**
     * The stroke history: entries 0 through historyIndex are applied, later entries are kept for
     * redo until commitPendingButton adds a new stroke and drops them.
     */
    public List<PaintConfig> buttons = new ArrayList<>();
    /**
     * Assigned in the constructor before init runs, since init builds gestureDetector from this
     * listener.
     */
    public GestureDetector.SimpleOnGestureListener gestureListener;
    public final Matrix tmpMatrix;
    public float fillAlphaFactor;
    public float alphaScale;
    public float centerX;
    public float centerY;
    public int maxStickers;
    public boolean keepAspect;
    public boolean canDrawDrawable;
    public boolean canHandle;
    public int drawMode;

    public StickerView(Context context, AttributeSet set) {
        // Delegates with a default style of 0; all set-up happens in the three-argument
        // constructor.
        this(context, set, 0);
    }

    /**
     * Acts only when the mode changes, so repeating the current value never triggers a reset. Any
     * change to a mode other than 1 resets the touch helper. Because selectMode starts at 0, a
     * first call with 0 does nothing.
     */
    private void setSelectMode(int i) {
        if (selectMode != i) {
            selectMode = i;
            if (i != 1) {
                touchHelper.reset();
            }
        }
    }

    // Static accessors used by the view's helper classes.

    public static int colorAlphaOf(StickerView view) {
        return view.colorAlpha;
    }

    public static float pivotXOf(StickerView view) {
        return view.pivotX;
    }

    public static float pivotYOf(StickerView view) {
        return view.pivotY;
    }

    public static PaintConfig paintConfigOf(StickerView view) {
        return view.paintConfig;
    }

    public static StickerCallback callbackOf(StickerView view) {
        return view.callback;
    }

    public static boolean canDragOf(StickerView view) {
        return view.canDrag;
    }

    public static int layerTypeOf(StickerView view) {
        return view.layerType;
    }

    public static TouchableDrawable currentDrawableOf(StickerView view) {
        return view.currentDrawable;
    }

    /**
     * Only records (f, f1) as the cursor position and quadrant through onTouchDown; no layer is
     * moved.
     */
    public static void callMoveTo(StickerView view, float f, float f1) {
        view.onTouchDown(f, f1);
    }

    public static boolean movingOf(StickerView view) {
        return view.moving;
    }

    /**
     * Each setter returns the value it wrote, as an assignment expression would, so a helper can
     * use the call inside an expression.
     */
    public static float setScaleFactorOf(StickerView view, float f) {
        view.scaleFactor = f;
        return f;
    }

    public static void callUpdateButtons(StickerView view) {
        view.updateButtons();
    }

    public static TouchableDrawable flipButtonOf(StickerView view) {
        return view.flipButton;
    }

    public static PaintConfig setPaintConfigOf(StickerView view, PaintConfig config) {
        view.paintConfig = config;
        return config;
    }

    public static float setPivotYOf(StickerView view, float f) {
        view.pivotY = f;
        return f;
    }

    public static boolean handleEnabledOf(StickerView view) {
        return view.handleEnabled;
    }

    public static float setLastDistanceOf(StickerView view, float f) {
        view.lastDistance = f;
        return f;
    }

    public static int borderWidthOf(StickerView view) {
        return view.borderWidth;
    }

    public static float lastDistanceOf(StickerView view) {
        return view.lastDistance;
    }

    public static int cropCountOf(StickerView view) {
        return view.cropCount;
    }

    public static float setPivotXOf(StickerView view, float f) {
        view.pivotX = f;
        return f;
    }

    public static int selectedDrawableIndexOf(StickerView view) {
        return view.selectedDrawableIndex;
    }

    public static boolean canRotateOf(StickerView view) {
        return view.canRotate;
    }

    public static ImageAttacher imageAttacherOf(StickerView view) {
        return view.imageAttacher;
    }

    public static float minScaleOf(StickerView view) {
        return view.minScale;
    }

    public static int cropModeOf(StickerView view) {
        return view.cropMode;
    }

    public static ValueAnimator animatorOf(StickerView view) {
        return view.animator;
    }

    public static void callRefreshLayers(StickerView view) {
        view.refreshLayers();
    }

    public static float startAngleOf(StickerView view) {
        return view.startAngle;
    }

    public static Layer setSelectedLayerOf(StickerView view,
            Layer layer) {
        view.selectedLayer = layer;
        return layer;
    }

    public static Layer selectedLayerOf(StickerView view) {
        return view.selectedLayer;
    }

    public static void callResetTouchState(StickerView view) {
        // Only zeroes the press animation through resetAnimation; animator itself keeps running
        // until cancelled elsewhere.
        view.resetAnimation();
    }

    public static int selectModeOf(StickerView view) {
        return view.selectMode;
    }

    public static float startScaleOf(StickerView view) {
        return view.startScale;
    }

    public static float setStartAngleOf(StickerView view, float f) {
        view.startAngle = f;
        return f;
    }

    public static float scaleFactorOf(StickerView view) {
        return view.scaleFactor;
    }

    /**
     * Goes through setSelectMode rather than writing the field, so the touch-helper reset rule
     * still applies.
     */
    public static void setSelectModeOf(StickerView view, int i) {
        view.setSelectMode(i);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * The key saveBackgroundCache stores the background bitmap under in BitmapCache; it stays as
     * the element had it until that method runs with a background bitmap.
     */
    public String getBackgroundBitmapToCacheKey() {
        return backgroundElement.cacheKey;
    }

    @Override
    public ImageAdjustments getBackgroundEditRendererBean() {
        return backgroundElement.adjustments;
    }

    @Override
    public EdgeState getBackgroundLayerElement() {
        return backgroundElement;
    }

    @Override
    public MaskLayer getBackgroundLayerMask() {
        return backgroundMask;
    }

    @Override
    public ColorFilter getColorFilter() {
        // The filter built by updateColorFilter takes precedence; without one the ImageView's own
        // filter is returned.
        ColorFilter filter = colorFilter;
        if (filter != null) {
            return filter;
        }
        return super.getColorFilter();
    }

    /**
     * Returns the first layer, in sticker order, that has type 3 and is a LayerGroup. Returns
     * null when no layer matches.
     */
    @Override
    public LayerGroup getCurrentEffectsSticker() {
        List<Layer> list = stickers;
        if (list != null) {
            for (Layer layer : list) {
                if (layer.getEdgeState().type == 3
                        && layer instanceof LayerGroup) {
                    return (LayerGroup) layer;
                }
            }
        }
        return null;
    }

    /**
     * Builds a new list on every call, in sticker order, and skips hidden layers. A LayerGroup is
     * included when its element type is 1, or otherwise when its element's cutoutMode is 1.
     */
    @Override
    public List<LayerGroup> getCutoutLayerList() {
        List<LayerGroup> list = new ArrayList<>();
        for (Layer layer : stickers) {
            if (layer instanceof LayerGroup
                    && !layer.hidden) {
                EdgeState element = layer.getEdgeState();
                if (element.type == 1) {
                    list.add((LayerGroup) layer);
                    continue;
                }
                if (element.cutoutMode == 1) {
                    list.add((LayerGroup) layer);
                }
            }
        }
        return list;
    }

    /**
     * The photo's bounds in view coordinates as the attacher currently places it; onCropTouch,
     * drawTiledBackground and drawMarginal callers such as drawBorder check it for null before
     * use.
     */
    public RectF getDisplayRect() {
        return imageAttacher.getDisplayRect();
    }


    /**
     * The background's mask layer: onDraw paints it over the photo, clipped to the photo bounds
     * and the sticker clip, and setBackgroundLayerMask moves the selection to a new mask when the
     * old one was selected.
     */
    public MaskLayer backgroundMask;
    public Bitmap sourceBitmap;
    /**
     * Pointers currently down as onTouchEvent counts them: set to 1 on the first down and on the
     * last up, raised and lowered for extra fingers, then passed to the attacher on every event.
     */
    public int touchCount;

    /**
     * updateControlPoints offers the delete control only while this is true.
     */
    public boolean deleteIconEnable = true;
    public boolean backgroundDeleteEnable = true;
    public boolean addOneEnable = true;
    //水印
    public WatermarkLayer watermark;
    /**
     * Non-null only while an operation listener is set, and then it is always handleListener, so
     * handleListener's direct calls on operationListener happen only when that listener exists.
     */
    public LayerOperationListener layerOperationListener;
    /**
     * Also reachable as clipRect; onLayout fills it through setStickerClipRect and resetClip
     * empties it.
     */
    public final Rect stickerClipRect = new Rect();
    /**
     * Reused by onDraw to hold the display rect rounded to whole pixels for clipping the
     * background mask.
     */
    public Rect clipRectBitmapBound = new Rect();
    public boolean isTransparentBackground;
    public boolean isDrawBorder;

    @Override
    @Nullable
    public Layer getWatermarkLayer() {
        return watermark;
    }

    @Override
    public ImageAdjustments getEditRendererBean() {
        // Lookup order is the selected sticker's bean, then the view-wide bean, then the
        // background element's bean, which is created on first use. A selected layer that is
        // neither a LayerGroup nor a MaskLayer gets a new ImageAdjustments on every call, and
        // nothing here stores it.
        final Layer layer = selectedLayer;
        if (layer != null) {
            if (layer instanceof LayerGroup) {
                return ((LayerGroup) layer).getAdjustments();
            } else if (layer instanceof MaskLayer) {
                return  ((MaskLayer) layer).getAdjustments();
            }
            return new ImageAdjustments();
        }
        if (rendererBean != null) {
            return rendererBean;
        }
        if (backgroundElement.adjustments == null) {
            backgroundElement.adjustments = new ImageAdjustments();
        }
        return backgroundElement.adjustments;
    }

    @Nullable
    @Override
    public Layer getHandingGroupLayer() {
        // Group id 0 means the selected layer belongs to no group. Otherwise the first layer in
        // stickers with the same group id is returned, which may be the selected layer itself; for
        // example with a selected layer in group 7 and stickers [A in 0, B in 7, selected in 7], B
        // is returned.
        if (selectedLayer != null) {
            final int groupId = selectedLayer.getGroupId();
            if (groupId != 0) {
                for (Layer layer : stickers) {
                    if (layer.getGroupId() == groupId) {
                        return layer;
                    }
                }
            }
        }
        return selectedLayer;
    }

    @Override
    public Layer getHandingLayer() {
        return selectedLayer;
    }

    @Override
    public int getImageAlphaVal() {
        // The ImageView's image alpha, which updateColorFilter sets back to 255 when no
        // adjustments apply.
        return getImageAlpha();
    }

    @Nullable
    @Override
    public LayerOperationListener getLayerOperationListener() {
        return layerOperationListener;
    }

    @Override
    public app.brush.LayerOperationListener getOperationListener() {
        return operationListener;
    }

    @Override
    public app.brush.StickerView setLayerOperationListener(@Nullable app.brush.LayerOperationListener listener) {
        // The outer listener is stored and handleListener is installed as the inner one; passing
        // null clears both, so no report reaches the adapter while there is no listener to forward
        // to.
        operationListener = listener;
        layerOperationListener = listener == null ? null : handleListener;
        return this;
    }

    /**
     * What the handles report, handed on to the layer listener set above: delete removes the
     * layer (the listener hears onLayerRemoved), a press on the zoom handle transforms it and the
     * touch handle activates it, and a changed selection is its action. The layer listener has no
     * call for the other reports.
     */
    public final LayerOperationListener handleListener = new LayerOperationListener() {
        @Override
        public void onLayerGroupTouched(Object group) {
            if (group != null) operationListener.onLayerActivated((Layer) group);
        }

        @Override
        public void onRotate(Object group) {
            if (group != null) operationListener.onLayerTransformed((Layer) group);
        }

        @Override
        public void onCopy(Object group) {
        }

        @Override
        public void onDelete(Object group) {
            // Goes through removeLayer, which also clears the selection and resets select mode
            // when the deleted layer was selected; a layer not in stickers is left alone.
            removeLayer((Layer) group);
        }

        @Override
        public void onDraw(Object group) {
        }

        @Override
        public void onUp(Object group) {
        }

        @Override
        public void onContextClick(Object adjustments) {
        }

        /** A tap changed the selection: the listener's action 0 (none), 1 (a layer) or 2 (the background). */
        @Override
        public void onSelectionChanged(int selectMode, Object layer) {
            operationListener.onLayerAction(selectMode, (Layer) layer);
        }
    };

    @Override
    public void selectAll() {
        // Only the layers' own selected flags change; selectedLayer and selectMode keep their
        // values.
        for (Layer layer : stickers) {
            layer.selected = true;
        }
        invalidate();
    }

    @Override
    public List<Layer> getLayersList() {
        // Returns the live list itself, so a caller that changes it changes what is drawn and
        // hit-tested.
        return  stickers;
    }

    /**
     * 优先返回主抠图贴纸, 否则返回第一个抠图贴纸
     */
    @Override
    public LayerGroup getMainCutoutSticker() {
        LayerGroup fallback = null;
        for (Layer layer : stickers) {
            if (layer instanceof LayerGroup && !layer.hidden) {
                final EdgeState element = layer.getEdgeState();
                if (element.mainCutoutFlag == 1) {
                    return (LayerGroup) layer;
                }
                // The loop keeps scanning after the first cutoutFlag match, so a later layer with
                // mainCutoutFlag set still wins; the fallback only keeps the earliest cutoutFlag
                // layer.
                if (fallback == null && element.cutoutFlag == 1) {
                    fallback = (LayerGroup) layer;
                }
            }
        }
        return fallback;
    }

    @Override
    public Matrix getImageMatrix() {
        // Replaces the ImageView matrix with the attacher's, which drawTiledBackground,
        // scaleToImage and createBorderSticker read translation and scale from.
        return imageAttacher.getMatrix();
    }

    @Override
    public ScaleType getScaleType() {
        return imageAttacher.getScaleType();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The layers and the bitmap are clipped to the view's own bounds.
        setStickerClipRect(0, 0, 0, 0);
        // contentRect, which drawLayers clips to, copies viewRect, which setStickerClipRect has
        // just set to the view's full size; this order is needed or contentRect would hold the old
        // size.
        contentRect.set(viewRect);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public Rect getStickerClipRect() {
        // Returns the live rect, not a copy, so a caller that changes it changes the clip for the
        // next draw.
        return stickerClipRect;
    }

    @Override
    public void setBgImageBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    @Override
    public void setBackgroundEditRendererBean(ImageAdjustments rendererBean) {
        // The new adjustments only affect the colour filter when rendererBean is null, since
        // updateColorFilter checks rendererBean first.
        backgroundElement.adjustments = rendererBean;
        updateColorFilter();
    }

    @Override
    public void setBackgroundFilterData(FilterItem filterData) {
        backgroundElement.filterItem = filterData;
    }

    @Override
    public void setBackgroundLayerElement(EdgeState element) {
        if (element != null) {
            backgroundElement = element;
        }
    }

    @Override
    public void setBackgroundLayerMask(MaskLayer mask) {
        // If the old background mask was the selection, the new mask takes its place; a null mask
        // then leaves nothing selected while selectMode keeps its value.
        if (selectedLayer == backgroundMask) {
            selectedLayer = mask;
        }
        backgroundMask = mask;
    }

    @Override
    public float getScale() {
        return imageAttacher.getScale();
    }

    public Bitmap getGraffitiBitmap() {
        // Turns on the view's drawing cache and returns the bitmap it renders; drawMagnifier
        // samples from this bitmap, and the view, not the caller, owns it.
        setDrawingCacheEnabled(true);
        buildDrawingCache(true);
        return getDrawingCache(true);
    }


    @Override
    public void setBorder(boolean flag) {
        isDrawBorder = flag;
        invalidate();
    }

    @Override
    public void setDrawMode(int type) {
        // Stored as clickState, which onDraw uses to choose between drawLayers (2) and
        // drawStickers (any other value).
        clickState = type;
        invalidate();
    }

    @Override
    public void setEnableDoubleClickTip(boolean enable) {
        enableDoubleClickTip = enable;
    }

    @Override
    public void setBringToFrontCurrentSticker(Layer sticker) {
        // The sticker is removed by identity and then appended to the end of stickers, so it
        // appears once, and a sticker not yet in the list is added as well.
        for (Layer item : stickers) {
            if (item == sticker) {
                stickers.remove(item);
                break;
            }
        }
        stickers.add(sticker);
        invalidate();
    }

    @Override
    public int getStickerCount() {
        return stickers.size();
    }

    @Override
    public int getSelectMode() {
        return selectMode;
    }

    @Override
    public void setEraserType(int type) {
        eraserType = type;
        if (type == 0) {
            // Mode 0 turns smoothing off in the attacher and any other value turns it on;
            // onTouchEvent and the gesture listener also switch behaviour on eraserType.
            imageAttacher.setSmoothEnabled(false);
        } else {
            imageAttacher.setSmoothEnabled(true);
        }
    }

    @Override
    public void setEditRendererBean(ImageAdjustments rendererBean) {
        // A null bean is ignored. Mode 0 gives the same bean to every LayerGroup, to each group's
        // mask and to the background mask, and copies it into the view-wide bean; mode 2 only
        // copies it into the view bean; mode 1 applies it to the selected layer alone; any other
        // mode changes nothing.
        if (rendererBean == null) return;
        switch (selectMode) {
            case 0:
                for (Layer layer: stickers) {
                    if (layer instanceof LayerGroup) {
                        LayerGroup sticker = (LayerGroup)layer;
                        sticker.setAdjustments(rendererBean);
                        final MaskLayer mask = sticker.getMaskLayer();
                        if (mask != null) {
                            mask.setAdjustments(rendererBean);
                        }
                    }
                }
                if (backgroundMask != null) {
                    backgroundMask.setAdjustments(rendererBean);
                }
                if (this.rendererBean == null) {
                    this.rendererBean = new ImageAdjustments();
                }
                this.rendererBean.copyFrom(rendererBean);
                updateColorFilter();
                break;
            case 2:
                if (this.rendererBean == null) {
                    this.rendererBean = new ImageAdjustments();
                }
                this.rendererBean.copyFrom(rendererBean);
                updateColorFilter();
                break;
            case 1:
                if (selectedLayer != null) {
                    if (selectedLayer instanceof LayerGroup) {
                        ((LayerGroup)selectedLayer).setAdjustments(rendererBean);
                    } else if (selectedLayer instanceof MaskLayer) {
                        ((MaskLayer)selectedLayer).setAdjustments(rendererBean);
                    }
                    invalidate();
                }

        }
    }

    public int eraserType;


    public void setAddOneEnable(boolean flag) {
        addOneEnable = flag;
    }

    @Override
    public void setDeleteIconEnable(boolean flag) {
        deleteIconEnable = flag;
    }

    @Override
    public void setBackgroundDeleteEnable(boolean flag) {
        backgroundDeleteEnable = flag;
    }

    public int minClickDelayTime;

    public int getMinClickDelayTime() {
        return minClickDelayTime;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The tiled background is painted first. A missing or recycled photo (bm) skips both the
        // image and the background mask.
        drawTiledBackground(canvas);

        final Bitmap bitmap = bm;
        if (bitmap != null && !bitmap.isRecycled()) {
            super.onDraw(canvas);
            if (backgroundMask != null && !backgroundMask.hidden) {
                canvas.save();
                // The mask is clipped first to the photo's pixel bounds and then to the sticker
                // clip, so it never paints outside the picture.
                getDisplayRect().round(clipRectBitmapBound);
                canvas.clipRect(clipRectBitmapBound);
                canvas.clipRect(stickerClipRect, Region.Op.INTERSECT);
                // Only a selected background mask receives clickState as its draw mode; otherwise
                // it is drawn with mode 0.
                if (selectedLayer == backgroundMask) {
                    backgroundMask.draw(canvas, clickState);
                } else {
                    backgroundMask.draw(canvas, 0);
                }
                canvas.restore();
            }
        }

        if (imageAttacher != null && watermark != null) {
            watermark.updateWatermark(imageAttacher.getBitmapId());
        }

        // Mode 2 draws just the bitmap sticker through drawLayers; modes 0, 1 and every other
        // value draw the whole layer stack.
        switch (clickState) {
            case 0:
                drawStickers(canvas);
                break;
            case 2:
                drawLayers(canvas);
                break;
            case 1:
                drawStickers(canvas);
                break;
            default:
                drawStickers(canvas);
                break;
        }

        // Border and handles are drawn after all content so they stay on top of every layer.
        drawBorder(canvas);
        drawHandles(canvas);
    }


    public float touchDownX;
    public float animatorValue;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Masking drops the pointer index bits, so a second finger reports ACTION_POINTER_DOWN
        // whichever pointer it is.
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                // A fresh gesture always restarts the count at one, whatever an earlier unmatched
                // pointer event left behind.
                touchCount = 1;

                onTouchDown(touchDownX, touchDownY);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                touchCount = 1;
                // In eraser mode lifting the finger stops the press animation and drops animValue
                // to 0, so the next stroke must wait for the lift to finish again.
                if (eraserType != 0) {
                    animator.cancel();
                    resetAnimation();
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                touchCount++;
                // A second finger in eraser mode cancels the lift as well; with animValue back at
                // 0, onScroll stops adding path segments while the attacher handles the
                // multi-finger move.
                if (eraserType != 0) {
                    animator.cancel();
                    resetAnimation();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchCount--;
                break;
        }
        // The imageAttacher gets the updated pointer count before the gesture detector sees this event.
        imageAttacher.setPointerCount(touchCount);
        // Long press is turned off on every event, before the detector sees it, so a held finger
        // only produces onShowPress and scrolls.
        gestureDetector.setIsLongpressEnabled(false);
        gestureDetector.onTouchEvent(event);

        // Outside eraser mode, a touch with nothing selected outside select mode 1 goes to
        // handleTouch; everything else goes to onTouchMove. In eraser mode only multi-finger
        // events reach the imageAttacher.
        if (eraserType == 0) {
            if (selectMode != 1 && selectedLayer == null) {
                handleTouch(event);
            } else {
                processTouch(event);
            }
        } else if (touchCount > 1) {
            imageAttacher.handleMove(event);
        }
        // Every event is consumed so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean getTransparentBackground() {
        return isTransparentBackground;
    }

    /**
     * Created in init. Its attemptCount is the current snap state that drawOverlays reads: 0 none,
     * 1 horizontal guide at edgeY, 2 vertical at edgeX, 3 both, 4 left, 5 top, 6 right, 7 bottom,
     * 8 top-left, 9 bottom-left, 10 top-right, 11 bottom-right.
     */
    public CropEdge cropEdge;
    public Bitmap backgroundBitmap;
    /**
     * A single LayerGroup that addSticker(Bitmap, ...) creates once and then reuses; it is not
     * kept in stickers, drawLayers paints it in draw mode 2, and setImageBitmap resets it when the
     * photo's size changes.
     */
    public LayerGroup bitmapSticker;
    public float animOffsetY;
    public TouchableDrawable touchButton;
    public TouchableDrawable adjustButton;
    public TouchableDrawable zoomButton;
    public TouchableDrawable scaleButton;
    /**
     * The last bitmap passed to setImageBitmap; onDraw skips the photo and background mask while
     * it is null or recycled.
     */
    public Bitmap bm;
    public Drawable tipIcon;
    public TouchableDrawable layerButton;
    public TouchableDrawable layerTouchButton;
    public int transparentResId;
    public String tipText;
    public Layer effectSticker;
    public int penSize;
    public TouchableDrawable deleteButton;
    /**
     * While true, clearHandling keeps the selection and updateControlPoints shows no controls.
     */
    public boolean lockedHandling = false;
    public boolean turnDownEnabled = false;
    /**
     * The selected layer's matrix at the start of a gesture, or right after a snap re-anchors it;
     * performTransform starts every move from this matrix.
     */
    public final Matrix savedMatrix = new Matrix();
    public final float[] tmpPoint = new float[2];
    public int penType;
    public int animValue;
    public float pinchDistance;
    public float activeLayerOffset;
    /**
     * The distance in pixels within which onCropTouch pulls a layer edge onto the photo edge.
     */
    public final int snapThreshold;
    /**
     * Read from styled attribute 6 in the constructor; drawSticker outlines the selected layer
     * only while it is true, and isTouching reports it.
     */
    public boolean dragging;

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        boolean change = super.setFrame(l, t, r, b);
        // The imageAttacher is updated only when the frame actually changed size or position.
        if (change){
            imageAttacher.update();
        }
        return change;
    }

    @Override
    public void setIcons(boolean visible) {
        showHandles = visible;
        postInvalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // bitmapsDiffer is true when either bitmap is null or the sizes differ: replacing a
        // 1080x1920 photo with another 1080x1920 keeps the bitmap sticker, while switching to
        // 720x1280 resets it.
        if ( bitmapSticker != null && bitmapsDiffer(bm, bitmap) ){
            bitmapSticker.reset();
        }
        bm = bitmap;
        super.setImageBitmap(bitmap);
        // imageAttacher can still be null when these setters run before it is assigned, so the refresh
        // is skipped in that case.
        if ( imageAttacher != null ){//刷新图片
            imageAttacher.refresh();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap, boolean notifyLayoutChange) {
        setImageBitmap(bitmap);
        // Only a true flag requests a new layout; the attacher refresh above happens either way.
        if (notifyLayoutChange) {
            requestLayout();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if ( imageAttacher != null ){
            imageAttacher.refresh();
        }
    }

    @Override
    public void setImageResource(int id) {
        // Resource and URI images call update on the attacher, while bitmaps and drawables call
        // refresh.
        super.setImageResource(id);
        if ( imageAttacher != null ){
            imageAttacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if ( imageAttacher != null ){
            imageAttacher.update();
        }
    }

    @Override
    public void setLockedHandlingLayer(boolean lock) {
        // A redraw is only requested when the lock state actually changes.
        if ( lockedHandling != lock ){
            lockedHandling = lock;
            invalidate();
        }
    }

    @Override
    public void setOnScaleChangeListener(OnScaleListener listener) {
        imageAttacher.setScaleListener(listener);
    }

    @Override
    public void setOnViewDragListener(OnOffsetListener listener) {
        imageAttacher.setDragListener(listener);
    }

    @Override
    public void setOperationIconTurnDownEnable(boolean enable) {
        turnDownEnabled = enable;
    }

    @Override
    public void setPenSize(int size) {
        penSize = size;
        // The size is a percentage of the brush range, as resetState's default of 50.
        buttonSize = PaintConfig.minSize + PaintConfig.range * size / 100;
    }

    @Override
    public void setPenType(int type) {
        penType = type;
    }

    @Override
    public void setScaleType(ScaleType type) {
        // Until the imageAttacher exists, the scale type is only stored.
        if ( imageAttacher == null ){//设置图片缩放模式
            scaleType = type;
            pendingScaleType = type;
        } else {
            imageAttacher.setScaleType(type);
        }
    }

    @Override
    public void setTransparentBackground(boolean enable) {
        isTransparentBackground = enable;
    }

    @Override
    public void setTransparentBackgroundResId(int id) {
        transparentResId = id;
        // The resource must be a BitmapDrawable or the cast throws; its bitmap is kept as
        // backgroundBitmap, which createBorderSticker and isBackgroundInited read.
        BitmapDrawable drawable = (BitmapDrawable)getResources().getDrawable(transparentResId);
        backgroundBitmap = drawable.getBitmap();
    }

    @Override
    public void setViewVisibility(int visibility) {
        setVisibility(visibility);
    }

    @Override
    public void setZoomable(boolean enable) {
        imageAttacher.setZoomable(enable);
    }

    /**
     * The angle of the line through the first two pointers; 0 for a null event or a single touch.
     */
    public float getPinchAngle(@Nullable MotionEvent event) {
        if ( event == null || event.getPointerCount() < 2 ){
            return 0.0f;
        }
        return angleBetween(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    /**
     * The distance between pointers 0 and 1, or 0 with fewer than two; performTransform only
     * divides by the stored value while it is above 0.
     */
    public float getPinchDistance(@Nullable MotionEvent event) {
        if ( event == null || event.getPointerCount() < 2 ){
            return 0.0f;
        }
        return distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    @Override
    public void refreshBitmap() {
        // Without a bitmap sticker nothing is refreshed or redrawn.
        if ( bitmapSticker != null ){
            bitmapSticker.refresh();
            invalidate();
        }
    }

    @Override
    public void clearHandling() {
        // While the handled layer is locked the selection survives a clear.
        if (lockedHandling ){
            return;
        }
        selectedLayer = null;
        int layerIndexTmp = layerIndex ;
        // Going to mode 0 also resets the touch helper inside setSelectMode when the mode was not
        // already 0.
        setSelectMode(0);
        if (callback != null && layerIndex != layerIndexTmp ){
            callback.onLayerChanged(layerIndex,selectedLayer);
        }
        invalidate();
    }

    /**
     * The control points the selected layer shows: delete on its top-right corner, zoom (scale and
     * turn) on its top-left; none while the handled layer is locked.
     */
    public final void updateControlPoints() {
        controlPoints.clear();
        if (selectedLayer == null || lockedHandling) {
            return;
        }
        if (deleteIconEnable && deleteButton != null) {
            controlPoints.add(deleteButton);
        }
        if (zoomButton != null) {
            controlPoints.add(zoomButton);
        }
    }

    /**
     * Each control is a TouchableDrawable built from an icon, a mode and a listener; the mode
     * picks the corner drawSticker places it at: 0 top-left, 1 top-right, 2 bottom-left, 3
     * bottom-right.
     */
    public void initControls(){
        tipText = getContext().getResources().getString(R.string.ri);
        tipIcon = ContextCompat.getDrawable(getContext(), R.drawable.avp );
        zoomButton = new TouchableDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.a8z), 0);
        zoomButton.setListener(new app.editor.photo.drawing.sticker.touch.StringDecoder());
        flipButton = new TouchableDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.a8z), 0);
        flipButton.setListener(new EventTracker());
        adjustButton = new TouchableDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.a94), 3);
        adjustButton.setListener(new app.editor.photo.drawing.sticker.touch.AppConfig());
        touchButton = new TouchableDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.a91), 2);
        touchButton.setListener(new LayerGroupTouchHandler());
        scaleButton = new TouchableDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.a92), 2);
        scaleButton.setListener(new app.editor.photo.drawing.sticker.touch.BaseFragment());
        deleteButton = new TouchableDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.a90), 1);
        deleteButton.setListener(new app.editor.photo.drawing.sticker.touch.Sticker());
        layerButton = new TouchableDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.a95), 1);
        layerButton.setListener(new app.editor.photo.drawing.sticker.touch.ConstructorMarker());
        layerTouchButton = new TouchableDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.a93), 1);
        layerTouchButton.setListener(new app.editor.photo.drawing.sticker.touch.AppContext());
    }

    public void showEffects() {//显示特效
        // Later calls go through selectItem, which also sets select mode; the first call selects
        // the type-3 LayerGroup directly and leaves selectMode as it was, and finds nothing when
        // no such layer exists.
        if (effectSticker != null ){
            selectItem(effectSticker);//如果已经添加过了，则不在添加，只是切换图层
        } else {
            effectSticker = getCurrentEffectsSticker();
            selectedLayer = effectSticker;
            invalidate();
        }
    }

    public final void drawContent(Canvas canvas){
        // The order sets the stacking: the photo border goes under the selected layer's frame,
        // then the snap guides, the photo crop frame and finally the menu icons.
        drawBorder(canvas);//绘制边框
        drawSticker(canvas,selectedLayer);//绘制贴图
        drawOverlays(canvas);//裁剪
        drawControls(canvas);
        drawIcons(canvas);//画菜单icon
    }

    public final void animateOffset(){
        // Any earlier update listener is removed first so only one listener drives animValue;
        // ValueAnimator.ofInt yields Integer values, and with offsetY 120 and animValue 30 the
        // cursor sits at 90.
        animator.setDuration(300L);
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(animation -> {
            animValue = (Integer) animation.getAnimatedValue();
            animOffsetY = offsetY - animValue ;
            invalidate();//实时刷新
        });
        animator.start();
    }

    /**
     * Same result as getPinchDistance: pointers 0 and 1, or 0 when there are fewer.
     */
    public float getPointerDistance(@Nullable MotionEvent event) {
        if ( event == null || event.getPointerCount() < 2 ){
            return 0.0f;
        }
        return distance(event.getX(0),event.getY(0),event.getX(1),event.getY(1));
    }

    public void getStickerPoints(@Nullable Layer sticker, @NonNull
            float[] points){
        // A null sticker yields eight zeros; otherwise the layer's own corner points are mapped
        // through its matrix into points.
        if ( sticker == null ){
            Arrays.fill(points, 0.0f);
        } else {
            sticker.getPoints(tmpPoints);
            sticker.mapPoints(points, tmpPoints);
        }
    }

    /**
     * Snaps the selected sticker's rect to the image edges it lies close to.
     * @return true when at least one edge was snapped, or when there is no display rect
     */
    public final boolean onCropTouch(MotionEvent event) {
        boolean flag = false;
        RectF rectF = getDisplayRect();
        if (rectF == null) {
            return true;
        }
        boolean flag1 = false;
        boolean flag2 = false;
        boolean flag3 = false;
        boolean flag4 = false;
        // Needs a selected layer; cropRect becomes that layer's bounds as touchMatrix places them
        // during the move.
        selectedLayer.mapRect(touchMatrix, this.cropRect);//crop rect
        // Each difference is how far the rect must move to sit on that photo edge. With display
        // left 100, rect left 104 and a threshold of 8, f is -4, within the threshold, so the
        // layer shifts 4 px left.
        float f = rectF.left - this.cropRect.left;
        if (Math.abs(f) <= snapThreshold ) {
            flag1 = true;
        }
        float f1 = rectF.right - this.cropRect.right;
        if (Math.abs(f1) <= snapThreshold ) {
            flag3 = true;
        }
        float f2 = rectF.top - this.cropRect.top;
        if (Math.abs(f2) <= snapThreshold ) {
            flag2 = true;
        }
        float f3 = rectF.bottom - this.cropRect.bottom;
        if (Math.abs(f3) <= snapThreshold) {
            flag4 = true;
        }
        // Corner pairs are tested before single edges so two near edges snap together; left with
        // right, or top with bottom, matches no pair and falls through to the left or top branch
        // alone.
        if (flag1 && flag4) {
            cropEdge.left = rectF.left;
            cropEdge.bottom = rectF.bottom;
            touchMatrix.postTranslate(f, f3);//left, bottom
            // attemptCount records which snap is active. Entering a new snap re-anchors the
            // touch-down point and savedMatrix at the snapped position, so later moves are
            // measured from there and the layer does not jump back on the next event.
            if (this.cropEdge.attemptCount != 9) {
                cropEdge.attemptCount = 9;
                touchDownX = event.getX();
                touchDownY = event.getY();
                savedMatrix.set(touchMatrix);
            }
        } else if (flag1 && flag2) {
            cropEdge.left = rectF.left;
            cropEdge.top = rectF.top;
            this.touchMatrix.postTranslate(f, f2);//left, top
            if (this.cropEdge.attemptCount != 8) {
                this.cropEdge.attemptCount = 8; 
                touchDownX = event.getX();
                touchDownY = event.getY();
                savedMatrix.set(touchMatrix);
            }
        } else if (flag2 && flag3) {
            cropEdge.right = rectF.right;
            cropEdge.top = rectF.top;
            touchMatrix.postTranslate(f1, f2);//right top
            if (cropEdge.attemptCount != 10) {
                cropEdge.attemptCount = 10;
                touchDownX = event.getX();
                touchDownY = event.getY();
                savedMatrix.set(touchMatrix);
            }
        } else if (flag4 && flag3) {
            cropEdge.right = rectF.right;
            cropEdge.bottom = rectF.bottom;
            touchMatrix.postTranslate(f1, f3);//right bottom
            if (cropEdge.attemptCount != 11) {
                cropEdge.attemptCount = 11;
                touchDownX = event.getX();
                touchDownY = event.getY();
                savedMatrix.set(touchMatrix);
            }
        } else if (flag1) {//left
            cropEdge.left = rectF.left;
            touchMatrix.postTranslate(f, 0.0f);
            if (cropEdge.attemptCount != 4) {
                cropEdge.attemptCount = 4;
                touchDownX = event.getX();
                touchDownY = event.getY();
                savedMatrix.set(touchMatrix);
            }
        } else if (flag3) {//right
            touchMatrix.postTranslate(f1, 0.0f);
            cropEdge.right = rectF.right;
            if (cropEdge.attemptCount != 6) {
                cropEdge.attemptCount = 6;
                touchDownX = event.getX();
                touchDownY = event.getY();
                savedMatrix.set(touchMatrix);
            }
        } else if (flag2) {//top
            touchMatrix.postTranslate(0.0f, f2);
            cropEdge.top = rectF.top;
            if (cropEdge.attemptCount != 5) {
                cropEdge.attemptCount = 5;
                touchDownX = event.getX();
                touchDownY = event.getY();
                savedMatrix.set(touchMatrix);
            }
        } else if (flag4) {//bottom
            touchMatrix.postTranslate(0.0f, f3);
            cropEdge.bottom = rectF.bottom;
            if (cropEdge.attemptCount != 7) {
                cropEdge.attemptCount = 7;
                touchDownX = event.getX();
                touchDownY = event.getY();
                savedMatrix.set(touchMatrix);
            }
        }
        if (flag1 || flag2 || flag3 || flag4) {
            flag = true;
        }
        return flag;
    }

    public EditTouchHandler touchHandler;
    public Bitmap tileBitmap;
    public float posY;
    public boolean inTopLeft;
    public BorderSticker activeBorder;
    public app.brush.LayerOperationListener operationListener;
    public int left;
    public boolean tiled;
    public int top;
    public Paint borderPaint;
    public float posX;
    public int circleSize;
    public Paint cursorPaint;
    public float rectHeight;
    public PaintConfig lastSizeConfig;
    public float baseScale;
    public float rectWidth;
    public final Matrix startMatrix = new Matrix();
    public PointF center;
    public float startDistance;
    public final Rect viewRect = new Rect();
    public boolean drawBackground;
    public final List<Layer> drawList = new ArrayList<>();
    public final int shadowSize = 2;
    public List<PaintConfig> sizeConfigs;
    public List<PaintConfig> pendingSizeConfigs;
    public final Matrix tileMatrix = new Matrix();
    public final int tolerance = 5;

    public boolean removeItem(@Nullable Layer item) {
        // The active border is dropped and the background becomes selected (mode 2). Any other
        // border selects the layer whose id is the border's owner id, detaching that group's
        // listener, and reports true once the owner is found even when it is no LayerGroup.
        if (item instanceof BorderSticker) {
            BorderSticker border = (BorderSticker) item;
            if (activeBorder == item) {
                activeBorder = null;
                selectedLayer = null;
                setSelectMode(2);
                invalidate();
                return true;
            }

            int targetId = border.getOwnerId();
            for (Layer s : stickers) {
                if (s.getLayerId() == targetId) {
                    if (s instanceof LayerGroup) {
                        LayerGroup group = (LayerGroup) s;
                        group.setGroupListener(null);
                        selectedLayer = s;
                        invalidate();
                    }
                    return true;
                }
            }
            return false;
        }
        // Unlike removeLayer, no operation listener hears of this removal.
        if (stickers.contains(item)) {
            stickers.remove(item);
            if (selectedLayer == item) {
                selectedLayer = null;
                setSelectMode(0);
            }
            invalidate();
            return true;
        }
        return false;
    }

    // Magnified view of the graffiti around the touch point; placed on the other side when the touch is in the top-left quarter.
    public final void drawMagnifier(Canvas canvas) {
        // Nothing is drawn with no selection mode or when the touch lies within half a circle of
        // any view edge; with circleSize 80 and width 1080, posX must lie strictly between 40 and
        // 1040.
        if (selectMode == 0)
            return;

        if (posX <= circleSize / 2.0 ||
                posX >= getWidth() - circleSize / 2.0 ||
                posY <= circleSize / 2.0 ||
                posY >= getHeight() - circleSize / 2.0) return;

        Bitmap graffiti = getGraffitiBitmap();
        if (graffiti == null) return;

        if (!inTopLeft) {
            canvas.drawRect(left, top, left + rectWidth, top + rectHeight, borderPaint);
            shader = new BitmapShader(graffiti, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setShader(shader);
            tileMatrix.reset();
            // Scaling by 2 about this pivot maps the touch point to the centre of the box: posX
            // goes to 2*posX minus the pivot x, which works out to left + rectWidth/2, and the
            // same holds for y.
            tileMatrix.postScale(2, 2, posX * 2 - rectWidth / 2 - left, posY * 2 - rectHeight / 2 - top);
            paint.getShader().setLocalMatrix(tileMatrix);
            // The fill is inset by borderWidth so the frame drawn just before stays visible around
            // the magnified image.
            canvas.drawRect(left + borderWidth, top + borderWidth, rectWidth - borderWidth + left, rectHeight - borderWidth + top, paint);
        } else {
            canvas.drawRect(pivotX - rectWidth - left, top, pivotX - left, rectHeight + top, borderPaint);
            shader = new BitmapShader(graffiti, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setShader(shader);
            tileMatrix.reset();
            // The pivot is mirrored for the box that ends at pivotX minus left, so the touch point
            // again lands on that box's centre.
            tileMatrix.postScale(2, 2, posX * 2 + rectWidth / 2 - (pivotX - left), posY * 2 - rectHeight / 2 - top);
            paint.getShader().setLocalMatrix(tileMatrix);
            canvas.drawRect(pivotX - rectWidth - left + borderWidth, top + borderWidth, pivotX - left - borderWidth, rectHeight - borderWidth + top, paint);
        }
    }

    public final void drawCursor(Canvas canvas) {
        if (selectMode == 0)
            return;

        // The paint is created once and kept; only its colour changes between the shadow and the
        // white circle.
        if (cursorPaint == null) {
            cursorPaint = new Paint();
            cursorPaint.setColor(Color.WHITE);
            cursorPaint.setAntiAlias(true);
            cursorPaint.setStrokeJoin(Paint.Join.ROUND);
            cursorPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        cursorPaint.setColor(Color.parseColor("#1E000000"));
        // The shadow circle is shadowSize pixels wider than the white circle drawn over it, so
        // only a thin ring of it shows.
        canvas.drawCircle(posX, offsetY - selectMode, circleSize / 2 + shadowSize, cursorPaint);
        cursorPaint.setColor(Color.WHITE);
        canvas.drawCircle(posX, offsetY - selectMode, circleSize / 2, cursorPaint);
    }

    public boolean deleteSelected() {
        // Border stickers are hidden rather than removed, and the listener still hears
        // onLayerRemoved; any other selection goes through removeLayer, which returns false for
        // null or a layer not in the stack.
        if (selectedLayer instanceof BorderSticker) {
            selectedLayer.hidden = true;
            if (operationListener != null) {
                operationListener.onLayerRemoved(selectedLayer);
            }
            invalidate();
            return true;
        } else {
            return removeLayer(selectedLayer);
        }
    }

    public void drawStickers(Canvas canvas) {
        canvas.save();
        // Layers are clipped to the inset sticker clip intersected with the full view rect.
        canvas.clipRect(clipRect);
        canvas.clipRect(viewRect, Region.Op.INTERSECT);

        if (clickState == 2) {
            // In draw mode 2 only the handled group layer is painted.
            Layer handing = getHandingGroupLayer();
            if (handing != null) {
                handing.draw(canvas, clickState);
            }
        } else {
            // The loop walks a copy of the stack, so a layer that changes stickers while drawing
            // does not disturb it.
            drawList.clear();
            drawList.addAll(stickers);
            // The last entry is painted first and entry 0 last, so entry 0 appears over all
            // others.
            for (int i = drawList.size() - 1; i >= 0; i--) {
                Layer layer = drawList.get(i);
                if (layer != null) {
                    layer.draw(canvas, clickState);
                }
            }
        }
        canvas.restore();
    }

    public float distance(float x1, float y1, float x2, float y2) {
        // Differences are taken in double before the square root; for (0, 0) and (3, 4) the result
        // is 5.
        double x = x1 - x2;
        double y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    public void updateScaleRotate(@Nullable Layer selectedLayer, @NonNull MotionEvent event) {
        if (selectedLayer != null) {
            float distance = distance(center.x, center.y, event.getX(), event.getY());
            float angle = angleBetween(center.x, center.y, event.getX(), event.getY());
            // The lower bound is one and a half baseScale over the layer's shorter side, capped at
            // 1: baseScale 100 with a 300x200 layer gives 150/200 = 0.75.
            minScale = Math.min(1f, baseScale * 3 / 2 / Math.min(selectedLayer.getWidth(), selectedLayer.getHeight()));
            float matrixScale = getScale(startMatrix);
            // Shrinking is refused once the layer sits at its minimum scale, while growing is
            // always allowed.
            boolean update = distance > startDistance || matrixScale > minScale;
            if (update) {
                touchMatrix.set(startMatrix);
                float scale = distance / startDistance;
                // The step is clamped so the final scale never falls below minScale: with matrix
                // scale 0.8, minScale 0.75 and a finger ratio of 0.9, 0.72 is too small, so the
                // step becomes 0.75 / 0.8 = 0.9375.
                scale = matrixScale * scale < minScale ? minScale / matrixScale : scale;
                touchMatrix.postScale(scale, scale, center.x, center.y);
                touchMatrix.postRotate(angle - startAngle, center.x, center.y);
                // Snapping to nearby elements runs before the matrix is written, so the layer
                // receives the snapped transform.
                notifyHandlers();
                this.selectedLayer.setMatrix(touchMatrix);
            }
        }
    }

    public void clearAll() {
        // Only a selected LayerGroup has its strokes cleared; the size history lists and
        // lastSizeConfig are reset whatever is selected.
        if (selectedLayer != null) {
            if (selectedLayer instanceof LayerGroup) {
                LayerGroup layerGroup = (LayerGroup) selectedLayer;
                layerGroup.clear();
                invalidate();
            }
        }
        sizeConfigs.clear();
        pendingSizeConfigs.clear();
        lastSizeConfig = null;
    }

    // Snaps the selected layer onto the element when centers and angles are close.
    public final boolean applyGesture(ElementInfo elementInfo) {
        PointF targetCenter = elementInfo.getCenter();
        PointF currentCenter = getMidPoint();
        // Centres count as near within tolerance (5 px) on each axis separately.
        if (!isNear(targetCenter, currentCenter)) return false;

        float deltaAngle = elementInfo.getAngle() - getSelectedAngle();
        // Angles must agree within 5 degrees; the layer is then moved onto the target centre and
        // turned onto its angle before any scaling.
        if (Math.abs(deltaAngle) <= 5) {
            touchMatrix.postTranslate(targetCenter.x - currentCenter.x,
                    targetCenter.y - currentCenter.y);
            touchMatrix.postRotate(deltaAngle, targetCenter.x, targetCenter.y);

            float targetWidth = elementInfo.getWidth();
            float targetHeight = elementInfo.getHeight();
            float currentWidth = getRectWidth();
            float currentHeight = getRectHeight();

            // Target width is checked against current width and target height against current
            // height. With target width 100, current width 96 and tolerance 5, the scale is
            // 100/96, about 1.04.
            boolean widthMatches = Math.abs(targetWidth - currentWidth) <= tolerance;
            boolean heightMatches = Math.abs(targetHeight - currentHeight) <= tolerance;

            // A width match is tried first, so when both sides are close the width decides the
            // scale.
            if (widthMatches) {
                float scale = targetWidth / currentWidth;
                touchMatrix.postScale(scale, scale, targetCenter.x, targetCenter.y);
                return true;
            } else if (heightMatches) {
                float scale = targetHeight / currentHeight;
                touchMatrix.postScale(scale, scale, targetCenter.x, targetCenter.y);
                return true;
            }
        }
        return false;
    }

    public final boolean bitmapsDiffer(Bitmap a, Bitmap b) {
        // Example: a 100x200 bitmap against a 100x201 one differs, and a null on either side
        // always counts as different.
        return (a == null || b == null) ||
                a.getWidth() != b.getWidth() ||
                a.getHeight() != b.getHeight();
    }

    public final boolean isNear(PointF a, PointF b) {
        // The test is a square of side twice the tolerance, not a circle: (100, 100) and (104, 97)
        // are near, (100, 100) and (106, 100) are not.
        return (Math.abs(a.x - b.x) <= tolerance) &&
                (Math.abs(a.y - b.y) <= tolerance);
    }

    /**
     * The selected layer's width and height where the move in progress puts it.
     */
    public final float getRectWidth() {
        // The scale is read from touchMatrix, so the size includes the pinch or handle move in
        // progress rather than the layer's stored matrix.
        return selectedLayer.getWidth() * selectedLayer.getScaleFactor(touchMatrix);
    }

    public final float getRectHeight() {
        return selectedLayer.getHeight() * selectedLayer.getScaleFactor(touchMatrix);
    }

    public final float getSelectedAngle() {
        if (selectedLayer == null) return 0;
        return selectedLayer.getRotation(touchMatrix);
    }

    public boolean removeLayer(@Nullable Layer layer) {
        // List membership uses equals, so removal takes the first equal entry; the listener is
        // told before the selection is cleared.
        if (stickers.contains(layer)) {
            stickers.remove(layer);
            if (operationListener != null) {
                operationListener.onLayerRemoved(layer);
            }
            if (selectedLayer == layer) {
                selectedLayer = null;
                setSelectMode(0);
            }
            invalidate();
            return true;
        }
        return false;
    }

    public final void drawTiledBackground(Canvas canvas) {
        // Both branches need drawBackground; neither draws it otherwise.
        if (!drawBackground)
            return;

        if (tiled && tileBitmap != null) {
            // The clip starts at the photo's translation and is inset by the same amount from the
            // right and bottom.
            getImageMatrix().getValues(matrixValues);
            int left = (int) matrixValues[Matrix.MTRANS_X];
            int top = (int) matrixValues[Matrix.MTRANS_Y];
            int tileWidth = canvas.getWidth();
            int tileHeight = canvas.getHeight();

            // Integer ceiling division covers the whole canvas: a 1080 px canvas with 64 px tiles
            // needs (1080 + 63) / 64 = 17 columns, 1088 px in all.
            int horizontalTiles = (tileWidth + tileBitmap.getWidth() - 1) / tileBitmap.getWidth();
            int verticalTiles = (tileHeight + tileBitmap.getHeight() - 1) / tileBitmap.getHeight();

            canvas.save();
            canvas.clipRect(left, top, tileWidth - left, tileHeight - top);
            for (int x = 0; x < horizontalTiles; x++) {
                for (int y = 0; y < verticalTiles; y++) {
                    canvas.drawBitmap(tileBitmap, x * tileBitmap.getWidth(),
                            y * tileBitmap.getHeight(), null);
                }
            }
            canvas.restore();
        } else {
            RectF bounds = imageAttacher.getDisplayRect();
            if (bounds == null) return;

            // The tile bitmap is loaded from resources once and kept for later frames; this branch
            // clips the tiles to the photo's display rect and draws nothing without one.
            if (tileBitmap == null) {
                tileBitmap = ((BitmapDrawable) getResources().getDrawable(
                        R.drawable.fm)).getBitmap();
            }
            int width = canvas.getWidth();
            int height = canvas.getHeight();

            int horizontalTiles = (width + tileBitmap.getWidth() - 1) / tileBitmap.getWidth();
            int verticalTiles = (height + tileBitmap.getHeight() - 1) / tileBitmap.getHeight();

            canvas.save();
            canvas.clipRect(bounds.left, bounds.top, bounds.right, bounds.bottom);
            for (int x = 0; x < horizontalTiles; x++) {
                for (int y = 0; y < verticalTiles; y++) {
                    canvas.drawBitmap(tileBitmap, x * tileBitmap.getWidth(),
                            y * tileBitmap.getHeight(), null);
                }
            }
            canvas.restore();
        }
    }

    /**
     * Where the finger went down: the cursor and the magnifier follow it.
     */
    public final void onTouchDown(float x, float y) {
        posX = x;
        posY = y;
        updateQuadrant(x, y);
    }

    /**
     * The press animation is dropped: the cursor is back at its offset.
     */
    public final void resetAnimation() {
        animValue = 0;
        animOffsetY = offsetY;
    }

    public final void updateQuadrant(float posX, float posY) {
        // True only when both coordinates lie in the top-left quarter: on a 1080x1920 view (300,
        // 400) is, (600, 400) is not.
        inTopLeft = posX < getWidth() / 2.0 && posY < getHeight() / 2.0;
    }
    public int stickerIndex;
    public TouchableDrawable cornerHandle;
    public TouchableDrawable scaleHandle;
    public TouchableDrawable rotateHandle;
    public float scaleDelta;
    public BorderSticker borderSticker;
    public boolean showBorder;
    public Drawable iconDrawable;
    public StickerCallback stickerCallback;
    public int lineColor;
    public boolean hideHandles;
    /**
     * The control point under the touch-down, found by handleTouchEvent; it receives the moves
     * while touchMode is 3 and the taps from the gesture listener.
     */
    public TouchableDrawable activeHandle;
    public String text;
    /**
     * Width and height of each new stroke; setPenSize and resetState derive it from
     * PaintConfig.minSize and range.
     */
    public int buttonSize;
    /**
     * The stroke being drawn; onScroll creates and extends it, updateSnapshot shows it with the
     * history, and commitPendingButton moves it into buttons.
     */
    public PaintConfig pendingButton;
    public float rotationDelta;
    public int historyCount;
    /**
     * Set by setLayerEditEnable(false); it blocks handle hits other than border or scale sticker
     * handles and hides the photo's rotate handle in drawControls.
     */
    public boolean editLocked = false;
    public int layerMode = 0;
    public RectF boundsRect = new RectF();
    /**
     * Rebuilt by updateControlPoints on every drawSticker call with handles shown, so findHandleAt
     * always hit-tests the controls as last placed.
     */
    public final List<TouchableDrawable> controlPoints = new ArrayList<TouchableDrawable>(4);
    public boolean showRotateHandle = true;
    public final Paint handlePaint = new Paint();
    public Paint textPaint = new Paint();
    public Paint guidePaint = new Paint();
    public final Matrix stickerMatrix = new Matrix();
    public final Matrix snapshotMatrix = new Matrix();
    public PointF midPoint;
    public long touchStartTime;
    public int historyVersion;
    /**
     * Index in buttons of the last applied stroke; -1 means none is applied.
     */
    public int historyIndex;
    public int pendingCount;
    public int selectedIndex;
    /**
     * The applied strokes, entries 0 through historyIndex of buttons, that updateSnapshot hands to
     * the touch helper.
     */
    public List<PaintConfig> stickerSnapshot;
    public float baseRotation;
    public boolean multiSelect;
    /**
     * Always true, so every touch-down on a selection moves that layer to the end of stickers.
     */
    public final boolean reorderOnTouch = true;
    public int borderColor;

    // Returns the control handle under the touch-down point, if the selected sticker allows handles.
    @Nullable
    public TouchableDrawable findHandleAt() {
        if (selectedLayer == null) {
            return null;
        }
        // Locked stickers expose no handles, except a LayerGroup.
        if (selectedLayer.isLocked() && !(selectedLayer instanceof LayerGroup)) {
            return null;
        }
        for (TouchableDrawable control : controlPoints) {
            float dx = control.getCenterX() - touchDownX;
            float dy = control.getCenterY() - touchDownY;
            // The hit area is twice the control's radius, compared as squared distances from the
            // touch-down point: with radius 20 a touch within 40 px counts.
            if (dx * dx + dy * dy <= Math.pow(control.getRadius() + control.getRadius(), 2.0)) {
                return control;
            }
        }
        return null;
    }

    public boolean handleTouchEvent(@NonNull MotionEvent event) {
        // The down point is stored before findHandleAt, which reads it.
        touchDownX = event.getX();
        touchDownY = event.getY();
        activeHandle = findHandleAt();
        boolean consumed = false;
        // A handle hit while editing is locked leaves the event unconsumed unless the handle
        // belongs to a border or scale sticker.
        // Only the touch-down point and activeHandle have changed by then.
        if (activeHandle != null && editLocked && !isBorderSticker(activeHandle)) {
            return false;
        }

        touchMode = 1;
        touchStartTime = SystemClock.uptimeMillis();
        // midPoint is the layer's centre through its stored matrix, or (0, 0) with no selection;
        // startDistance and startAngle measure the finger from it for updateScaleRotate.
        midPoint = computeMidPoint();
        startDistance = distance(midPoint.x, midPoint.y, touchDownX, touchDownY);
        startAngle = angleBetween(midPoint.x, midPoint.y, touchDownX, touchDownY);

        if (activeHandle != null) {
            touchMode = 3;
            activeHandle.onTouchDown(this, event);
        } else if (selectedLayer != null) {
            consumed = true;
        }

        if (selectedLayer != null) {
            stickerMatrix.set(selectedLayer.getMatrix());
            if (reorderOnTouch) {
                // Removing and re-adding moves the selected layer to the end of stickers on every
                // touch-down.
                stickers.remove(selectedLayer);
                stickers.add(selectedLayer);
            }
            // The touch, start and saved matrices are seeded from the layer's matrix so a move
            // starts from where the layer is now.
            updateMatrix();
        }
        invalidate();
        return activeHandle != null || selectedLayer != null || consumed;
    }

    public boolean selectItem(Layer item) {
        // Null clears the selection and returns false.
        if (item == null) {
            selectedLayer = null;
            setSelectMode(0);
            invalidate();
            return false;
        }
        // The border and bitmap stickers can be selected though neither is kept in stickers.
        if (item == borderSticker || item == bitmapSticker) {
            selectedLayer = item;
            setSelectMode(1);
            invalidate();
            return true;
        }
        int itemId = item.getLayerId();
        for (Layer sticker : stickers) {
            if (sticker == item) {
                selectedLayer = item;
                setSelectMode(1);
                invalidate();
                return true;
            }
            // A different layer with the same id also matches; the passed item, not the list
            // entry, becomes the selection.
            if (sticker.getLayerId() == itemId) {
                selectedLayer = item;
                setSelectMode(1);
                invalidate();
                return true;
            }
        }
        selectedLayer = null;
        setSelectMode(0);
        invalidate();
        return false;
    }

    public void onStickerUpdated(Layer sticker) {
        postInvalidate();
    }

    @Nullable
    public Layer findStickerAt() {
        // Search order: the current selection, then the bitmap sticker unless it is in layer mode,
        // then stickers from index 0, skipping type-3 layers and locked ones, so the first match
        // wins.
        if (selectedLayer != null && isPointInSticker(selectedLayer, touchDownX, touchDownY)) {
            return selectedLayer;
        }
        if (bitmapSticker != null && isPointInSticker(bitmapSticker, touchDownX, touchDownY) && !bitmapSticker.layerMode) {
            return bitmapSticker;
        }
        for (int i = 0; i < stickers.size(); i++) {
            if (stickers.get(i).getEdgeState().type != 3 && !stickers.get(i).isLocked() && isPointInSticker(stickers.get(i), touchDownX, touchDownY)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public void bringForward() {
        int idx = -1;
        for (int i = 0; i < stickers.size(); i++) {
            if (stickers.get(i) == selectedLayer) {
                idx = i;
                break;
            }
        }
        // Nothing changes when no layer is selected or the selected one already sits at the last
        // index; otherwise it swaps with the next entry.
        if (idx >= 0 && idx != stickers.size() - 1) {
            Collections.swap(stickers, idx, idx + 1);
            invalidate();
        }
    }

    @Override
    public void sendBackward() {
        int index = stickers.indexOf(selectedLayer);
        // indexOf returns -1 for an unknown layer, so the check also leaves the list alone when
        // nothing is selected.
        if (index > 0) {
            Collections.swap(stickers, index, index - 1);
            invalidate();
        }
    }

    @Override
    public void resetState() {
        // Integer arithmetic adds half of range, rounded down. For example, minSize 40 and range
        // 31 give 40 + 1550/100 = 55.
        buttonSize = (PaintConfig.minSize + PaintConfig.range * 50 / 100);
        // The history is emptied: version 1, no entries, no pending stroke and historyIndex -1.
        historyVersion = 1;
        historyCount = 0;
        buttons.clear();
        pendingButton = null;
        historyIndex = -1;
        pendingCount = 0;
    }

    public boolean canUndo() {
        return historyIndex >= 0;
    }

    public float angleBetween(float originX, float originY, float targetX, float targetY) {
        double deltaX = originX - targetX;
        double deltaY = originY - targetY;
        // atan2 of origin minus target gives degrees in (-180, 180]: from (0, 0) a target at (-10,
        // 0) gives 0, at (10, 0) gives 180 and at (0, 10) gives -90.
        return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
    }

    public StickerContainer setShowBorder(boolean show) {
        showBorder = show;
        invalidate();
        return this;
    }

    public final void updateSnapshot() {
        // Needs historyIndex below the size of buttons; the pending stroke goes to the touch
        // helper too, so a stroke in progress shows over the applied ones.
        stickerSnapshot.clear();
        for (int i = 0; i <= historyIndex; i++) {
            stickerSnapshot.add(buttons.get(i));
        }
        if (selectedLayer != null && selectedLayer instanceof LayerGroup) {
            touchHelper.apply((LayerGroup) selectedLayer, stickerSnapshot, pendingButton);
        }
    }

    @Override
    public void faceFusionResultLive(float scaleDelta, OnTapListener onTap) {
        // Forwarded to the attacher together with the tap listener.
        imageAttacher.setScale(scaleDelta, onTap);
    }

    public final float getRotationAngle() {
        if (selectedLayer == null) return 0f;
        // Reads the rotation from snapshotMatrix rather than from the layer's own matrix.
        return selectedLayer.getRotation(snapshotMatrix);
    }

    public final void drawControls(Canvas canvas) {
        // The photo's crop frame and rotate handle are drawn only while nothing is selected.
        if (selectedLayer != null) return;
        if (layerMode == 2 && imageAttacher.isShowing()) {
            RectF bounds = imageAttacher.getCropRect();
            if (bounds == null) return;
            borderPaint.setColor(borderColor);
            // The frame is clamped to the view, then inset by half the stroke width so the whole
            // line stays inside: a 4 px stroke is inset 2 px.
            float left = Math.max(0f, bounds.left);
            float top = Math.max(0f, bounds.top);
            float right = Math.min(getWidth(), bounds.right);
            float bottom = Math.min(getHeight(), bounds.bottom);
            canvas.drawRect(left + borderPaint.getStrokeWidth() / 2f, top + borderPaint.getStrokeWidth() / 2f,
                    right - borderPaint.getStrokeWidth() / 2f, bottom - borderPaint.getStrokeWidth() / 2f, borderPaint);
            if (!editLocked && !hideHandles && showRotateHandle) {
                // The int casts drop the fraction before the handle is clamped to the view's
                // top-left corner.
                float rotateX = (int) bounds.left;
                float rotateY = (int) bounds.top;
                if (rotateX < 0f) rotateX = 0f;
                if (rotateY < 0f) rotateY = 0f;
                placeControlPoint(rotateHandle, rotateX + rotateHandle.getHalfWidth(), rotateY + rotateHandle.getHalfHeight(), 0f);
                rotateHandle.draw(canvas, handlePaint);
            }
        }
    }

    public Layer findMainLayer() {
        for (Layer sticker : stickers) {
            // Returns the first layer whose element type is 1, or null.
            if (sticker.getEdgeState().type == 1) return sticker;
        }
        return null;
    }

    public StickerContainer insertSticker(@NonNull Layer sticker, int layerType, float startTime) {
        // Before layout the view has no size, and placement in addSticker depends on getWidth and
        // getHeight, so the add is posted until the view is laid out.
        if (ViewCompat.isLaidOut(this)) {
            addSticker(sticker, layerType, startTime);
        } else {
            post(() -> addSticker(sticker, layerType, startTime));
        }
        return this;
    }

    public final void commitPendingButton() {
        if (pendingButton != null) {
            // Strokes past historyIndex are redo entries; they are dropped before the new stroke
            // is appended. With 5 entries and historyIndex 2, entries 4 and 3 go, the stroke
            // becomes entry 3 and historyIndex becomes 3.
            if (historyIndex < buttons.size() - 1) {
                for (int i = buttons.size() - 1; i > historyIndex; i--) {
                    buttons.remove(i);
                }
            }
            buttons.add(pendingButton);
            historyIndex++;
            pendingButton = null;
            if (stickerCallback != null) {
                stickerCallback.onSnapshotChanged();
            }
        }
        // The deltas and pending count reset even when there was no stroke to commit.
        rotationDelta = 0f;
        scaleDelta = 0f;
        pendingCount = 0;
    }

    public void scaleSticker(Layer sticker, float scaleX, float scaleY, float x, float y) {
        // postScale composes after the current transform, so the scale is about (x, y) in view
        // coordinates; the border's inner sticker and a group's mask follow the same step.
        sticker.getMatrix().postScale(scaleX, scaleY, x, y);
        if (sticker == borderSticker) {
            borderSticker.getSticker().getMatrix().postScale(scaleX, scaleY, x, y);
        }
        if (sticker instanceof LayerGroup) {
            Layer layer = ((LayerGroup) sticker).getMaskLayer();
            if (layer != null) {
                layer.getMatrix().postScale(scaleX, scaleY, x, y);
            }
        }
    }

    @Override
    @NonNull
    public app.brush.StickerView setLayerVisible(@NonNull Layer sticker, boolean show) {
        applyStickerState(sticker, show);
        return this;
    }

    public final void applyStickerState(Layer sticker, boolean show) {
        // A hidden layer is skipped when drawing and hit-testing.
        sticker.hidden = !show;
        invalidate();
    }

    public final void drawDeleteIcon(Canvas canvas, float x, float y, float offset) {
        // Drawn only while the angle passed in is within 10 degrees of level.
        if (offset > 10.0F || offset < -10.0F) return;

        float drawableHeight = tipIcon.getIntrinsicHeight();
        // y is pushed down to the icon's height so the tip never goes above the top of the view.
        if (y < drawableHeight) {
            y = drawableHeight;
        }

        float textWidth = textPaint.measureText(tipText);
        // The icon box spans the text width plus 45 px on each side and ends 45 px above y.
        tipIcon.setBounds((int)(x - textWidth / 2.0F - 45.0F), (int)(y - 45.0F - drawableHeight), (int)(x + textWidth / 2.0F + 45.0F), (int)(y - 45.0F));
        tipIcon.draw(canvas);

        textPaint.setTextAlign(Paint.Align.CENTER);
        float ty = y - 45.0F - drawableHeight / 2.0F + textPaint.getTextSize() / 2.0F - 3.0F;
        canvas.drawText(tipText, x, ty, textPaint);
    }

    public int groupCount;

    public int pointerCount;

    public float oldDistance;

    public float oldRotation;

    public void onLayerRemoved(Layer layer) {
        // A removed border sticker clears the selection and returns the view to mode 0.
        if (layer == borderSticker) {
            borderSticker = null;
            selectedLayer = null;
            setSelectMode(0);
            invalidate();
        }
        if (layer instanceof MaskLayer) {
            int groupId = layer.getGroupId();
            Layer layerGroup = null;
            if (groupId != 0) {
                // The loop does not stop at a match, so when several layers carry the mask's group
                // id the last one in stickers is used.
                for (Layer layer1 : stickers) {
                    if (layer1.getLayerId() == groupId) {
                        layerGroup = layer1;
                    }
                }
            }
            if (layerGroup instanceof LayerGroup) {
                ((LayerGroup) layerGroup).removeMask(layer);
                // The group that owned the mask becomes the selection in mode 1.
                selectedLayer = layerGroup;
                setSelectMode(1);
                invalidate();
            }
        }
    }

    /**
     * A touch went down on the selected layer: moves, pinches and handle turns start from the
     * matrix it has now.
     */
    public final void updateMatrix() {
        touchMatrix.set(stickerMatrix);
        startMatrix.set(stickerMatrix);
        savedMatrix.set(stickerMatrix);
    }

    /**
     * A move on the selected layer: a pressed control point gets the move, two fingers pinch and
     * turn the layer about their midpoint, one finger drags it (when dragging is allowed).
     */
    public final void performTransform(MotionEvent event) {
        if (touchMode == 3 && activeHandle != null) {
            activeHandle.onTouchMove(this, event);
            return;
        }
        // Starting every move from savedMatrix keeps deltas measured from the gesture start
        // instead of adding up from one event to the next.
        touchMatrix.set(savedMatrix);
        if (pointerCount == 2 && event.getPointerCount() >= 2 && oldDistance > 0) {
            // A pinch scales by the ratio of finger spreads and turns by the change in their
            // angle, both about the midpoint captured at pointer-down: spread 200 growing to 300
            // scales by 1.5.
            float scale = getPinchDistance(event) / oldDistance;
            float rotation = getPinchAngle(event) - oldRotation;
            touchMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
            touchMatrix.postRotate(rotation, midPoint.x, midPoint.y);
        } else if (canDrag) {
            moveSticker(event);
        }
        selectedLayer.setMatrix(touchMatrix);
    }

    public boolean processTouch(MotionEvent event) {
        // Each early exit hands the event to the ImageView itself: a locked view, a hidden layer,
        // a layer without element state, a mask outside draw mode 2, or layer and background both
        // in mode 1.
        if (locked) {
            return super.onTouchEvent(event);
        }
        if (selectedLayer != null && selectedLayer.hidden) {
            return super.onTouchEvent(event);
        }
        if (selectedLayer != null && selectedLayer.getEdgeState() == null) {
            return super.onTouchEvent(event);
        }
        if (selectedLayer instanceof MaskLayer && clickState != 2) {
            return super.onTouchEvent(event);
        }
        if (selectedLayer != null && selectedLayer.getEdgeState().mode == 1 && backgroundElement.mode == 1) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (selectedLayer != null) {
                    // Spread, angle and midpoint are captured here as the base a pinch is measured
                    // from.
                    oldDistance = getPinchDistance(event);
                    oldRotation = getPinchAngle(event);
                    midPoint = getMidPoint(event);
                    // a second finger that is not on a handle starts a pinch gesture
                    if (selectedLayer != null && findHandleAt() == null) {
                        pointerCount = 2;
                        return true;
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // The end of a pinch is reported as a change of the selected layer.
                if (pointerCount == 2 && selectedLayer != null && operationListener != null) {
                    operationListener.onLayerChanged(selectedLayer);
                    pointerCount = 0;
                    return true;
                }
                pointerCount = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                if (selectedLayer != null) {
                    performTransform(event);
                    invalidate();
                    return true;
                }
                break;

            case MotionEvent.ACTION_DOWN:
                if (handleTouchEvent(event)) {
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (selectedLayer != null) {
                    // The last pressed control point hears the lift only when its listener is a
                    // TouchListener; the snap guides are then cleared and the tap is evaluated.
                    if (lastPoint != null && lastPoint.getListener() instanceof TouchListener) {
                        lastPoint.onTouchUp(this, event);
                    }
                    cropEdge.reset();
                    handleTapUp(event);
                    return true;
                }
        }

        return false;
    }

    @Override
    public int getLayerIndex(Layer layer) {
        // Null gives -1, as indexOf does for a layer not in the stack.
        if (layer == null) {
            return -1;
        }

        return stickers.indexOf(layer);
    }

    public void requestRedraw() {
        // Requests a new layout, which also leads to a redraw.
        requestLayout();
    }
    public float angleDiff;
    public float rotateAngle;

    public boolean resetHandles() {
        // The stroke history (snapshot, entries, pending entry) is cleared even when no group is
        // selected. The result is true only when the group's clear(false) reports true.
        stickerSnapshot.clear();
        buttons.clear();
        historyIndex = -1;

        pendingButton = null;
        if (selectedLayer != null && selectedLayer instanceof LayerGroup) {

            LayerGroup layerGroup = (LayerGroup) selectedLayer;
            if (layerGroup.clear(false)) {
                return true;
            }
        }
        return false;
    }

    public final void clearSelection() {
        // resetModeOnClear picks mode 0; otherwise the background becomes selected (mode 2). No
        // redraw is requested here; resetSelection adds one.
        selectedLayer = null;
        if (resetModeOnClear) {
            setSelectMode(0);
        } else {
            setSelectMode(2);
        }
    }

    public boolean handlesEnabled = true;
    public Layer focusLayer;

    public void centerSticker(Layer layer) {
        RectF rect = getDisplayRect();
        // The matrix is rebuilt from translation then a scale about the same point, so the layer's
        // origin lands on the photo's left edge at its old vertical offset with uniform scale sx;
        // any rotation is dropped.
        float sx = getMatrixValue(layer.getMatrix(), Matrix.MSCALE_X);
        float ty = getMatrixValue(layer.getMatrix(), Matrix.MTRANS_Y);
        layer.getMatrix().setTranslate(rect.left, ty);
        layer.getMatrix().postScale(sx, sx, rect.left, ty);
    }

    @NonNull
    public app.brush.StickerView insertSticker(@NonNull Layer layer, int index) {
        // A hidden layer is inserted without being selected, yet select mode still becomes 1.
        if (!layer.hidden) {
            selectedLayer = layer;
        }
        // An index outside 0 through size puts the layer at the front of the list: with 3 layers,
        // index 5 goes to 0 while index 3 appends.
        if (index < 0 || index > stickers.size()) {
            stickers.add(0, layer);
        } else {
            stickers.add(index, layer);
        }
        setSelectMode(1);
        return this;
    }

    public boolean nextHandle() {
        // Redo: steps forward over an undone entry. False on an empty history, where historyIndex
        // and size - 1 are both -1.
        if (historyIndex >= buttons.size() - 1) {
            return false;
        }
        ++historyIndex;
        updateSnapshot();
        invalidate();
        return true;
    }

    public void dispatchTouch(@NonNull MotionEvent event) {
        notifyTouch(selectedLayer, event);
    }

    @NonNull
    public app.brush.StickerView invalidateLater(boolean flag) {
        postInvalidate();
        return this;
    }

    public boolean applyFrame(int x, int y, int width, int height) {
        return setFrame(x, y, width, height);
    }

    public boolean commitPendingLayer() {
        // Returns false with no pending layer or one that is fixed; otherwise it is selected and
        // flushed.
        if (pendingLayer != null && !pendingLayer.isFixed) {
            pendingLayer.setSelected(true);
            pendingLayer.flush();
            invalidate();
        } else {
            return false;
        }
        return true;
    }

    /** Draws the menu icons of the selected sticker where the last layout placed them. */
    public final void drawIcons(Canvas canvas) {
        if (selectedLayer == null) return;
        for (TouchableDrawable icon : visibleButtons) {
            if (icon != null) icon.draw(canvas, handlePaint);
        }
    }

    /** Hands the event to the touched handle's listener by its action; nothing without a layer. */
    public void notifyTouch(Layer layer, MotionEvent event) {
        if (layer == null || activeHandle == null) return;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activeHandle.onTouchDown(this, event);
                break;
            case MotionEvent.ACTION_MOVE:
                activeHandle.onTouchMove(this, event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activeHandle.onTouchUp(this, event);
                break;
        }
    }

    /** True when the event falls on the delete control, within twice its radius as for the handles. */
    public boolean isDeleteTouch(MotionEvent event) {
        if (deleteButton == null) return false;
        float dx = deleteButton.getCenterX() - event.getX();
        float dy = deleteButton.getCenterY() - event.getY();
        return dx * dx + dy * dy <= Math.pow(deleteButton.getRadius() * 2f, 2.0);
    }

    /** True when adjustments are set and the point lies on the bitmap sticker they apply to. */
    public boolean isPointInside(ImageAdjustments adjustments, float x, float y) {
        return adjustments != null && bitmapSticker != null && isPointInSticker(bitmapSticker, x, y);
    }

    /** A paint that fills with the bitmap through a clamped shader; a plain paint for no bitmap. */
    public Paint createPaint(Bitmap bitmap) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (bitmap != null) {
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        return paint;
    }

    // The canvas calls of app.brush.StickerView. Settings the canvas does not act on yet are
    // kept so a later read sees what was set.
    public boolean touching;
    public boolean ready;
    public boolean changedSinceSave;
    public boolean blurry;
    public boolean backgroundInited;
    public boolean showGrid;
    public boolean tipMode;
    public boolean autoSelectEnable = true;
    public int maskPageSize;
    public ImageAdjustments backgroundAdjustments;
    public app.blend.modes.BlendModeSettings blendModeSettings;
    public app.renderer.bean.RendererBean layerRendererBean;
    public app.editor.photo.ui.cutout.menu.ClickThrottle clickThrottle;
    public int clickThrottleDuration;

    @Override
    public void applyBorder(int type, BorderSticker border) {
        if (border == null) return;
        // A null border is ignored; otherwise the type goes into the border's own element state
        // before it becomes the view's border sticker.
        border.getEdgeState().type = type;
        this.borderSticker = border;
        changedSinceSave = true;
        invalidate();
    }

    @Override
    public void applyLayerBean(Layer layer, app.core.render.model.data.bean.AppConfig bean,
                               app.renderer.bean.RendererBean rendererBean) {
        this.layerRendererBean = rendererBean;
        refreshLayer(layer);
    }

    @Override
    public void applyMask(MaskLayer mask, int pageSize) {
        // The page size is stored every time, while the mask is attached only when a bitmap
        // sticker exists.
        this.maskPageSize = pageSize;
        if (mask != null && bitmapSticker != null) {
            bitmapSticker.setMaskLayer(mask);
            changedSinceSave = true;
        }
        invalidate();
    }

    /** Moves the layer one place up the stack; the top layer stays where it is. */
    @Override
    public void bringLayerForward(Layer layer) {
        int index = stickers.indexOf(layer);
        if (index >= 0 && index < stickers.size() - 1) {
            Collections.swap(stickers, index, index + 1);
            invalidate();
        }
    }

    /** True when the point, grown by padding and moved by offset, falls inside the view. */
    @Override
    public boolean containsPoint(int touchX, int touchY, int padding, int offset) {
        int x = touchX + offset;
        int y = touchY + offset;
        // Example: on a 1080 px wide view with padding 10 and offset 0, x is accepted from -10
        // through 1090.
        return x >= -padding && y >= -padding && x <= getWidth() + padding && y <= getHeight() + padding;
    }

    @Override
    public MaskLayer createMask(LayerGroup cutoutSticker, Bitmap bgImageBitmap) {
        // Either argument null gives null without touching the sticker.
        if (cutoutSticker == null || bgImageBitmap == null) return null;
        return cutoutSticker.setMaskBitmap(bgImageBitmap);
    }

    @Override
    public MaskLayer createMaskLayer(Bitmap resource) {
        if (resource == null) return null;
        MaskLayer mask = new MaskLayer(new BitmapLayer(new EdgeState(), resource), new EdgeState(), resource);
        // The mask covers the picture as shown: its source and its mask both stretched over it.
        mask.getMatrix().setRectToRect(new RectF(0, 0, resource.getWidth(), resource.getHeight()), getDisplayRect(), Matrix.ScaleToFit.FILL);
        mask.source.getMatrix().set(mask.getMatrix());
        return mask;
    }

    /** Marks the layer changed and redraws; returns its position in the stack, -1 when absent. */
    @Override
    public int dirty(Layer layer) {
        changedSinceSave = true;
        invalidate();
        return stickers.indexOf(layer);
    }

    @Override
    public void finishDrawing() {
        touching = false;
        invalidate();
    }

    @Override
    public boolean isAnimating() {
        // animator is created in the constructor, so the null check only matters for code that
        // clears the field.
        return animator != null && animator.isRunning();
    }

    @Override
    public boolean isBackgroundInited() {
        // Either flag set by setBackground or a background bitmap from
        // setTransparentBackgroundResId counts.
        return backgroundInited || backgroundBitmap != null;
    }

    @Override
    public boolean isBlurry() {
        return blurry;
    }

    @Override
    public boolean isChanged() {
        return changedSinceSave;
    }

    @Override
    public boolean isCutout() {
        // True while a visible LayerGroup carries either cutout flag.
        return getMainCutoutSticker() != null;
    }

    @Override
    public boolean isReady() {
        // True only once the view has a non-zero width and height.
        return getWidth() > 0 && getHeight() > 0;
    }

    @Override
    public boolean isTouching() {
        return touching || dragging;
    }

    @Override
    public void onLayerDragged(Layer layer) {
        if (layer == null) return;
        changedSinceSave = true;
        if (stickerCallback != null) stickerCallback.onLayerUpdated(layer);
        invalidate();
    }

    @Override
    public void refreshScaleType() {
        // The attacher's current scale type is applied again through setScaleType.
        setScaleType(getScaleType());
        invalidate();
    }

    @Override
    public void resetClip() {
        // Since clipRect is the same Rect, drawStickers and drawLayers clip to nothing until
        // onLayout writes the rect again.
        stickerClipRect.setEmpty();
        invalidate();
    }

    /** Scales the layer about its centre; an attached border scales with it, as StickerView2 does. */
    @Override
    public void scaleLayer(Layer layer, float sx, float sy) {
        if (layer == null) return;
        PointF center = layer.getCenter();
        layer.getMatrix().postScale(sx, sy, center.x, center.y);
        if (layer instanceof LayerGroup) {
            BorderSticker border = ((LayerGroup) layer).getBorderSticker();
            if (border != null) {
                border.getMatrix().postScale(sx, sy, center.x, center.y);
                refreshLayer(border);
            }
        }
        refreshLayer(layer);
    }

    @Override
    public void setAutoSelectEnable(boolean enable) {
        this.autoSelectEnable = enable;
    }

    @Override
    public void setBackground(Bitmap bitmap, ImageAdjustments bean, boolean isBlur) {
        // The bean and blur flag are always stored; a null bitmap leaves the current photo in
        // place.
        this.backgroundAdjustments = bean;
        this.blurry = isBlur;
        if (bitmap != null) {
            setImageBitmap(bitmap);
            backgroundInited = true;
        }
        invalidate();
    }

    @Override
    public void setBlendMode(app.blend.modes.BlendModeSettings settings, app.renderer.bean.RendererBean rendererBean) {
        this.blendModeSettings = settings;
        this.layerRendererBean = rendererBean;
        invalidate();
    }

    @Override
    public void setClickThrottle(app.editor.photo.ui.cutout.menu.ClickThrottle throttle,
                                 app.renderer.bean.RendererBean bean, int duration) {
        this.clickThrottle = throttle;
        this.layerRendererBean = bean;
        this.clickThrottleDuration = duration;
    }

    @Override
    public void setFilter(Layer layer, FilterItem filter, float strength, app.effect.model.FilterParams params) {
        changedSinceSave = true;
        refreshLayer(layer);
    }

    @Override
    public void setHandlingLayer(@NonNull Layer layer) {
        setCurrentLayer(layer);
    }

    @Override
    public app.brush.StickerView setLayerAlpha(@NonNull Layer layer, int process, float value) {
        layer.setAlpha(process);
        changedSinceSave = true;
        invalidate();
        return this;
    }

    @Override
    public void setLayerEditEnable(boolean enable) {
        // Disabling editing locks the handles, as handleTouchEvent and drawControls read
        // editLocked.
        editLocked = !enable;
    }

    @Override
    public app.brush.StickerView setLayerMode(@NonNull Layer layer, int mode) {
        layer.getEdgeState().mode = mode;
        invalidate();
        return this;
    }

    @Override
    public void setShowGrid(boolean show) {
        this.showGrid = show;
        invalidate();
    }

    @Override
    public void setStickerTransform(Layer layer, app.core.render.model.data.sticker.StickerModel sticker,
                                    float oldScale, app.renderer.bean.RendererBean bean) {
        this.layerRendererBean = bean;
        refreshLayer(layer);
    }

    @Override
    public void setTipMode(boolean tipMode) {
        this.tipMode = tipMode;
    }

    @Override
    public void showDoubleClickTip() {
        invalidate();
    }

    /** Places the layer's centre at (px, py) and scales it to the given width and height. */
    @Override
    public void transformLayer(Layer layer, float px, float py, float width, float height) {
        if (layer == null || layer.getWidth() == 0 || layer.getHeight() == 0) return;
        Matrix m = layer.getMatrix();
        m.reset();
        // Example: a 200x100 layer sent to width 400, height 100 and centre (500, 300) is scaled
        // by (2, 1) and moved to (300, 250).
        m.postScale(width / layer.getWidth(), height / layer.getHeight());
        m.postTranslate(px - width / 2f, py - height / 2f);
        refreshLayer(layer);
    }

    @Override
    @NonNull
    public StickerView addLayer(@NonNull Layer layer) {
        return addLayer(layer, false);
    }

    /** Moves the sticker up the stack for a positive direction and down for a negative one. */
    @Override
    public void moveSticker(LayerGroup sticker, int direction) {
        int index = stickers.indexOf(sticker);
        // signum turns any positive direction into +1 and any negative one into -1; a move that
        // would leave the list, or a sticker not in it, changes nothing.
        int target = index + Integer.signum(direction);
        if (index >= 0 && target >= 0 && target < stickers.size()) {
            Collections.swap(stickers, index, target);
            invalidate();
        }
    }

    @Override
    public void updateSticker(LayerGroup sticker) {
        refreshLayer(sticker);
    }

    public float lastScale;

    public Drawable focusDrawable;

    public boolean dirty = false;

    public Rect displayBounds;

    public boolean locked;

    public boolean resetModeOnClear;

    public PendingLayer pendingLayer;

    public float handleSize;

    public int editState;

    public final Bitmap flipHorizontally(Bitmap bitmap) {
        // A mutable copy of the same config is cleared and the source is drawn onto it mirrored:
        // scale -1 then translate by the width maps x to width minus x, so on a 100 px bitmap x 10
        // lands at 90.
        Bitmap b2Result = bitmap.copy(bitmap.getConfig(), true);
        Matrix matrix = new Matrix();
        matrix.setScale(-1.0f, 1.0f);
        matrix.postTranslate(bitmap.getWidth(), 0.0f);
        Canvas canvas = new Canvas(b2Result);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(bitmap, matrix, new Paint());
        return b2Result;
    }

    public final void drawOverlays(Canvas canvas) {
        // No snap is active, so no guide lines are drawn.
        if (cropEdge.attemptCount == 0) {
            return;
        }

        canvas.save();
        // Guides are clipped to displayBounds intersected with the sticker clip.
        canvas.clipRect(displayBounds);
        canvas.clipRect(clipRect, Region.Op.INTERSECT);

        if (cropEdge.attemptCount == 1) {
            drawHorizontalLine(canvas, cropEdge.edgeY);
        } else if (cropEdge.attemptCount == 2) {
            drawVerticalLine(canvas, cropEdge.edgeX);
        } else if (cropEdge.attemptCount == 3) {
            drawHorizontalLine(canvas, cropEdge.edgeY);
            drawVerticalLine(canvas, cropEdge.edgeX);
        } else if (cropEdge.attemptCount == 4) {
            drawVerticalLine(canvas, cropEdge.left);
        } else if (cropEdge.attemptCount == 6) {
            drawVerticalLine(canvas, cropEdge.right);
        } else if (cropEdge.attemptCount == 5) {
            drawHorizontalLine(canvas, cropEdge.top);
        } else if (cropEdge.attemptCount == 7) {
            drawHorizontalLine(canvas, cropEdge.bottom);
        } else if (cropEdge.attemptCount == 9) {
            drawHorizontalLine(canvas, cropEdge.bottom);
            drawVerticalLine(canvas, cropEdge.left);
        } else if (cropEdge.attemptCount == 8) {
            drawHorizontalLine(canvas, cropEdge.top);
            drawVerticalLine(canvas, cropEdge.left);
        } else if (cropEdge.attemptCount == 10) {
            drawHorizontalLine(canvas, cropEdge.top);
            drawVerticalLine(canvas, cropEdge.right);
        } else if (cropEdge.attemptCount == 11) {
            drawHorizontalLine(canvas, cropEdge.bottom);
            drawVerticalLine(canvas, cropEdge.right);
        }

        canvas.restore();
    }

    public int activeColor;

    public final Paint linePaint = new Paint();

    public final Paint pointPaint = new Paint();

    public final float[] matrixPoints = new float[8];

    // Adds the layer at the end, or with flag set, right after the first layer of type 3.
    @NonNull
    public StickerView addLayer(@NonNull Layer layer, boolean flag) {
        if (flag) {
            int pos = -1;
            for (int i = 0; i < stickers.size(); ++i) {
                if (stickers.get(i).getEdgeState().type == 3) {
                    pos = i;
                    break;
                }
            }
            // With no type-3 layer pos stays -1, so the layer goes to index 0.
            stickers.add(pos + 1, layer);
            return this;
        }
        stickers.add(layer);
        return this;
    }

    public boolean isLocked() {
        return locked;
    }

    public TouchableDrawable tapPoint;

    public TouchableDrawable cornerPoint;

    public TouchableDrawable edgePoint;

    public TouchableDrawable lastPoint;

    /**
     * With the border on (setBorder), the photo is outlined.
     */
    public final void drawBorder(Canvas canvas) {
        if (!isDrawBorder) {
            return;
        }
        RectF rect = getDisplayRect();
        if (rect != null) {
            canvas.drawRect(rect, strokePaint);
        }
    }

    /**
     * The selected layer's frame and control points, over all content.
     */
    public final void drawHandles(Canvas canvas) {
        drawSticker(canvas, selectedLayer);
    }

    /**
     * The layer's four corners as the view shows them: top-left, top-right, bottom-left,
     * bottom-right, as x, y pairs.
     */
    public final void computeMatrixPoints(Layer layer, float[] points) {
        // Example: a 200x100 layer with an identity matrix gives (0, 0), (200, 0), (0, 100) and
        // (200, 100).
        float width = layer.getWidth();
        float height = layer.getHeight();
        float[] corners = {0, 0, width, 0, 0, height, width, height};
        layer.getMatrix().mapPoints(points, corners);
    }

    /**
     * The selected layer's centre as the view shows it when the touch goes down.
     */
    public final PointF computeMidPoint() {
        PointF point = new PointF();
        if (selectedLayer != null) {
            float[] center = {selectedLayer.getWidth() / 2f, selectedLayer.getHeight() / 2f};
            selectedLayer.getMatrix().mapPoints(center);
            point.set(center[0], center[1]);
        }
        return point;
    }

    /**
     * The selected layer's centre where the move in progress puts it.
     */
    public final PointF getMidPoint() {
        PointF point = new PointF();
        if (selectedLayer != null) {
            float[] center = {selectedLayer.getWidth() / 2f, selectedLayer.getHeight() / 2f};
            touchMatrix.mapPoints(center);
            point.set(center[0], center[1]);
        }
        return point;
    }

    public void drawSticker(Canvas canvas, Layer layer) {
        // A locked view or a locked layer shows no frame, controls or tip.
        if (layer == null || locked || layer.isLocked()) {
            return;
        }

        float[] cornerPoints = matrixPoints;
        computeMatrixPoints(layer, cornerPoints);

        // The corners in order: (x, y) top-left, (f3, f4) top-right, (f5, f6) bottom-left, (f7,
        // f8) bottom-right, as computeMatrixPoints returns them.
        float x = cornerPoints[0];
        float y = cornerPoints[1];

        float f3 = cornerPoints[2];
        float f4 = cornerPoints[3];

        float f5 = cornerPoints[4];
        float f6 = cornerPoints[5];

        float f7 = cornerPoints[6];
        float f8 = cornerPoints[7];

        if (dragging) {
            if (layer instanceof MaskLayer) {
                MaskLayer sticker = (MaskLayer) layer;
                // While dragging, a mask is given a redraw callback on every frame; its frame
                // colour shows whether its mask mode is 0.
                sticker.setCallback(() ->
                {
                    invalidate();
                });
                if (sticker.getMaskMode() == 0) {
                    linePaint.setColor(lineColor);
                } else {
                    linePaint.setColor(activeColor);
                }
            } else {
                linePaint.setColor(lineColor);
            }

            canvas.drawLine(x, y, f3, f4, linePaint);
            canvas.drawLine(x, y, f5, f6, linePaint);
            canvas.drawLine(f3, f4, f7, f8, linePaint);
            canvas.drawLine(f7, f8, f5, f6, linePaint);
        }


        if (showHandles) {

            // The angle from the bottom-right to the bottom-left corner is the layer's turn: 0 for
            // an unrotated layer, since the origin then lies right of the target on the same line.
            float angle = angleBetween(f7, f8, f5, f6);

            // Control points are rebuilt each frame so they follow the current selection and lock
            // state.
            updateControlPoints();

            for (int i = 0; i < controlPoints.size(); ++i) {
                TouchableDrawable controlPoint = controlPoints.get(i);
                if (controlPoint == null) {
                    continue;
                }
                switch (controlPoint.getMode()) {
                    case 0:
                        placeControlPoint(controlPoint, x, y, angle);
                        break;
                    case 1:
                        placeControlPoint(controlPoint, f3, f4, angle);
                        break;
                    case 2:
                        placeControlPoint(controlPoint, f5, f6, angle);
                        break;
                    case 3:
                        placeControlPoint(controlPoint, f7, f8, angle);
                        break;
                }

                controlPoint.draw(canvas, pointPaint);
            }

            // The extra rotate handle, at the middle of the top edge, needs handles enabled, the
            // dirty flag, a LayerGroup with at least one control, element mode other than 1, and a
            // type other than 3, 6, 7 or 8.
            if (handlesEnabled && dirty && layer instanceof LayerGroup && controlPoints.size() > 0
                    && layer.getEdgeState().mode != 1) {
                int layerHandleType = layer.getEdgeState().type;

                if (layerHandleType != 3 && layerHandleType != 6 && layerHandleType != 7 && layerHandleType != 8) {
                    float midX = (x + f3) / 2;
                    float midY = (y + f4) / 2;
                    drawRotateHandle(canvas, midX, midY, angle);
                }
            }
        }
        // The tip label sits over the middle of the top edge while the sticker is about level.
        if (enableDoubleClickTip) {
            drawDeleteIcon(canvas, (x + f3) / 2, (y + f4) / 2, angleBetween(f7, f8, f5, f6));
        }
    }
    public TouchableDrawable rotateButton;
    public TouchableDrawable resizeButton;
    public TouchableDrawable editButton;
    public TouchableDrawable closeButton;
    public Layer lastSticker;
    public TouchableDrawable copyButton;
    public boolean tapHandled = false;
    public LinkedList<ElementInfo> elementInfos = new LinkedList<>();
    public final List<TouchableDrawable> visibleButtons = new ArrayList<>(4);
    public boolean flipVisible = true;
    public boolean copyVisible = true;
    public final Paint selectBorderPaint = new Paint();
    public boolean editVisible = false;
    public final float[] mapPoint = new float[2];
    public final float[] touchPoint;
    public PointF tempPoint = new PointF();
    public int touchState;
    public long pressStartTime;
    public int doubleClickInterval;
    public int currentIndex;
    public float angle;
    public boolean iconEnabled;

    @NonNull
    public PointF getStickerPosition() {
        if (selectedLayer != null) {
            // Maps touchPoint through the selected layer into tempPoint, the shared point other
            // methods also write.
            selectedLayer.mapPoint(tempPoint, mapPoint, touchPoint);
        } else {
            tempPoint.set(0, 0);
        }
        return tempPoint;
    }

    @Override
    public void undo() {
        moveBack();
    }

    public boolean moveBack() {
        // A historyIndex of 0 still steps back, so the index can reach -1.
        if (historyIndex >= 0) {
            // historyIndex 0 steps back to -1, leaving no stroke applied.
            historyIndex--;
            updateSnapshot();
            invalidate();
            return true;
        }
        return false;
    }

    // align to the right edge of the image, keeping scale and vertical offset
    public void positionSticker(Layer sticker) {
        RectF rectF = getDisplayRect();
        float scale = getMatrixValue(sticker.getMatrix(), Matrix.MSCALE_X);
        float transY = getMatrixValue(sticker.getMatrix(), Matrix.MTRANS_Y);
        // Example: photo right edge 1000, width 200 and scale 1.5 give x = 700, so the scaled
        // layer ends at the edge.
        float x = rectF.right - sticker.getWidth() * scale;
        float y = transY;
        sticker.getMatrix().setTranslate(x, y);
        sticker.getMatrix().postScale(scale, scale, x, y);
    }

    public boolean canMoveForward() {
        // True while redo entries remain after historyIndex.
        return historyIndex < buttons.size() - 1;
    }

    public void notifySelection() {
        onStickerSelected(selectedLayer);
    }

    public final void onStickerSelected(@Nullable Layer layer) {
        // Nothing is reported while no layer is selected.
        if (layer != null && operationListener != null) {
            operationListener.onLayerSelected(layer);
        }
    }

    public void setLocked(boolean lock) {
        this.locked = lock;
    }

    public boolean isPointInSticker(@NonNull Layer sticker, float x, float y) {
        pointBuffer[0] = x;
        pointBuffer[1] = y;
        return sticker != null && sticker.containsPoint(pointBuffer);
    }

    @NonNull
    public PointF getMidPoint(@Nullable MotionEvent event) {
        // Returns the shared tempPoint; a caller that keeps the point, as processTouch does with
        // midPoint, sees it change when another method writes tempPoint.
        if (event == null || event.getPointerCount() < 2) {
            tempPoint.set(0, 0);
            return tempPoint;
        }
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        tempPoint.set(x, y);
        return tempPoint;
    }

    public final float getScale(@NonNull Matrix m) {
        // The length of the first matrix column, which stays the scale when the layer is rotated:
        // turned 90 degrees at scale 2, scale x is 0 and skew y is 2, giving 2.
        return (float) Math.sqrt(Math.pow(getMatrixValue(m, Matrix.MSCALE_X), 2)
                + Math.pow(getMatrixValue(m, Matrix.MSKEW_Y), 2));
    }

    public void removeDeleted() {
        // The selection is cleared first, then only the first type-3 layer is removed.
        selectItem(null);
        for (int i = 0; i < stickers.size(); i++) {
            Layer sticker = stickers.get(i);
            if (sticker.getEdgeState().type == 3) {
                stickers.remove(sticker);
                break;
            }
        }
        invalidate();
    }

    public BorderSticker addBitmapSticker(BitmapStickerFactory factory, Bitmap bitmap) {
        if (factory != null && bitmap != null) {
            BorderSticker sticker = factory.createSticker(bitmap);
            selectedLayer = sticker;
            // Flag 1 sets none of the edge bits, so prepareSticker centres the sticker before it
            // is scaled; the sticker is selected but not added to stickers.
            prepareSticker(sticker, 1);
            Rect stickerClipRect = getStickerClipRect();
            if (stickerClipRect.width() != 0) {
                // scale the sticker so the bitmap fits the clip area
                float min = Math.min(stickerClipRect.width() * 1.0F / bitmap.getWidth(),
                        stickerClipRect.height() * 1.0F / bitmap.getHeight());
                sticker.getMatrix().postScale(min, min, getWidth() / 2, getHeight() / 2);
            }
            invalidate();
            return sticker;
        }
        return null;
    }

    public void fitToView(Layer sticker) {
        RectF viewRect = getDisplayRect();
        sticker.getMatrix().reset();
        float pw = viewRect.width();
        float ph = viewRect.height();
        float sh = sticker.getHeight();
        float sw = sticker.getWidth();
        // Fits the sticker to the photo width and aligns its bottom with the photo's: display
        // 1000x800 at (40, 100) with a 500x300 sticker gives scale 2, height 600, a shift of (40,
        // 100) then 200 down, so the bottom lands at 900.
        float xScale = pw / sw;
        sticker.getMatrix().postScale(xScale, xScale);
        sticker.getMatrix().postTranslate(viewRect.left, viewRect.top);
        sticker.getMatrix().postTranslate(0, ph - sh * xScale);
    }

    public final void updateButtons() {
        visibleButtons.clear();
        if (selectedLayer == null) {
            return;
        }
        // The menu icons depend on the layer type and its element state; later the icons are drawn
        // by drawIcons in this list order.
        switch (selectedLayer.getType()) {
            case 0:
                if (selectedLayer.getEdgeState().type == 2) {
                    visibleButtons.add(flipButton);
                    visibleButtons.add(deleteButton);
                    // Element type 2 takes the rotate button in mode 2, the bottom-left corner.
                    rotateButton.setMode(2);
                    visibleButtons.add(rotateButton);
                    if (editVisible) {
                        visibleButtons.add(editButton);
                    } else if (copyVisible) {
                        visibleButtons.add(copyButton);
                    }
                } else if (selectedLayer.getEdgeState().type != 3) {
                    if (selectedLayer.getEdgeState().mode != 1) {
                        if (flipVisible) {
                            visibleButtons.add(flipButton);
                        }
                        visibleButtons.add(deleteButton);
                        visibleButtons.add(resizeButton);
                        if (editVisible) {
                            visibleButtons.add(editButton);
                        } else if (copyVisible) {
                            visibleButtons.add(copyButton);
                        }
                    } else if (selectedLayer.getEdgeState().kind == 1
                            && backgroundElement.kind == 1) {
                        visibleButtons.add(layerButton);
                    } else {
                        if (flipVisible) {
                            visibleButtons.add(flipButton);
                        }
                        visibleButtons.add(deleteButton);
                        visibleButtons.add(resizeButton);
                        visibleButtons.add(layerButton);
                    }
                }
                break;
            case 4:
                if (clickState == 2) {
                    visibleButtons.add(flipButton);
                    visibleButtons.add(deleteButton);
                }
                break;
            case 6:
                if (selectedLayer.getEdgeState().type != 4) {
                    // Type 6 puts the rotate button at the top-left corner (mode 0) except for
                    // element type 4.
                    rotateButton.setMode(0);
                    visibleButtons.add(rotateButton);
                }
                if (!isLayerDeletable(selectedLayer)) {
                    visibleButtons.add(deleteButton);
                }
                break;
            default:
                if (flipVisible) {
                    visibleButtons.add(flipButton);
                }
                visibleButtons.add(deleteButton);
                visibleButtons.add(rotateButton);
                if (editVisible) {
                    visibleButtons.add(editButton);
                } else if (copyVisible) {
                    visibleButtons.add(copyButton);
                }
                break;
        }
    }

    public final boolean isBorderSticker(TouchableDrawable point) {
        if (point == null) {
            return false;
        }
        Layer layer = point.getLayer();
        // Handles whose layer is a BorderSticker or ScaleSticker stay usable while editing is
        // locked.
        return layer instanceof BorderSticker || layer instanceof ScaleSticker;
    }

    public final void drawRotateHandle(Canvas canvas, float x, float y, float angle) {
        placeControlPoint(rotateHandle, x, y, angle);
        rotateHandle.draw(canvas, handlePaint);
    }

    public void placeControlPoint(@NonNull TouchableDrawable point, float x, float y, float rotation) {
        // handleSize is taken from the first point placed and then kept.
        if (handleSize == 0.0F) {
            handleSize = point.getRadius() * 2.0F;
        }
        point.setX(x);
        point.setY(y);
        point.getMatrix().reset();
        // The point is turned about its own centre, then moved so that centre lands on (x, y).
        point.getMatrix()
                .postRotate(rotation, point.getWidth() / 2, point.getHeight() / 2);
        point.getMatrix()
                .postTranslate(x - point.getWidth() / 2, y - point.getHeight() / 2);
    }

    // snaps the dragged position onto the guide lines when it is within the touch slop
    public final boolean snapToEdge(MotionEvent event, float xA, float yA, float xB, float yB) {
        boolean snapped = false;
        boolean hasX = Math.abs(xA - xB) <= touchSlop;
        boolean hasY = Math.abs(yA - yB) <= touchSlop;
        // Both axes within touchSlop snap to the target exactly; one axis snaps only that axis.
        // Each new snap state re-anchors the touch-down point and savedMatrix, as onCropTouch
        // does.
        if (hasX && hasY) {
            cropEdge.edgeY = yB;
            cropEdge.edgeX = xB;
            touchMatrix.postTranslate(xB - xA, yB - yA);
            snapped = true;
            if (cropEdge.attemptCount != 3) {
                cropEdge.attemptCount = 3;
                touchDownX = event.getX();
                touchDownY = event.getY();
                savedMatrix.set(touchMatrix);
            }
        } else if (hasY) {
            snapped = true;
            cropEdge.edgeY = yB;
            touchMatrix.postTranslate(0, yB - yA);
            if (cropEdge.attemptCount != 1) {
                cropEdge.attemptCount = 1;
                touchDownX = event.getX();
                touchDownY = event.getY();
                savedMatrix.set(touchMatrix);
            }
        } else if (hasX) {
            snapped = true;
            cropEdge.edgeX = xB;
            touchMatrix.postTranslate(xB - xA, 0);
            if (cropEdge.attemptCount != 2) {
                cropEdge.attemptCount = 2;
                touchDownX = event.getX();
                touchDownY = event.getY();
                savedMatrix.set(touchMatrix);
            }
        }
        return snapped;
    }

    @Override
    public void refresh() {
        postInvalidate();
    }

    public void handleTapUp(@NonNull MotionEvent motionEvent) {
        long time = SystemClock.uptimeMillis();
        // A tap that stays within touchSlop on a selected layer first marks touchState 4; a second
        // tap within doubleClickInterval on the layer reports a double click unless a tap was
        // already handled.
        if (touchState == 1) {
            if (Math.abs(motionEvent.getX() - touchDownX) < touchSlop
                    && Math.abs(motionEvent.getY() - touchDownY) < touchSlop
                    && selectedLayer != null) {
                touchState = 4;
                if (time - lastClickTime < doubleClickInterval) {
                    if (callback != null && !tapHandled) {
                        if (isPointInSticker(selectedLayer, motionEvent.getX(), motionEvent.getY())) {
                            callback.onStickerDoubleClick(selectedLayer);
                        }
                    }
                }
                // A press held over 1000 ms returns to state 1, so it is reported as a tap below.
                if (time - pressStartTime > 1000) {
                    touchState = 1;
                }
            }
        }
        if (touchState == 1 && selectedLayer != null && callback != null) {
            callback.onStickerTapped(selectedLayer);
        }
        touchState = 0;
        // The time is recorded on every lift, so the next tap measures its interval from here.
        lastClickTime = time;
    }

    @Override
    public void setStickerClipRect(int l, int t, int r, int b) {
        // The arguments are insets from each edge, and left and right lose one more pixel: on a
        // 1080x1920 view with no insets the clip is (1, 0, 1079, 1920).
        clipRect.left = l + 1;
        clipRect.top = t;
        clipRect.right = getWidth() - r - 1;
        clipRect.bottom = getHeight() - b;
        viewRect.left = 0;
        viewRect.top = 0;
        viewRect.right = getWidth();
        viewRect.bottom = getHeight();
    }

    // match the sticker's scale to the image's current scale
    public void scaleToImage(Layer sticker) {
        float scale = getMatrixValue(getImageMatrix(), Matrix.MSCALE_X);
        PointF center = sticker.getCenter();
        float objScale = getMatrixValue(sticker.getMatrix(), Matrix.MSCALE_X);
        // Example: an image scale of 2 and a sticker scale of 0.5 post a factor of 4 about the
        // sticker's centre.
        sticker.getMatrix().postScale(scale / objScale, scale / objScale, center.x, center.y);
    }

    // stops at the first element that handles the gesture
    public final void notifyHandlers() {
        for (int i = 0; i < elementInfos.size(); i++) {
            if (applyGesture(elementInfos.get(i))) {
                return;
            }
        }
    }
    public boolean moved = false;
    public int screenWidth;
    public boolean lockSelection;
    public int iconSize;
    public float handleRadius;
    public float cornerRadius;
    public final float[] mappedPoints = new float[2];
    public final Matrix scaleMatrix = new Matrix();

    public boolean handleTouch(MotionEvent event) {

        // While the selection is locked, the view drops to mode 0 and the attacher gets nothing.
        if (lockSelection) {
            setSelectMode(0);
            return false;
        }
        return this.imageAttacher.handleTouch(event);
    }

    public void onStickerTap() {
        if (stickerCallback != null) stickerCallback.onClicked();
    }
    public final void updateColorFilter() {
        // The view-wide bean wins, then the background element's adjustments; with neither, the
        // filter is cleared and image alpha goes back to 255.
        ImageAdjustments effectRenderer = rendererBean != null
                ? rendererBean
                : backgroundElement != null ? backgroundElement.adjustments : null;

        if (effectRenderer == null) {
            colorFilter = null;
            setColorFilter(null);
            setImageAlpha(255);
            return;
        }

        colorFilter = ColorFilterUtils.toColorFilter(effectRenderer);
        setColorFilter(colorFilter);
    }
    public boolean isEditable = true;

    @NonNull
    public PointF getCenterPoint() {
        if (selectedLayer == null) {
            tempPoint.set(0, 0);
            return tempPoint;
        }

        // The layer's centre is mapped through touchMatrix, so it follows the gesture in progress;
        // the result is the shared tempPoint.
        selectedLayer.fillCenter(tempPoint);

        pointBuffer[0] = tempPoint.x;
        pointBuffer[1] = tempPoint.y;
        touchMatrix.mapPoints(mappedPoints, pointBuffer);
        tempPoint.set(mappedPoints[0], mappedPoints[1]);

        return tempPoint;
    }

    public final float getMatrixValue(@NonNull Matrix matrix,
                                      @IntRange(from = 0, to = 9) int index) {
        // The index is one of the Matrix value constants, 0 through 8; the shared matrixValues
        // array is overwritten on each call.
        matrix.getValues(matrixValues);
        return matrixValues[index];
    }


    public BorderSticker createBorderSticker(Bitmap bitmap) {
        if (borderSticker == null) {
            // The first call builds the border around a BitmapLayer holding backgroundBitmap, with
            // the background's cache key and the photo's matrix; later calls only swap the bitmap
            // and lock editing.
            BitmapLayer stickerLayer = new BitmapLayer(new EdgeState(), backgroundBitmap);

            stickerLayer.getEdgeState().key = getBackgroundBitmapToCacheKey();
            stickerLayer.setMatrix(getImageMatrix());
            borderSticker = new BorderSticker(stickerLayer, new EdgeState(), bitmap);
        } else {
            borderSticker.setBitmap(bitmap);
            borderSticker.setEditable(false);
        }

        borderSticker.getMatrix().reset();
        // Gravity 1 sets none of the side bits, so the border is centred before it is scaled to
        // the clip rect about the view centre.
        alignLayer(borderSticker, 1);
        Rect rect = getStickerClipRect();
        if (rect.width() != 0) {
            float scaleFactor = Math.min(rect.width() * 1f / bitmap.getWidth(), rect.height() * 1f / bitmap.getHeight());
            borderSticker.getMatrix().postScale(scaleFactor, scaleFactor, getWidth() / 2, getHeight() / 2);
        }
        // The border becomes the selection in mode 1, though it is not added to stickers.
        selectedLayer = borderSticker;
        setSelectMode(1);
        invalidate();

        return borderSticker;
    }

    public final PointF resolveTouchPoint(MotionEvent event) {
        final PointF point = new PointF(event.getX(), event.getY());
        // When the touch is outside the selected layer, the layer's centre is used instead.
        // selectedLayer must be non-null here.
        final boolean isFlipTouch = !isPointInSticker(selectedLayer, point.x, point.y);

        if (isFlipTouch) {
            return selectedLayer.getCenter();
        }
        return point;
    }


    public final void initDimens() {
        // Sizes are fixed here once; touchSlop set here replaces the value the constructor read.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        borderWidth = StringDecoder.dpToPx(getContext(), 2f);
        iconSize = StringDecoder.dpToPx(getContext(), 20f);
        touchSlop = StringDecoder.dpToPx(getContext(), 20f);
        handleRadius = getResources().getDimension(R.dimen.cb);
        cornerRadius = getResources().getDimension(R.dimen.c9);
        scaleMatrix.setScale(2f, 2f);
        if (paint == null) {
            paint = new Paint();
            paint.setColor(Color.WHITE);
        }
    }

    // Gravity flags: 2 top, 0x10 bottom, 4 left, 8 right; otherwise centered in the free space
    public void alignLayer(@NonNull Layer layer, int gravity) {
        float w = getWidth();
        float h = getHeight();
        // slack is the free space left around the scaled layer: a view 1080 px wide with a 200 px
        // layer at scale 1 leaves 880, so gravity 4 puts it at x 220 and the default centre at
        // 440.
        float slackW = w - layer.getWidth() * layer.getScale();
        float slackH = h - layer.getHeight() * layer.getScale();

        float y = slackH / 2f;
        if ((gravity & 2) > 0) {
            y = slackH / 4f;
        } else if ((gravity & 0x10) > 0) {
            y = slackH * 0.75f;
        }
        float x = slackW / 2f;
        if ((gravity & 4) > 0) {
            x = slackW / 4f;
        } else if ((gravity & 8) > 0) {
            x = slackW * 0.75f;
        }

        layer.getMatrix().postTranslate(x, y);
    }

    public final void updateElements() {
        if (selectedLayer == null) return;
        // Snap targets are rebuilt for each gesture: the border sticker unless it is the
        // selection, then for every stack layer outside the selected layer's group its group
        // border first and the layer itself.
        elementInfos.clear();
        if (borderSticker != null && selectedLayer != borderSticker) {
            final ElementInfo ei = new ElementInfo();
            ei.setLayer(borderSticker);
            elementInfos.add(ei);
        }
        for (int i = 0; i < stickers.size(); i++) {
            final Layer l = stickers.get(i);
            // Layers sharing the selected layer's group id, the selected layer included, are left
            // out.
            if (l.getGroupId() == selectedLayer.getGroupId()) continue;
            if (l instanceof LayerGroup && ((LayerGroup) l).getBorderSticker() != null) {
                final ElementInfo ei = new ElementInfo();
                ei.setLayer(((LayerGroup) l).getBorderSticker());
                elementInfos.add(ei);
            }
            final ElementInfo ei = new ElementInfo();
            ei.setLayer(l);
            elementInfos.add(ei);
        }
    }

    public void refreshLayer(@Nullable Layer layer) {
        if (layer != null) {
            Bitmap bitmap = layer.getBitmap();
            // A layer with a bitmap gets a fresh shader paint; a group's border gets one too
            // before the callback hears of the update.
            if (bitmap != null) layer.setPaint(createPaint(bitmap));
            if (layer instanceof LayerGroup) {
                final BorderSticker bs = ((LayerGroup) layer).getBorderSticker();
                if (bs != null) {
                    bs.setPaint(createPaint(bs.getBitmap()));
                }
            }
            if (stickerCallback != null) stickerCallback.onLayerUpdated(layer);
            invalidate();
        }
    }


    public void onTranslate(Layer layer, float dx, float dy) {
        layer.getMatrix().postTranslate(dx, dy);
        // The border's inner sticker and a group's border follow the same translation, so they
        // stay aligned with the layer.
        if (layer == borderSticker) {
            borderSticker.getSticker().getMatrix().postTranslate(dx, dy);
        }
        if (layer instanceof LayerGroup) {
            Layer fl = ((LayerGroup) layer).getBorderSticker();
            if (fl != null) fl.getMatrix().postTranslate(dx, dy);
        }
    }

    public void saveBackgroundCache() {
        // Nothing is cached when there is no background bitmap, and the background element's key stays
        // unchanged.
        if (backgroundBitmap != null) {
            backgroundElement.cacheKey = String.valueOf(Unit.nextId());
            BitmapCache.getInstance().put(backgroundElement.cacheKey, backgroundBitmap);
        }
    }

    public float maxWidthFactor;
    public float maxHeightFactor;
    public float widthFactor;
    public float heightFactor;
    @NonNull
    public final Rect contentRect = new Rect();
    public Paint fillPaint = new Paint();
    @NonNull
    public final Matrix downMatrix = new Matrix();
    public float minimumScale;
    public TouchableDrawable dragListener;
    public TouchableDrawable touchListener;

    public ImageView.ScaleType pendingScaleType;
    public float rotationStart;
    public float initialScale;
    public Layer backgroundSticker;

    public final float getCurrentRotation() {
        if (selectedLayer == null) {
            return 0;
        }
        // Reads the rotation from touchMatrix, so it includes the gesture in progress.
        return selectedLayer.getRotation(touchMatrix);
    }

    public final void init() {
        // The attacher must exist before setScaleType forwards to it, so the pending scale type is
        // applied only after it is created.
        imageAttacher = new ImageAttacher(this);
        // super bypasses the override so the ImageView itself uses MATRIX and the attacher's
        // matrix decides placement.
        super.setScaleType(ImageView.ScaleType.MATRIX);
        if (pendingScaleType != null) {
            setScaleType(pendingScaleType);
            pendingScaleType = null;
        }
        // Needs gestureListener, which the constructor assigns before calling init.
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.RED);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.bl));
        // onCropTouch, drawOverlays, moveSticker and processTouch use cropEdge, so it must exist
        // before the first touch or draw.
        cropEdge = new CropEdge();
    }

    public final boolean isCenterTouch(MotionEvent event, float x, float y) {
        float centerX = getWidth() / 2.0f;
        float centerY = getHeight() / 2.0f;
        // Snaps the point, the layer's centre in moveSticker, onto the view's centre.
        return snapToEdge(event, x, y, centerX, centerY);
    }

    public final void drawHorizontalLine(@NonNull Canvas canvas, float y) {
        canvas.drawLine(0, y, getWidth(), y, linePaint);
    }

    public final void drawVerticalLine(@NonNull Canvas canvas, float x) {
        canvas.drawLine(x, 0, x, getHeight(), linePaint);
    }

    @NonNull
    public StickerContainer setStickerCallback(@Nullable StickerCallback callback) {
        this.callback = callback;
        return this;
    }

    @NonNull
    public StickerContainer addStickerBack(@NonNull Layer sticker) {
        // A locked sticker is added but not selected, yet select mode still becomes 1.
        if (!sticker.isLocked()) {
            selectedLayer = sticker;
        }
        // insert just above the background sticker (type 3), otherwise at the bottom
        int index = -1;
        for (int i = 0; i < stickers.size(); i++) {
            Layer sticker1 = stickers.get(i);
            if (sticker1.getEdgeState().type == 3) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            stickers.add(index + 1, sticker);
        } else {
            stickers.add(0, sticker);
        }
        setSelectMode(1);
        if (callback != null) {
            callback.onStickerAdded(sticker);
        }
        invalidate();
        return this;
    }

    @Override
    @NonNull
    public LayerGroup addSticker(Bitmap bitmap, boolean backGround, boolean selected, StickerOptions options, boolean adjustRatio) {
        // The same LayerGroup is reused after the first call, getting the new bitmap and losing
        // editability; it is not added to stickers.
        if (bitmapSticker == null) {
            this.bitmapSticker = new LayerGroup(new EdgeState(), bitmap);
        } else {
            this.bitmapSticker.setEditable(false);
            this.bitmapSticker.setBitmap(bitmap);
        }
        if (options != null) {
            this.bitmapSticker.applyOptions(options, adjustRatio);
            this.bitmapSticker.getOptionsHolder().setOptions(options);
        }
        // Type 4 marks it as background and type 5 as foreground; either way select mode becomes 1
        // even when selected is false.
        if (backGround) {
            this.bitmapSticker.getEdgeState().type = 4;
        } else {
            this.bitmapSticker.getEdgeState().type = 5;
        }
        if (selected) {
            selectedLayer = this.bitmapSticker;
        }
        setSelectMode(1);
        invalidate();
        return this.bitmapSticker;
    }

    public final void drawLayers(Canvas canvas) {
        // A missing bitmap sticker is reported and nothing is drawn; a hidden one, or an attacher
        // without an image, is skipped silently.
        if (bitmapSticker == null) {
            MissingBitmapReporter.INSTANCE.report();
            return;
        }
        if (bitmapSticker.hidden) {
            return;
        }
        if (imageAttacher == null || imageAttacher.getAttachedImage() == null) {
            return;
        }
        canvas.save();
        canvas.clipRect(clipRect);
        // The bitmap sticker is clipped to the sticker clip intersected with contentRect, then the
        // selection's frame is drawn over it unclipped.
        canvas.clipRect(contentRect, Region.Op.INTERSECT);
        bitmapSticker.draw(canvas, 0);
        canvas.restore();
        this.drawSticker(canvas, this.selectedLayer);
    }

    public final void drawAll(Canvas canvas) {
        if (selectedLayer != this.borderSticker) {
            // The photo border is drawn unless the border sticker is the selection.
            this.drawBorder(canvas);
        }
        this.drawSticker(canvas, this.selectedLayer);
    }

    /**
     * Moves a new sticker into the view by its position flags before it is scaled: 1 centre,
     * 2 top, 4 bottom, 8 left, 16 right (0x20, random placement, is handled by addSticker).
     */
    public final void prepareSticker(Layer sticker, int flags) {
        // Example: a 1080 px view with a 200 px sticker leaves 880; flag 8 moves it 220 right,
        // flag 16 moves it 660, and no side flag moves it 440.
        float offsetX = getWidth() - sticker.getWidth();
        float offsetY = getHeight() - sticker.getHeight();
        if ((flags & 2) > 0) {
            offsetY /= 4f;
        } else if ((flags & 4) > 0) {
            offsetY *= 3f / 4f;
        } else {
            offsetY /= 2f;
        }
        if ((flags & 8) > 0) {
            offsetX /= 4f;
        } else if ((flags & 16) > 0) {
            offsetX *= 3f / 4f;
        } else {
            offsetX /= 2f;
        }
        sticker.getMatrix().postTranslate(offsetX, offsetY);
    }

    public void addSticker(@NonNull Layer sticker, int flags, float scale) {
        // random size and position along the bottom of the clip rect
        if ((flags & 0x20) > 0) {
            // Nothing is moved or scaled when the clip rect has no width yet.
            Rect clipRect = getStickerClipRect();
            if (clipRect.width() != 0) {
                Random random = new Random();
                int i = random.nextInt(100);
                float newWidth;
                if (clipRect.height() > clipRect.width()) {
                    // The target size uses the longer side of the clip rect: a 1000x800 clip with
                    // widthFactor 0.2, maxWidthFactor 0.4 and a draw of 50 gives 200 + 1000 * 0.2
                    // * 50 / 100 = 300.
                    newWidth = clipRect.height() * heightFactor + (clipRect.height() * (maxHeightFactor - heightFactor) * i / 100);
                } else {
                    newWidth = clipRect.width() * widthFactor + (clipRect.width() * (maxWidthFactor - widthFactor) * i / 100);
                }
                float scaleFactor = Math.min(newWidth / sticker.getWidth(), newWidth / sticker.getHeight());
                float x = 0;
                // The same draw picks one of three columns at one third, half or two thirds of the
                // clip width; 50 % 3 is 2, the right one.
                int index = i % 3;
                sticker.getMatrix().postScale(scaleFactor, scaleFactor, 0, 0);
                switch (index) {
                    case 0:
                        x = (clipRect.left + clipRect.width() / 3f) - sticker.getWidth() * scaleFactor / 2;
                        break;
                    case 1:
                        x = (clipRect.left + clipRect.width() / 2f) - sticker.getWidth() * scaleFactor / 2;
                        break;
                    case 2:
                        x = (clipRect.left + clipRect.width() * 2f / 3f) - sticker.getWidth() * scaleFactor / 2;
                        break;
                }
                // The sticker's bottom rests on the bottom of the clip rect.
                float y = (clipRect.top + clipRect.height()) - sticker.getHeight() * scaleFactor;
                sticker.getMatrix().postTranslate(x, y);
            }

        } else {
            prepareSticker(sticker, flags);
            float maxWidth = 0;
            float maxHeight = 0;
            float minSize = 0;
            if (sticker.getEdgeState().type == 1) {
                maxWidth = getResources().getDimension(R.dimen.cj) / sticker.getWidth();
                maxHeight = getResources().getDimension(R.dimen.cj) / sticker.getHeight();
                minSize = Math.min(maxWidth, maxHeight);
            } else {
                maxWidth = getResources().getDimension(R.dimen.g3) / sticker.getWidth();
                maxHeight = getResources().getDimension(R.dimen.g3) / sticker.getHeight();
                minSize = Math.min(maxWidth, maxHeight);
            }
            // A scale of 0 fits the sticker's longer side to the dimension for its element type
            // (type 1 or all others), scaling about the view centre after prepareSticker places
            // it.
            if (scale == 0) {
                scale = minSize;
            }
            sticker.getMatrix().postScale(scale, scale, getWidth() / 2, getHeight() / 2);
        }

        if (!sticker.isLocked()) {
            selectedLayer = sticker;
        }
        setSelectMode(1);
        int bacIndex = -1;
        for (int i = 0; i < stickers.size(); i++) {
            Layer sticker1 = stickers.get(i);
            if (sticker1.getEdgeState().type == 3) {
                bacIndex = i;
                break;
            }
        }

        // A type-3 sticker replaces the existing type-3 layer in place, or goes to the front of
        // the list, and becomes backgroundSticker.
        if (sticker.getEdgeState().type == 3) {
            if (bacIndex > -1) {
                stickers.remove(stickers.get(bacIndex));
                stickers.add(bacIndex, sticker);
            } else {
                stickers.add(0, sticker);
            }
            backgroundSticker = sticker;
        } else {
            // Other stickers go directly after the type-3 layer, or to index 0 when there is none.
            if (bacIndex > -1) {
                stickers.add(bacIndex + 1, sticker);
            } else {
                stickers.add(0, sticker);
            }
        }
        if (callback != null) {
            callback.onStickerAdded(sticker);
        }
        invalidate();
    }

    public void alignTop(Layer sticker) {
        RectF displayRect = getDisplayRect();
        float scale = getMatrixValue(sticker.getMatrix(), Matrix.MSCALE_X);
        float translateX = getMatrixValue(sticker.getMatrix(), Matrix.MTRANS_X);
        // Example of the rebuild: the layer keeps its x translation and x scale and its origin
        // moves to the photo's top edge; rotation is dropped.
        sticker.getMatrix().setTranslate(translateX, displayRect.top);
        sticker.getMatrix().postScale(scale, scale, translateX, displayRect.top);
    }

    public void alignBottom(Layer sticker) {
        RectF displayRect = getDisplayRect();
        float scale = getMatrixValue(sticker.getMatrix(), Matrix.MSCALE_X);

        float translateX = getMatrixValue(sticker.getMatrix(), Matrix.MTRANS_X);
        // The bottom is aligned by placing the origin the scaled height above the photo's bottom:
        // bottom 900, height 300, scale 1.5 gives y 450.
        float translateY = displayRect.bottom - sticker.getHeight() * scale;
        sticker.getMatrix().setTranslate(translateX, translateY);
        sticker.getMatrix().postScale(scale, scale, translateX, translateY);
    }

    public final void moveSticker(@NonNull MotionEvent event) {

        // The offset is measured from touchDownX and touchDownY, which a snap re-anchors, so after
        // a snap the layer moves from the snapped position.
        final float translateX = event.getX() - touchDownX;
        final float translateY = event.getY() - touchDownY;
        touchMatrix.postTranslate(translateX, translateY);
        PointF p = getMidPoint();
        // The view-centre snap is tried first, then the delete zone for deletable layers, then
        // each element's centre; the first hit ends the move with its snap kept.
        if (isCenterTouch(event, p.x, p.y)) {
            return;
        }
        if (isLayerDeletable(selectedLayer)) {
            if (isDeleteTouch(event)) {
                return;
            }
        }
        for (int i = 0; i < elementInfos.size(); i++) {
            PointF elementCenter = elementInfos.get(i).getCenter();
            if (snapToEdge(event, p.x, p.y, elementCenter.x, elementCenter.y)) {
                return;
            }
        }
        // With no snap the guides are cleared, so drawOverlays draws nothing.
        cropEdge.reset();
    }
    /**
     * The adjustments the gesture listener checks with isPointInside on a single tap and passes to
     * onContextClick.
     */
    public ImageAdjustments appContext;
    public OverlayWidget overlayWidget;
    public TouchHelper touchHelper;
    public Bitmap trailBitmap;
    public int lastAction;
    public float lastX;
    public TouchableDrawable controlPoint;
    public Bitmap bitmap;
    public Drawable drawable;
    public LayerRenderer renderer;
    public boolean touchLocked;
    public int maxPoints;
    public float downY;
    public int durationMs;
    public Paint labelPaint;
    public PaintConfig currentStroke;
    public boolean hintEnabled = false;
    public final Paint strokePaint = new Paint();
    public Paint dashPaint = new Paint();
    public final float[] tmpXY = new float[2];
    public float dragX;
    public float dragY;
    public int pointerId;
    public Layer hitLayer;
    public long lastTapTime;
    public long lastPressTime;
    public int maxDistance;
    public final Rect bounds;
    public int lastY;
    public boolean selectionEnabled;
    public final List<Layer> layers;
    public final int dpThreshold;
    public int hoverIndex;
    public int downX;
    public int animationMax;
    public final Matrix matrix;
    public float scaleHigh;
    public float scaleLow;
    public float alphaHigh;
    public float alphaLow;
    public boolean backgroundSelectEnable;
    public boolean templateEnabled;

    /**
     * The gesture listener's stroke: where the last segment started and ended, the stroke being
     * drawn and the height it is lifted by.
     */
    public float startX;
    public float startY;
    public float currentX;
    public float currentY;
    public float trailY;
    public int barHeight;
    public boolean touchMoved;
    public boolean longPressEnabled;
    public Layer editingLayer;

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new PointF();
        tmpMatrix = new Matrix();
        // Edges snap within the touch slop, as in StickerView2.
        snapThreshold = ViewConfiguration.get(context).getScaledTouchSlop();
        touchPoint = new float[2];
        dragX = 0.0F;
        dragY = 0.0F;
        pointerId = 0;
        // In the constructor there is no selection or bitmap sticker and stickers is empty, so
        // this is always null.
        hitLayer = findStickerAt();
        lastTapTime = 0L;
        lastPressTime = 0L;
        maxDistance = 300;
        bounds = new Rect();
        lastY = -1;
        matrixValues = new float[9];
        selectionEnabled = true;
        touchHelper = new TouchHelper();
        // setStickerClipRect writes the rect getStickerClipRect hands out.
        clipRect = stickerClipRect;
        layers = new ArrayList<>();
        dpThreshold = StringDecoder.dpToPx(CameraApp.getGlobalContext(), 2.0F);
        layerIndex = 1;
        hoverIndex = -1;
        downX = 0;
        // animationMax is stored with the animator's end value, the value onScroll waits for
        // before drawing.
        animator = ValueAnimator.ofInt(0, animationMax = PaintConfig.attemptCount);
        stickerSnapshot = new ArrayList<>();
        gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The down point becomes the current point, which onScroll uses as the start of
                // the next segment; false leaves the event to the other handlers.
                currentX = e.getX();
                currentY = e.getY();
                return false;
            }

            // Extends the pending stroke's path with a quadratic segment while scrolling.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (eraserType == 0) {
                    return false;
                }
                if (pointerCount > 1) {
                    return false;
                }
                if (selectedLayer == null) {
                    return false;
                }
                // A start of (0, 0) marks the first segment of a stroke, which starts from the
                // scroll's first event; later segments start where the previous one ended.
                if (startX == 0.0F && startY == 0.0F) {
                    startX = e1.getX();
                    startY = e1.getY();
                } else {
                    startX = currentX;
                    startY = currentY;
                }
                currentX = e2.getX();
                currentY = e2.getY();
                // The stroke is only extended once the press animation has lifted the point by its
                // full offset. Otherwise the start and current points still advance, but no path
                // is drawn.
                if (animValue == animationMax) {
                    // The pending stroke is created lazily on the first drawn segment, with its moveTo
                    // using the same offset as the quadTo points.
                    if (pendingButton == null) {
                        pendingButton = new PaintConfig(buttonSize, buttonSize,
                                selectedLayer.getMatrix());
                        pendingButton.path.moveTo(startX,
                                startY - animValue);
                    }
                    // The control point is the midpoint of start and current, and every y is
                    // raised by the offset. For a start of (100, 200), a current point of
                    // (140, 260) and an offset of 50, the control point is (120, 180) and the
                    // end point is (140, 210).
                    pendingButton.path.quadTo(
                            (currentX + startX) / 2.0F,
                            (currentY - animValue * 2 + startY) / 2.0F,
                            currentX,
                            currentY - animValue);
                    updateSnapshot();
                    trailY = currentY - animValue;
                    // The cursor moves to the shifted y stored just above, so it matches the
                    // path's end point.
                    onTouchDown(currentX, trailY);
                }
                invalidate();
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
                // A press shown in eraser mode with one finger restarts the lift animation from 0.
                if (eraserType == 0) {
                    return;
                }
                if (pointerCount > 1) {
                    return;
                }
                resetAnimation();
                animateOffset();
            }

            @SuppressLint("WrongConstant")
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Any confirmed tap stops the lift animation, so no stroke continues from it.
                animator.cancel();
                if (!dragging
                        && StickerView.this.isPointInside(appContext, e.getX(), e.getY())) {
                    if (layerOperationListener != null) {
                        layerOperationListener.onContextClick(appContext);
                    }
                    return true;
                }
                // For groups and text stickers a tap on a control goes straight to that control.
                if (selectedLayer instanceof LayerGroup
                        || selectedLayer instanceof TextSticker) {
                    TouchableDrawable controlPoint = StickerView.this.findHandleAt();
                    if (controlPoint != null && selectedLayer != null) {
                        controlPoint.onTouchUp(StickerView.this, e);
                        return true;
                    }
                }

                // A tap inside the active handle's circle goes to that handle.
                if (selectMode == 2 && !touchMoved
                        && longPressEnabled) {
                    float dx = activeHandle.getCenterX() - touchDownX;
                    float dy = activeHandle.getCenterY() - touchDownY;
                    if (dx * dx + dy * dy <= Math.pow(activeHandle.getRadius()
                            + activeHandle.getRadius(), 2.0)) {
                        activeHandle.onTouchUp(StickerView.this, e);
                        return true;
                    }
                }

                TouchableDrawable controlPoint = StickerView.this.findHandleAt();
                if (controlPoint != null && selectedLayer != null) {
                    controlPoint.onTouchUp(StickerView.this, e);
                    return true;
                }

                if (!touchMoved && !StickerView.this.isLocked()) {
                    // The mode and the selected layer's hash code are captured before and after so
                    // a change can be reported once at the end.
                    int beforeMode = selectMode;
                    Layer selected = selectedLayer;
                    int beforeTouchedContentHashCode = selected != null ? selectedLayer.hashCode() : 0;
                    Layer imageSticker = StickerView.this.findStickerAt();
                    // A tap on empty space leaves the background (mode 2) or drops the selection;
                    // with background selection enabled, a tap on the photo selects the background
                    // instead.
                    if (imageSticker == null) {
                        if (selectMode == 2) {
                            setSelectMode(0);
                        } else {
                            selectedLayer = null;
                            if (!backgroundSelectEnable) {
                                setSelectMode(0);
                            } else {
                                // The background is selected (mode 2) only when the tap falls
                                // inside the picture's display rect; a null rect means mode 0.
                                RectF bounds = getDisplayRect();
                                float x = e.getX();
                                float y = e.getY();
                                if (bounds != null && bounds.contains(x, y)) {
                                    setSelectMode(2);
                                } else {
                                    setSelectMode(0);
                                }
                            }
                        }
                    } else if (imageSticker == selectedLayer) {
                        if (editingLayer == null) {
                            selectedLayer = null;
                            setSelectMode(0);
                        }
                    } else {
                        selectedLayer = imageSticker;
                        setSelectMode(1);
                    }

                    int afterMode = selectMode;
                    int afterTouchedContentHashCode = selectedLayer != null
                            ? selectedLayer.hashCode() : 0;
                    if ((beforeMode != afterMode || beforeTouchedContentHashCode != afterTouchedContentHashCode)
                            && layerOperationListener != null) {
                        layerOperationListener
                                .onSelectionChanged(selectMode, selectedLayer);
                    }
                    invalidate();
                }
                return true;
            }
        };
        matrix = new Matrix();
        scaleHigh = 0.6F;
        scaleLow = 0.4F;
        alphaHigh = 0.6F;
        alphaLow = 0.4F;
        TypedArray typedArray = null;
        // The whole view renders in software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Replaced again by initDimens, which runs at the end of the constructor.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        try {
            typedArray = context.obtainStyledAttributes(attrs, com.filter.camera.lite.R.styleable.LayersEditView);
            // The styled attribute indexes follow the LayersEditView styleable order; a missing
            // attribute takes the default given.
            backgroundSelectEnable = typedArray.getBoolean(7, false);
            dragging = typedArray.getBoolean(6, false);
            templateEnabled = typedArray.getBoolean(3, false);

            strokePaint.setAntiAlias(true);
            // The stroke colour is kept in lineColor too, which drawSticker uses to frame a
            // dragged layer.
            strokePaint.setColor(lineColor = typedArray.getColor(1,
                    ContextCompat.getColor(getContext(), R.color.c5)));
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setShadowLayer(4,0,0,Color.parseColor("#20000000"));
            strokePaint.setStrokeWidth(typedArray.getDimensionPixelSize(2, StringDecoder.dpToPx(getContext(), 1.0f)));
            strokePaint.setAlpha(typedArray.getInteger(0, 255));

            fillPaint.setAntiAlias(true);
            fillPaint.setColor(typedArray.getColor(5, Color.WHITE));
            fillPaint.setAlpha(typedArray.getInteger(4, 255));

            textPaint.setAntiAlias(true);
            textPaint.setColor(ContextCompat.getColor(getContext(), R.color.c5));
            float size = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 12, getContext().getResources().getDisplayMetrics());

            textPaint.setTextSize(size);

            dashPaint.setStyle(Paint.Style.STROKE);
            dashPaint.setAntiAlias(true);
            dashPaint.setColor(0xFFFF0000);
            dashPaint.setStrokeWidth(3);

            // Dashes and gaps of 5 px, starting one pixel into the pattern.
            DashPathEffect effect = new DashPathEffect(
                    new float[]{5, 5, 5, 5}, 1);
            dashPaint.setPathEffect(effect);
        } finally {
            if (typedArray != null)
                typedArray.recycle();
        }
        // init builds the attacher, detector and cropEdge, initControls the controls, and
        // initDimens the sizes; the controls and touchSlop are final only after all three.
        init();
        initControls();
        initDimens();
    }

    /**
     * While not editable the canvas hands touches to the image view and edits nothing.
     */
    @Override
    public app.brush.StickerView setEditable(boolean editable) {
        locked = !editable;
        return this;
    }

    @Override
    public app.brush.StickerView setMovable(boolean movable) {
        canDrag = movable;
        return this;
    }

    @Override
    public Layer getSelectedLayer() {
        return selectedLayer;
    }

    @Override
    public void setLayerSelected(Layer layer) {
        setCurrentLayer(layer);
    }

    @Override
    public boolean isEditing() {
        // Editing needs both mode 1 and a layer; a mode 1 left without a layer is not editing.
        return selectMode == 1 && selectedLayer != null;
    }

    /**
     * Takes every layer off the canvas and drops the selection.
     */
    @Override
    public void clearLayers() {
        stickers.clear();
        selectedLayer = null;
        setSelectMode(0);
        if (operationListener != null) {
            operationListener.onAllLayersRemoved();
        }
        invalidate();
    }

    @Override
    public void clear() {
        clearLayers();
    }

    /**
     * The canvas is done with: the press animation stops and every layer is released before the
     * layers are cleared.
     */
    @Override
    public void release() {
        animator.cancel();
        for (Layer layer : stickers) {
            layer.release();
        }
        clearLayers();
    }

    /**
     * Takes the stickers off the canvas and keeps the background layer (element type 3).
     */
    @Override
    public void clearStickers() {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Layer layer = stickers.get(i);
            if (layer.getEdgeState() == null || layer.getEdgeState().type != 3) {
                stickers.remove(i);
            }
        }
        if (selectedLayer != null && !stickers.contains(selectedLayer)) {
            selectedLayer = null;
            setSelectMode(0);
        }
        invalidate();
    }

    /**
     * The photo goes back to its fitted place, the pinch dropped.
     */
    @Override
    public void resetView() {
        // update puts the photo back at the attacher's fitted placement.
        imageAttacher.update();
        invalidate();
    }

    @Override
    public void updateLayer(Layer layer) {
        if (layer != null) {
            layer.refresh();
        }
        invalidate();
    }

    @Override
    public void setCurrentEffectsSticker(LayerGroup sticker) {
        // Stored so showEffects selects this sticker rather than searching for one.
        effectSticker = sticker;
        invalidate();
    }

    /**
     * The selected sticker is fitted to the photo.
     */
    @Override
    public void fitToRect() {
        if (selectedLayer != null) {
            // The sticker is fitted to the photo width and bottom edge by fitToView.
            fitToView(selectedLayer);
            invalidate();
        }
    }

    @Override
    public void unlock() {
        setLockedHandlingLayer(false);
    }

    /**
     * Leaves the eraser; false when it was not on.
     */
    @Override
    public boolean stopEraser() {
        if (eraserType == 0) {
            // Already out of eraser mode, nothing changes.
            return false;
        }
        setEraserType(0);
        return true;
    }

    @Override
    public void removeCurrentLayer(Layer layer) {
        removeLayer(layer);
    }

    @Override
    public void clearCurrentLayer() {
        setCurrentLayer(null);
    }

    @Override
    public void resetSelection() {
        clearSelection();
        invalidate();
    }

    @Override
    public void invalidateLayers() {
        invalidate();
    }

    @Override
    public void updateView() {
        invalidate();
    }

    @Override
    public boolean isVisible(Layer layer) {
        // Null is never visible.
        return layer != null && layer.isVisible();
    }

    @Override
    public boolean hasContent() {
        return !stickers.isEmpty();
    }

    @Override
    public boolean isFlipped() {
        return selectedLayer != null && selectedLayer.flipped;
    }

    @Override
    public boolean isLayerDeletable(@Nullable Layer layer) {
        // Null and locked layers cannot be deleted.
        return layer != null && !layer.isLocked();
    }

    /**
     * The layer is drawn under all others.
     */
    @Override
    public void sendToBack(Layer layer) {
        // Only a layer that was in the list is re-added, at the end.
        if (stickers.remove(layer)) {
            stickers.add(layer);
            invalidate();
        }
    }

    @Override
    public void moveLayerToBack(Layer layer) {
        sendToBack(layer);
    }

    /**
     * A border sticker made of the icon, placed and selected.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T create(Bitmap icon) {
        return (T) createBorderSticker(icon);
    }

    public boolean applyTemplateFlag;
    public boolean enableSingleClickTip;
    public int templateMode;
    public boolean watermarkClickEnable;

    @Override
    public void refreshLayers() {
        invalidate();
    }

    public void refreshView() {
        refreshLayers();
    }

    /**
     * Needs a selected layer. The callback is told after the flag has flipped.
     */
    public void toggleLock() {
        // The flag flips in place; a null selection throws here.
        selectedLayer.locked = !selectedLayer.locked;
        if (callback != null) {
            callback.onLayerChanged(stickers.indexOf(selectedLayer), selectedLayer);
            callback.onLayerUpdated(selectedLayer);
        }
    }

    @Nullable
    public final Layer findLayerById(int id) {
        // The border and bitmap stickers are checked first, so they win if an id is also used in
        // stickers.
        if (borderSticker != null && borderSticker.getLayerId() == id) {
            return borderSticker;
        }
        if (bitmapSticker != null && bitmapSticker.getLayerId() == id) {
            return bitmapSticker;
        }
        for (Layer layer : stickers) {
            if (layer.getLayerId() == id) {
                return layer;
            }
            // The sticker a border frames is searched too. Returns null if nothing matches.
            if (layer instanceof BorderSticker) {
                Layer framed = ((BorderSticker) layer).getSticker();
                if (framed != null && framed.getLayerId() == id) {
                    return framed;
                }
            }
        }
        return null;
    }

    @Override
    public void setApplyTemplateFlag(boolean needApply) {
        applyTemplateFlag = needApply;
    }

    @Override
    public void setEnableSingleClickTip(boolean editEnable) {
        enableSingleClickTip = editEnable;
    }

    @Override
    public void setTemplateMode(int mode) {
        templateMode = mode;
    }

    @Override
    public void setBackgroundLayerSelectEnable(boolean enable) {
        backgroundSelectEnable = enable;
    }

    @Override
    public void setWatermarkClickEnable(boolean enable) {
        watermarkClickEnable = enable;
    }

    /**
     * Selects the layer; null clears the selection.
     */
    @Override
    public void setCurrentLayer(@Nullable Layer imageSticker) {
        selectedLayer = imageSticker;
        // setSelectMode runs after the field is written, so a change away from mode 1 resets the
        // touch helper with the new selection already in place.
        setSelectMode(imageSticker != null ? 1 : 0);
        invalidate();
    }
}
