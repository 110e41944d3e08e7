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
import app.base.core.core.core.render.EditRendererBean;
import app.editor.core.photo.attach.ImageAttacher;
import app.editor.core.photo.model.LayerElement;
import app.brush.PaintConfig;
import app.brush.StickerCallback;
import app.brush.StickerContainer;
import app.editor.core.photo.sticker.layers.CutoutLayer;
import app.editor.core.photo.sticker.layers.EventTracker;
import app.editor.core.photo.sticker.layers.Layer;
import app.drawing.layers.LayerGroup;
import app.drawing.layers.LayerTransform;
import app.drawing.layers.MaskLayer;
import app.drawing.layers.TouchableDrawable;

public class StickerView extends AppCompatImageView implements StickerContainer {
    public LayerGroup layerGroup;
    public EditRendererBean rendererBean;
    public ImageAttacher imageAttacher;
    public int layerIndex;
    public TouchableDrawable lockedDrawable;
    public Bitmap cacheBitmap;
    public EventTracker eventTracker;
    public int colorAlpha;
    public float startScale;
    public float startAngle;
    public int touchMode;
    public TouchableDrawable dragDrawable;
    public boolean autoFit;
    public TouchableDrawable touchedDrawable;
    public TouchableDrawable flipButton;
    public float pivotX;
    public float lastDistance;
    public MaskLayer maskLayer;
    public TouchableDrawable topDrawable;
    public Bitmap tempBitmap;
    public boolean showHandles;
    public float minScale;
    public Drawable backgroundDrawable;
    public StickerCallback callback;
    public TouchableDrawable activeDrawable;
    public TouchableDrawable selectedDrawable;
    public int sortMode;
    public GestureDetector gestureDetector;
    public float touchSlop;
    public boolean handleEnabled;
    public int selectIndex;
    public ImageView.ScaleType scaleType;
    public int offsetMode;
    public TouchableDrawable currentDrawable;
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
    public int clickState = 0;
    public int selectMode = 0;
    public PointF downPoint = new PointF();
    public RectF cropRect = new RectF();
    public LinkedList<LayerTransform> transformQueue = new LinkedList<>();
    /**
     * The initial capacity of 4 is only a sizing hint. The list still grows past it.
     */
    public final List<TouchableDrawable> drawableList = new ArrayList<>(4);
    public boolean canDrag = true;
    public boolean canRotate = true;
    public boolean canFlip = true;
    public final List<Layer> stickers = new ArrayList<>();
    public final Paint edgePaint = new Paint();
    public final Paint shadowPaint = new Paint();
    public Paint bitmapPaint = new Paint();
    public boolean enableDoubleClickTip = false;
    public boolean isScaling = false;
    public Paint tmpPaint = new Paint();
    public final Matrix baseMatrix = new Matrix();
    public final Matrix touchMatrix = new Matrix();
    /**
     * Sized for four x,y pairs.
     */
    public final float[] boundPoints = new float[8];
    public final float[] tmpPoints = new float[8];
    /**
     * Holds a single x,y pair.
     */
    public final float[] pointBuffer = new float[2];
    public final float[] sourcePoints;
    public PointF lastTouch;
    public float prevAngle;
    public float scaleValue;
    public int layerOrder;
    public Layer selectedLayer;
    public long pressTime;
    public long lastClickTime;
    public int pressCount;
    public final Rect clipRect;
    public int handleIndex;
    public final float[] matrixValues;
    public boolean wasDragged;
    public LayerElement backgroundElement;
    public Rect clipBounds;
    public final List<Layer> allLayers;
    public final int defaultSize;
    public int layerType;
    public List<PaintConfig> pendingSizes;
    public int mode;
    public int cropCount;
    public int selectedDrawableIndex;
    public ValueAnimator animator;
    public List<PaintConfig> buttons;
    public GestureDetector.SimpleOnGestureListener gestureListener;
    public final Matrix tmpMatrix;
    public float fillAlphaFactor;
    public float alphaScale;
    public float centerX;
    public float centerY;
    public final int maxStickers;
    public boolean keepAspect;
    public boolean canDrawDrawable;
    public final boolean canHandle;
    public int drawMode;

    /**
     * Passes 0 as the default style attribute, so only the XML attributes and the theme shape the
     * view.
     */
    public StickerView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    /**
     * Acts only when the mode changes, so repeating the current value never triggers a reset. Any
     * change to a mode other than 1 resets the layer group. Because selectMode starts at 0, a
     * first call with 0 does nothing.
     */
    private void setSelectMode(int i) {
        if (selectMode != i) {
            selectMode = i;
            if (i != 1) {
                layerGroup.reset();
            }
        }
    }

    // Static accessors used by the view's helper classes.

    public static int colorAlphaOf(StickerView view) {
        return view.colorAlpha;
    }

    public static EventTracker eventTrackerOf(StickerView view) {
        return view.eventTracker;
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

    public static void callMoveTo(StickerView view, float f, float f1) {
        view.moveTo(f, f1);
    }

    public static boolean movingOf(StickerView view) {
        return view.moving;
    }

    /**
     * The setter accessors return the value they store, so a caller can assign the field and use
     * the value in one expression.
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
        view.resetTouchState();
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
     * Goes through setSelectMode rather than writing the field, so the layer-group reset rule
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
     * Reads through backgroundElement without a null check, so a background element must be set
     * before this and the other background getters are called.
     */
    public String getBackgroundBitmapToCacheKey() {
        return backgroundElement.cacheKey;
    }

    @Override
    public EditRendererBean getBackgroundEditRendererBean() {
        return backgroundElement.rendererBean;
    }

    @Override
    public LayerElement getBackgroundLayerElement() {
        return backgroundElement;
    }

    @Override
    public MaskLayer getBackgroundLayerMask() {
        return maskLayer;
    }

    /**
     * A colorFilter set on this view overrides the one the superclass holds. When this field is
     * null, the superclass value is returned.
     */
    @Override
    public ColorFilter getColorFilter() {
        ColorFilter filter = colorFilter;
        if (filter != null) {
            return filter;
        }
        return super.getColorFilter();
    }

    /**
     * Returns the first layer, in sticker order, that has type 3 and is a CutoutLayer. Returns
     * null when no layer matches.
     */
    @Override
    public CutoutLayer getCurrentEffectsSticker() {
        List<Layer> list = stickers;
        if (list != null) {
            for (Layer layer : list) {
                if (layer.type == 3
                        && layer instanceof CutoutLayer) {
                    return (CutoutLayer) layer;
                }
            }
        }
        return null;
    }

    /**
     * Builds a new list on every call, in sticker order, and skips hidden layers. A CutoutLayer is
     * included when its element type is 1, or otherwise when its element's cutoutMode is 1.
     */
    @Override
    public List<CutoutLayer> getCutoutLayerList() {
        List<CutoutLayer> list = new ArrayList<>();
        for (Layer layer : stickers) {
            if (layer instanceof CutoutLayer
                    && !layer.isHidden()) {
                LayerElement element = layer.getElement();
                if (element.type == 1) {
                    list.add((CutoutLayer) layer);
                    // Stops a layer that meets both conditions from being added twice.
                    continue;
                }
                if (element.cutoutMode == 1) {
                    list.add((CutoutLayer) layer);
                }
            }
        }
        return list;
    }

    /**
     * Delegates to imageAttacher, which must be assigned before the first call.
     */
    public RectF getDisplayRect() {
        return imageAttacher.getDisplayRect();
    }
}
