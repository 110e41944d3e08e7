package valrirel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.editor.sticker.widget.element.EdgeState;
import app.editor.sticker.widget.blend.clip.StickerAdapter;
import app.editor.sticker.widget.operate.PaintConfig;
import app.editor.sticker.widget.operate.ListUtils;
import valrirel.StickerOperator;
import app.editor.sticker.widget.operate.StickerCallback;
import app.editor.sticker.widget.bounds.OnBoundsListener;

public class StickerView2 extends View implements StickerOperator {
    public StickerCallback layerOperationListener;
    public float startX;
    public float startY;
    public float prevX;
    public StickerHelper primaryHelper;
    public BorderSticker backgroundLayerMask;
    public Bitmap bgImageBitmap;
    public int touchSlop;
    public PaintConfig currentConfig;
    public OnBoundsListener boundsListener;
    public float minScale;
    public float maxScale;
    public float prevY;
    public StickerHelper secondaryHelper;
    public BitmapSticker watermarkLayer;
    public int controlSize;
    public float moveDistance;
    public ListUtils listUtils;
    public CropOverlay cropOverlay;
    public int borderWidth;
    public Paint bitmapPaint;
    public StickerAdapter stickerAdapter;
    public boolean transparentBackground;
    public boolean scrolling = false;
    public int drawMode = 0;
    public int selectMode = 0;
    /**
     * Nine entries, the size of a 3x3 matrix.
     */
    public final float[] matrixValues = new float[9];
    public int stickerMode = 0;
    public boolean borderVisible = true;
    public boolean pinchEnabled = true;
    public boolean touchEnabled = true;
    public final List<Layer> layers = new ArrayList<>();
    public boolean needsRedraw = false;
    public final Matrix tempMatrix = new Matrix();
    public final Paint linePaint = new Paint();
    public Rect tempRect = new Rect();
    /**
     * Eight floats hold four x,y pairs.
     */
    public final float[] srcPoints = new float[8];
    public final float[] dstPoints = new float[8];
    /**
     * Two floats hold a single x,y point.
     */
    public final float[] pointBuffer = new float[2];
    public final float[] tempPoint = new float[2];
    public PointF centerPoint = new PointF();
    public float lastTouchX = 0.0F;
    public float lastTouchY = 0.0F;
    public int moveMode = 0;
    /**
     * Runs during field initialization, before the constructor body. It cannot rely on anything
     * the constructor sets, such as touchRadius or maxLayerSize.
     */
    public Layer handingLayer = createDefaultLayer();
    public long lastClickTime = 0L;
    public long lastDownTime = 0L;
    public final Rect stickerClipRect = new Rect();
    public final List<Layer> renderLayers = new ArrayList<>();
    public EdgeState backgroundElement = new EdgeState();
    public RectF displayRect = new RectF();
    public final Rect clipRect = new Rect();
    public int scaleMode = 1;
    public final List<PaintConfig> sizeConfigs = new ArrayList<>();
    public int touchIndex = -1;
    public Point downPoint = new Point();
    public Point upPoint = new Point();
    public int zoomLevel = 0;
    public final int defaultSize = PaintConfig.maxProgress();
    /**
     * Declared after defaultSize because field initializers run in textual order. The animator
     * range is 0 to defaultSize.
     */
    public final ValueAnimator animator = ValueAnimator.ofInt(0, defaultSize);
    public final Matrix savedMatrix = new Matrix();
    public final int touchRadius;
    public boolean layoutChanged;
    public boolean initialized;
    public final int maxLayerSize;

    public StickerView2(Context context, AttributeSet attrs) {
        // Delegates with a default style attribute of 0.
        this(context, attrs, 0);
    }

    /**
     * Only a real change of mode does anything. Moving to any mode other than 1 clears cropHelper,
     * so setting the same mode again leaves it intact.
     */
    private void setSelectMode(int mode) {
        if (this.selectMode != mode) {
            this.selectMode = mode;
            if (mode != 1) {
                cropHelper.clear();
            }
        }
    }

    // Static accessors for this view's state.
    public static BitmapSticker accessWatermarkLayer(StickerView2 view) {
        return view.watermarkLayer;
    }

    /**
     * Each setter returns the value it stored, so a call can be used inside an expression.
     */
    public static float accessSetPrevX(StickerView2 view, float value) {
        view.prevX = value;
        return value;
    }

    public static float accessStartY(StickerView2 view) {
        return view.startY;
    }

    public static float accessStartX(StickerView2 view) {
        return view.startX;
    }

    public static PaintConfig accessCurrentConfig(StickerView2 view) {
        return view.currentConfig;
    }

    public static void accessUpdateStickerState(StickerView2 view) {
        view.updateStickerState();
    }

    public static boolean accessTouchEnabled(StickerView2 view) {
        return view.touchEnabled;
    }

    public static float accessMinScale(StickerView2 view) {
        return view.minScale;
    }

    public static int accessScaleMode(StickerView2 view) {
        return view.scaleMode;
    }

    public static StickerHelper accessSecondaryHelper(StickerView2 view) {
        return view.secondaryHelper;
    }

    public static StickerHelper accessPrimaryHelper(StickerView2 view) {
        return view.primaryHelper;
    }

    public static boolean accessPinchEnabled(StickerView2 view) {
        return view.pinchEnabled;
    }

    public static StickerCallback accessLayerOperationListener(StickerView2 view) {
        return view.layerOperationListener;
    }

    public static void accessCheckLongPress(StickerView2 view) {
        view.checkLongPress();
    }

    public static float accessPrevX(StickerView2 view) {
        return view.prevX;
    }

    public static float accessMoveDistance(StickerView2 view) {
        return view.moveDistance;
    }

    public static Layer accessHandingLayer(StickerView2 view) {
        return view.handingLayer;
    }

    public static PaintConfig accessSetCurrentConfig(StickerView2 view, PaintConfig config) {
        view.currentConfig = config;
        return config;
    }

    public static float accessSetStartX(StickerView2 view, float value) {
        view.startX = value;
        return value;
    }

    public static boolean accessBorderVisible(StickerView2 view) {
        return view.borderVisible;
    }

    public static int accessSelectMode(StickerView2 view) {
        return view.selectMode;
    }

    public static CropOverlay accessCropOverlay(StickerView2 view) {
        return view.cropOverlay;
    }

    public static float accessSetPrevY(StickerView2 view, float value) {
        view.prevY = value;
        return value;
    }

    public static int accessBorderWidth(StickerView2 view) {
        return view.borderWidth;
    }

    public static ValueAnimator accessAnimator(StickerView2 view) {
        return view.animator;
    }

    public static float accessPrevY(StickerView2 view) {
        return view.prevY;
    }

    public static int accessZoomLevel(StickerView2 view) {
        return view.zoomLevel;
    }

    public static float accessSetStartY(StickerView2 view, float value) {
        view.startY = value;
        return value;
    }

    public static int accessDefaultSize(StickerView2 view) {
        return view.defaultSize;
    }

    public static void accessResetTouchState(StickerView2 view) {
        view.resetTouchState();
    }

    public static boolean accessNeedsRedraw(StickerView2 view) {
        return view.needsRedraw;
    }

    public static Layer accessSetHandingLayer(StickerView2 view, Layer layer) {
        view.handingLayer = layer;
        return layer;
    }

    public static int accessTouchSlop(StickerView2 view) {
        return view.touchSlop;
    }

    public static float accessMaxScale(StickerView2 view) {
        return view.maxScale;
    }

    public static Point accessDownPoint(StickerView2 view) {
        return view.downPoint;
    }

    public static float accessSetMoveDistance(StickerView2 view, float value) {
        view.moveDistance = value;
        return value;
    }

    public static int accessStickerMode(StickerView2 view) {
        return view.stickerMode;
    }

    public static Point accessUpPoint(StickerView2 view) {
        return view.upPoint;
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller affect this view.
     */
    public static List accessSizeConfigs(StickerView2 view) {
        return view.sizeConfigs;
    }

    public static StickerAdapter accessStickerAdapter(StickerView2 view) {
        return view.stickerAdapter;
    }

    public static boolean accessScrolling(StickerView2 view) {
        return view.scrolling;
    }

    public static void accessSetSelectMode(StickerView2 view, int mode) {
        view.setSelectMode(mode);
    }

    public static void accessHandleTouchMove(StickerView2 view, float x, float y) {
        view.handleTouchMove(x, y);
    }

    public static int accessControlSize(StickerView2 view) {
        return view.controlSize;
    }

    public static boolean accessTransparentBackground(StickerView2 view) {
        return view.transparentBackground;
    }

    public String getBackgroundBitmapToCacheKey() {
        return backgroundElement.cacheKey;
    }

    @Override
    public app.editor.adjust.ImageAdjustments getBackgroundEditRendererBean() {
        return backgroundElement.editBean;
    }

    @Override
    public EdgeState getBackgroundLayerElement() {
        return backgroundElement;
    }

    @Override
    public Layer getBackgroundLayerMask() {
        return backgroundLayerMask;
    }

    @Override
    public ImageSticker getCurrentEffectsSticker() {
        if (this.layers != null)
            for (Layer layer : this.layers) {
                // Both the type code and the class must match, and only the first such layer in
                // list order is returned.
                if (layer.type == 3 && layer instanceof ImageSticker)
                    return (ImageSticker)layer;
            }
        return null;
    }

    @Override
    public List<ImageSticker> getCutoutLayerList() {
        // Keeps layer order. The else-if adds a layer once even when both edge types are 1, and
        // hidden layers are left out.
        List<ImageSticker> cutStickerList = new ArrayList<>();
        for (Layer layer : this.layers) {
            if (layer instanceof ImageSticker && !layer.isHidden()) {
                EdgeState elem = layer.getEdge();
                if (elem.leftType == 1) {
                    cutStickerList.add((ImageSticker)layer);
                } else if (elem.rightType == 1) {
                    cutStickerList.add((ImageSticker)layer);
                }
            }
        }
        return cutStickerList;
    }

    public RectF getDisplayRect() {
        return cropOverlay.getDisplayRect();
    }

    @Override
    public app.editor.adjust.ImageAdjustments getEditRendererBean() {
        // The handing layer takes precedence over the background. For a layer that is neither
        // ImageSticker nor BorderSticker, each call returns a new object, so edits to it are not
        // kept.
        if (this.handingLayer != null) {
            if (this.handingLayer instanceof ImageSticker)
                return ((ImageSticker)this.handingLayer).getEditBean();
            if (this.handingLayer instanceof BorderSticker)
                return ((BorderSticker)this.handingLayer).getEditBean();
            return new app.editor.adjust.ImageAdjustments();
        }
        // The background bean is created on first use and then reused, so later calls return the
        // same instance.
        if ((this.backgroundElement).editBean == null)
            (this.backgroundElement).editBean = new app.editor.adjust.ImageAdjustments();
        return (this.backgroundElement).editBean;
    }

    /*
     * Returns the layer whose group id matches the handing layer's id,
     * otherwise the handing layer itself.
     * */
    @Override
    @Nullable
    public Layer getHandingGroupLayer() {
        // A handing id of 0 skips the group search. The first layer in list order with a matching
        // group id wins, and the result is null only when there is no handing layer.
        if (handingLayer != null) {
            int handingId = handingLayer.getHandingId();
            if (handingId != 0)
                for (Layer layer : layers) {
                    if (layer.getGroupId() == handingId)
                        return layer;
                }
        }
        return handingLayer;
    }

    @Override
    public Layer getHandingLayer() {
        return this.handingLayer;
    }

    @Override
    public int getImageAlphaVal() {
        app.editor.sticker.widget.blend.settings.mode.BlendModeSettings blendSettings = this.backgroundElement.blendSettings;
        // Scales a 0–100 opacity to a 0–255 alpha with integer division, e.g. 50 gives 12750 / 100
        // = 127 and 100 gives 255. Without blend settings the background is fully opaque.
        if (blendSettings != null)
            return blendSettings.opacity * 255 / 100;
        return 255;
    }

    @Override
    public Matrix getImageMatrix() {
        return cropOverlay.getMatrix();
    }

    @Override
    @Nullable
    public StickerCallback getLayerOperationListener() {
        return layerOperationListener;
    }

    @Override
    public List<Layer> getLayersList() {
        // Returns the internal list itself. getStickerCount and the lookups below all read this
        // same list.
        return layers;
    }

    @Override
    public ImageSticker getMainCutoutSticker() {
        // A visible layer with leftType 1 is returned at once. Otherwise the first visible one
        // with rightType 1 is returned, or null if none matches.
        ImageSticker candidate = null;
        for (Layer layer : layers) {
            if (layer instanceof ImageSticker && !layer.isHidden()) {
                EdgeState elem = layer.getEdge();
                if (elem.leftType == 1) {
                    return (ImageSticker) layer;
                }
                if (candidate == null && elem.rightType == 1) {
                    candidate = (ImageSticker) layer;
                }
            }
        }
        return candidate;
    }

    @Override
    public float getScale() {
        return cropOverlay.getScale();
    }

    @Override
    public int getSelectMode() {
        return selectMode;
    }

    @Override
    public Rect getStickerClipRect() {
        // Always the same Rect instance, so callers that modify it change this view's clip
        // rectangle.
        return this.stickerClipRect;
    }

    @Override
    public int getStickerCount() {
        return layers.size();
    }

    @Override
    public boolean getTransparentBackground() {
        return transparentBackground;
    }

    @Override
    @Nullable
    public Layer getWatermarkLayer() {
        return watermarkLayer;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // drawMode 2 selects the blend path and every other value draws normally. The foreground
        // is always drawn last so it sits on top of either path.
        if (drawMode != 2) {
            drawNormalMode(canvas);
        } else {
            drawBlendMode(canvas);
        }
        drawForeground(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The background bitmap is re-applied only when the bounds actually changed and a bitmap
        // exists, so it follows the new size.
        if (changed) {
            Bitmap bitmap = bgImageBitmap;
            if (bitmap != null) {
                setBgImageBitmap(bitmap);
            }
        }
    }
}
