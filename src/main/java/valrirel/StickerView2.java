package valrirel;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.editor.core.sticker.helper.EdgeState;
import app.editor.core.sticker.base.common.StickerAdapter;
import valrirel.SizeConfig;
import app.editor.core.sticker.model.BrushSetting;
import app.editor.core.sticker.model.StickerContainer;
import app.editor.core.sticker.model.StickerCallback;
import app.editor.core.sticker.listener.OnBoundsListener;
import app.editor.core.sticker.base.common.BaseFragment;
import app.editor.core.sticker.model.layer.TouchableDrawable;
import app.editor.core.sticker.model.layer.MaskLayer;
import app.editor.core.sticker.model.layer.Layer;
import app.editor.core.sticker.model.layer.LayerTransform;
import app.editor.core.sticker.model.layer.ShapeLayer;
import app.editor.core.sticker.model.layer.LayerFrame;
import app.editor.core.sticker.ui.utils.ScreenUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import androidx.annotation.Nullable;
import app.editor.sticker.widget.operate.PaintConfig;
import app.editor.sticker.widget.operate.ListUtils;
import valrirel.StickerOperator;
import androidx.annotation.NonNull;
import app.editor.core.sticker.gl.monitor.report.StickerMonitor;
import app.editor.core.sticker.filter.FilterItem;
import app.editor.core.sticker.listener.OnOffsetListener;
import app.editor.core.sticker.listener.OnScaleListener;
import app.editor.adjust.ImageAdjustments;
import android.graphics.Shader;
import AppHolder.core.DeepLinkRouter.ActionKeys.editor.StickerUpdater;
import AppHolder.core.DeepLinkRouter.ActionKeys.editor.sticker.BorderSticker;
import AppHolder.core.DeepLinkRouter.ActionKeys.editor.sticker.Sticker;
import AppHolder.core.DeepLinkRouter.ActionKeys.editor.sticker.TextSticker;
import android.graphics.Color;
import valrirel.CropEdge;
import app.editor.layer.widget.listener.OnTapListener;
import app.editor.layer.widget.sticker.LayerOperationListener;
import app.editor.layer.widget.sticker.StickerView;
import app.editor.layer.widget.sticker.shape.BorderShape;
import app.canvas.layer.RenderSettings;
import androidx.core.view.ViewCompat;
import java.util.Collections;
import android.os.SystemClock;
import androidx.core.content.ContextCompat;
import com.lanlevel.cameraaccts.R;
import lib.sticker.view.core.api.StickerLinkListener;
import lib.sticker.view.core.api.handler.ClearHandler;
import lib.sticker.view.core.api.handler.LayerHandler;
import lib.sticker.view.core.api.handler.LayerTouchHandler;
import lib.sticker.view.core.api.handler.MirrorHandler;
import lib.sticker.view.core.api.handler.MoveHandler;
import lib.sticker.view.core.api.handler.ResizeHandler;
import lib.sticker.view.core.api.handler.RotateFlipHandler;
import lib.sticker.view.core.api.handler.RotateHandler;
import app.photoeditor.sticker.core.config.LayerConfig;
import app.photoeditor.sticker.core.layer.impl.BitmapLayer;
import androidx.annotation.IntRange;
import java.util.Arrays;
import AppHolder.editor.DeepLinkRouter.ActionKeys.Adapters.cache.BitmapCache;
import AppHolder.editor.DeepLinkRouter.ActionKeys.Panels.StrokeConfig;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Region;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import AppHolder.DeepLinkRouter.ActionKeys.Editor.Stickers.Adapters.ImageLoader2;
import AppHolder.DeepLinkRouter.ActionKeys.Editor.Helpers.EditController;
import AppHolder.DeepLinkRouter.ActionKeys.Editor.Helpers.ViewHelper;
import AppHolder.DeepLinkRouter.ActionKeys.Utils.Display.DimenUtils;

/**
 * Editing view that holds layers, their control handles and the gesture handling
 * for drawing, tapping and selecting.
 */
public class StickerView2 extends View implements StickerContainer, StickerOperator {
    /**
     * Scaled touch slop read from ViewConfiguration in the constructor. The snapping code
     * (handleEdgeDrag, handleAxisDrag, isNear, applyGesture) uses it as the snap tolerance in
     * pixels, and handleTouchUp uses it as the largest movement that still counts as a tap.
     */
    public final int touchSlop;
    /**
     * Handle size in pixels, read from a dimension resource in the constructor. It sets the edge
     * margin that drawGraffiti keeps clear, the radii in drawHandles, and the side of the square
     * handle that drawSticker draws at lastPoint.
     */
    public final int handleSize;
    public int lastWidth;
    public TouchableDrawable deleteHandle;
    public BitmapShader shader;
    public int frameIndex;
    public Paint linePaint;
    public StickerCallback callback;
    public float scaleValue;
    public int lastHeight;
    public String tag;
    public float pivotX;
    public float pivotY;
    public TouchableDrawable rotateHandle;
    public MaskLayer maskLayer;
    public String label;
    public float startRotation;
    public Bitmap bitmap;
    public boolean isTouching;
    public int touchMode;
    public TouchableDrawable editHandle;
    public float lastRotation;
    public SizeConfig currentAction;
    public Drawable drawable;
    public Layer selectedLayer;
    public OnBoundsListener boundsListener;
    public boolean isScaling;
    public float moveDistance;
    public TouchableDrawable flipHandle;
    public TouchableDrawable resizeHandle;
    public TouchableDrawable scaleHandle;
    public float moveY;
    public float moveX;
    public float currentScale;
    public LayerFrame frame;
    public TouchableDrawable moveHandle;
    public ShapeLayer shapeLayer;
    public int drawMode;
    public TouchableDrawable topHandle;
    public float rotationOffset;
    public TouchableDrawable bottomHandle;
    public float stretchY;
    public BrushSetting brushSetting;
    public int lastMode;
    public BaseFragment fragment;
    public int pixel;
    public Paint dotPaint;
    public TouchableDrawable cornerHandle;
    public Paint textPaint;
    public TouchableDrawable flipButton;
    public StickerAdapter loader;
    public GestureDetector gestureDetector;
    public boolean dragScale;
    /**
     * When true, handleTouchEvent drops back to select mode 0 and refuses the event, and
     * drawSticker draws nothing.
     */
    public boolean locked = false;
    /**
     * When true, handleTouch passes every event straight to View.onTouchEvent, so no sticker
     * gesture starts.
     */
    public boolean touchLocked = false;
    /**
     * Gesture phase shared by handleTouch, handleTouchMove and handleTouchUp. 0 is idle, 1 is a
     * one-finger drag, 2 is a two-finger pinch set on ACTION_POINTER_DOWN, 3 hands moves to
     * gestureListener, and handleTouchUp sets 4 after a tap on the current sticker.
     */
    public int touchState = 0;
    public int pendingAction = 0;
    public final PointF tempPoint = new PointF();
    public final RectF tempRect = new RectF();
    /**
     * Undo list that pushHistory edits. historyIndex is the cursor into it, and -1 means no entry
     * is active.
     */
    public final LinkedList<LayerTransform> history = new LinkedList<>();
    /**
     * Scratch buffer that getMatrixValue overwrites on every call, so read each returned value
     * before the next call.
     */
    public final float[] matrixValues = new float[9];
    public int touchCount = 0;
    public int startX = 0;
    public int offsetX = 0;
    public final List<TouchableDrawable> controls = new ArrayList<>(4);
    public boolean showBorder = true;
    public boolean canRotate = true;
    public boolean canFlip = true;
    public boolean canScale = true;
    public boolean canMove = true;
    /**
     * Layer order is by list index. bringForward swaps the selected layer with the next index, and
     * findLayerAtTouch and findRootLayer return the first match scanning from index 0.
     */
    public final List<Layer> layers = new ArrayList<>();
    public final Paint borderPaint = new Paint();
    public Paint bitmapPaint;
    public final Paint gridPaint = new Paint();
    public boolean isCropping = false;
    public boolean isDetailMode = false;
    public boolean flipped = false;
    public final Paint maskPaint = new Paint();
    public final Matrix savedMatrix = new Matrix();
    public final Matrix tempMatrix = new Matrix();
    public final Paint shaderPaint = new Paint();
    public Rect hitArea = new Rect();
    public final float[] points = new float[8];
    public final float[] controlPoints = new float[8];
    public final float[] tmpPoint = new float[2];
    public final float[] anchorPoint = new float[2];
    public PointF centerPoint = new PointF();
    public float rotation = 0.0F;
    public float zoom = 0.0F;
    public int layerCount = 0;
    /**
     * Runs during construction, in field-declaration order, before the constructor body has set
     * touchSlop or handleSize.
     */
    public Layer touchedLayer = findLayerUnderTouch();
    public long lastTime = 0L;
    public long downTime = 0L;
    public final Rect clipRect = new Rect();
    public final List<Layer> pendingLayers = new ArrayList<>();
    public EdgeState edge = new EdgeState();
    public RectF cropRect = new RectF();
    public final Rect bounds = new Rect();
    /**
     * Two density-independent pixels converted to pixels through the application-wide context, so
     * the value does not depend on this view's own context.
     */
    public final int strokeWidth = ScreenUtils.dpToPx(CameraApp.getGlobalContext(), 2.0F);
    public int gridMode = 1;
    public final List<SizeConfig> actions = new ArrayList<>();
    public int selectIndex = -1;
    public Point upPoint = new Point();
    public Point downPoint = new Point();
    public int animatedValue = 0;
    public final int maxProgress = SizeConfig.getMaxProgress();
    /**
     * Runs from 0 to maxProgress. onTouchEvent cancels it on finger up or on a second finger while
     * an eraser type is set, and a confirmed single tap cancels it.
     */
    public final ValueAnimator animator = ValueAnimator.ofInt(0, maxProgress);
    public final List<SizeConfig> undoneActions = new ArrayList<>();
    /**
     * The GestureDetector reports taps and scrolls here. The callbacks read and write view state
     * only through the static accessors that take StickerView2.this.
     */
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent event) {
            // Records the down position and returns false. onTouchEvent returns true no matter
            // what this returns, so the rest of the gesture still arrives.
            setTouchX(StickerView2.this, event.getX());
            setTouchY(StickerView2.this, event.getY());
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            // Ignored when nothing is touching or when zoomed in past 1. Otherwise the handles are
            // hidden and shown again, which rebuilds them for the pressed position.
            if (getTouchCount(StickerView2.this) == 0) {
                return;
            }
            if (getZoom(StickerView2.this) > 1) {
                return;
            }
            hideHandles(StickerView2.this);
            showHandles(StickerView2.this);
        }

        //滚动
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // Scrolling draws a stroke only while touching, at zoom 1 or less, and with a handing
            // layer. Any of those failing returns false without changing state.
            if (getTouchCount(StickerView2.this) == 0) {
                return false;
            }
            if (getZoom(StickerView2.this) > 1) {
                return false;
            }
            Layer handingLayer = getHandingLayerOf(StickerView2.this);
            if (handingLayer == null) {
                return false;
            }
            // The first scroll of a stroke finds both start coordinates at 0 and seeds them from
            // the first event of the gesture. Later scrolls chain from the previous current point,
            // so each curve segment begins where the last one ended.
            if (getStartX(StickerView2.this) == 0.0f && getStartY(StickerView2.this) == 0.0f) {
                setStartX(StickerView2.this, e1.getX());
                setStartY(StickerView2.this, e1.getY());
            } else {
                setStartX(StickerView2.this, getCenterX(StickerView2.this));
                setStartY(StickerView2.this, getResizeY(StickerView2.this));
            }
            setTouchX(StickerView2.this, e2.getX());
            setTouchY(StickerView2.this, e2.getY());

            // The path is built only while getLastTime equals getClipHeight. Otherwise only the
            // touch position updates and the view redraws.
            if (getLastTime(StickerView2.this) == getClipHeight(StickerView2.this)) {
                if (getCurrentPath(StickerView2.this) == null) {
                    // The stroke record is created lazily on the first segment, with the updater,
                    // the layers and the handing layer's controls. Its path starts at the start
                    // point shifted up by getLastTime.
                    setAction(StickerView2.this, new SizeConfig(getUpdater(StickerView2.this),
                            getLayers(StickerView2.this), getHandingLayerOf(StickerView2.this).getControls()));
                    getCurrentPath(StickerView2.this).path.moveTo(getStartX(StickerView2.this),
                            getStartY(StickerView2.this) - getLastTime(StickerView2.this));
                }
                // The control point is the midpoint of the start and current points, both shifted
                // up by getLastTime. Example: start (100,200), current (140,260), getLastTime 20
                // give control (120,210) and end (140,240), which smooths the stroke between touch
                // samples.
                getCurrentPath(StickerView2.this).path.quadTo(
                        (getCenterX(StickerView2.this) + getStartX(StickerView2.this)) / 2.0F,
                        (getResizeY(StickerView2.this) - getLastTime(StickerView2.this) * 2 + getStartY(StickerView2.this)) / 2.0F,
                        getCenterX(StickerView2.this),
                        getResizeY(StickerView2.this) - getLastTime(StickerView2.this));
                // Stores the shifted y back into the resize coordinate, so the next segment, whose
                // start is read from getResizeY, starts at the shifted end of this one.
                setResizeY(StickerView2.this, getResizeY(StickerView2.this) - getLastTime(StickerView2.this));
                updateBorder(StickerView2.this, getCenterX(StickerView2.this), getEdge(StickerView2.this));
                getCropRect(StickerView2.this).set((int) getCenterX(StickerView2.this),
                        (int) (getResizeY(StickerView2.this) - getLastTime(StickerView2.this)));
                updateBounds(StickerView2.this);
                StickerView2.getCropHelper(StickerView2.this).apply(StickerView2.getHandingLayerOf(StickerView2.this), StickerView2.getCurrentPath(StickerView2.this), StickerView2.getStrokeWidth(StickerView2.this), StickerView2.getCropRect(StickerView2.this), StickerView2.getUpPointOf(StickerView2.this), StickerView2.getMode(StickerView2.this)
                );
            }
            invalidate();
            return false;
        }

        @SuppressLint("WrongConstant")
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // Any running progress animation stops before the tap is interpreted, so it cannot
            // keep changing state after the tap.
            getAnimator(StickerView2.this).cancel();

            // While the matrix is not ready, a tap on an edge at the current angle reports that
            // angle through onRotate and consumes the tap before any control or layer test.
            if (!isMatrixReady(StickerView2.this)
                    && hitTestEdge(getAngle(StickerView2.this), event.getX(), event.getY())) {
                if (getListenerOf(StickerView2.this) != null) {
                    getListenerOf(StickerView2.this).onRotate(getAngle(StickerView2.this));
                }
                return true;
            }
            TouchableDrawable control;
            // Mask and shape layers check their own controls first, so their handles win over the
            // rotation circle tested below.
            if (getHandingLayerOf(StickerView2.this) instanceof MaskLayer
                    || getHandingLayerOf(StickerView2.this) instanceof ShapeLayer) {
                control = findTouchedControl();
                if (control != null && getHandingLayerOf(StickerView2.this) != null) {
                    control.onTouch(StickerView2.this, event);
                    return true;
                }
            }
            // Click position inside the rotation control
            if (getSelectState(StickerView2.this) == 2
                    && !isScrollingOf(StickerView2.this)
                    && isRotateAllowed(StickerView2.this)) {
                float dx = getImageRendererOf(StickerView2.this).getCenterX() - getPivotX(StickerView2.this);
                float dy = getImageRendererOf(StickerView2.this).getCenterY() - getTempMatrix(StickerView2.this);
                // Hit test on squared distance against (radius + radius) squared, which makes the
                // touch area twice the drawn radius. Example: radius 20 accepts taps within 40 px
                // of the centre.
                if (dx * dx + dy * dy <= Math.pow(getImageRendererOf(StickerView2.this).getRadius()
                        + getImageRendererOf(StickerView2.this).getRadius(), 2.0)) {
                    getImageRendererOf(StickerView2.this).onTouch(StickerView2.this, event);
                    return true;
                }
            }

            // Click position inside other control
            control = findTouchedControl();
            // Any other control under the finger takes the tap, but only while a layer is being
            // handled.
            if (control != null && getHandingLayerOf(StickerView2.this) != null) {
                control.onTouch(StickerView2.this, event);
                return true;
            }

            // Touch event is not on any control
            if (!isScrollingOf(StickerView2.this)
                    && !StickerView2.this.isLocked()) {
                // Selection changes are skipped while scrolling or locked. The old state and the
                // old layer's hashCode are recorded so a change can be reported once at the end,
                // with hash 0 meaning no layer.
                int oldState = getSelectState(StickerView2.this);
                int oldHashCode = getHandingLayerOf(StickerView2.this) != null
                        ? getHandingLayerOf(StickerView2.this).hashCode() : 0;
                Layer selectableLayer = findLayerUnderTouch();
                // A tap on empty space. Without the grid it always deselects.
                if (selectableLayer == null) {
                    if (!isGridVisible(StickerView2.this)) {
                        setSelected(StickerView2.this, null);
                        setSelectState(StickerView2.this, 0);
                    } else {
                        // With the grid visible, a tap on empty space while in state 2 only leaves
                        // state 2 and keeps the current selection.
                        if (getSelectState(StickerView2.this) == 2) {
                            setSelectState(StickerView2.this, 0);
                        } else {
                            setSelected(StickerView2.this, null);
                            if (isHandleVisible(StickerView2.this)) {
                                setSelectState(StickerView2.this, 0);
                            } else {
                                // The selection is already cleared here. State 2 is entered only
                                // when the handles are hidden and the tap falls inside the top
                                // control's bounds, and a null bounds rectangle counts as a miss.
                                RectF rectF = getTopControl(StickerView2.this).getBounds();
                                float x = event.getX();
                                float y = event.getY();
                                boolean doubleTap = rectF != null && rectF.contains(x, y);
                                if (doubleTap) {
                                    setSelectState(StickerView2.this, 2);
                                } else {
                                    setSelectState(StickerView2.this, 0);
                                }
                            }
                        }
                    }
                } else {
                    //重新选了当前图层
                    if (selectableLayer == StickerView2.getHandingLayerOf(StickerView2.this)) {
                        //剪裁模式，设置选中图层
                        if (isCropMode(StickerView2.this)) {
                            // Re-tapping the handled layer in crop mode re-announces it as
                            // selected instead of toggling it off.
                            if (getListenerOf(StickerView2.this) != null) {
                                getListenerOf(StickerView2.this)
                                        .onSelected(getHandingLayerOf(StickerView2.this));
                            }
                        } else {
                            //没选中控制区域，取消选中当前图层
                            if (getSelectedControl(StickerView2.this) == null) {
                                // Outside crop mode, re-tapping the handled layer deselects it
                                // unless a control is currently selected.
                                setSelected(StickerView2.this, null);
                                setSelectState(StickerView2.this, 0);
                            }
                        }
                    } else {
                        //单击选中新图层
                        setSelected(StickerView2.this, selectableLayer);
                        // Tapping a different layer selects it and always enters state 1, whatever
                        // the previous state.
                        setSelectState(StickerView2.this, 1);
                    }
                }

                int newState = getSelectState(StickerView2.this);
                int newHashCode = getHandingLayerOf(StickerView2.this) != null
                        ? getHandingLayerOf(StickerView2.this).hashCode() : 0;
                // onStateChanged fires only when the state or the layer identity changed, so
                // repeated taps that leave both the same send nothing.
                if ((oldState != newState || oldHashCode != newHashCode)
                        && getListenerOf(StickerView2.this) != null) {
                    getListenerOf(StickerView2.this)
                            .onStateChanged(getSelectState(StickerView2.this),
                                    getHandingLayerOf(StickerView2.this));
                }
                invalidate();
            }
            // A confirmed single tap is always reported as consumed, even when it changed nothing.
            return true;
        }
    };

    public StickerCallback layerOperationListener;
    public float startY;
    public float prevX;
    public StickerHelper primaryHelper;
    public BorderSticker backgroundLayerMask;
    public Bitmap bgImageBitmap;
    public PaintConfig currentConfig;
    public float minScale;
    public float maxScale;
    public float prevY;
    public StickerHelper secondaryHelper;
    public BitmapSticker watermarkLayer;
    public int controlSize;
    public ListUtils listUtils;
    public CropOverlay cropOverlay;
    public int borderWidth;
    public StickerAdapter stickerAdapter;
    public boolean transparentBackground;
    public boolean scrolling = false;
    public int selectMode = 0;
    public int stickerMode = 0;
    public boolean borderVisible = true;
    public boolean pinchEnabled = true;
    public boolean touchEnabled = true;
    public boolean needsRedraw = false;
    public final float[] srcPoints = new float[8];
    public final float[] dstPoints = new float[8];
    public final float[] pointBuffer = new float[2];
    public float lastTouchX = 0.0F;
    public float lastTouchY = 0.0F;
    public int moveMode = 0;
    /**
     * Like the other field initializers, this runs before the constructor body.
     */
    public Layer handingLayer = createDefaultLayer();
    public long lastClickTime = 0L;
    public long lastDownTime = 0L;
    public final Rect stickerClipRect = new Rect();
    public final List<Layer> renderLayers = new ArrayList<>();
    public EdgeState backgroundElement = new EdgeState();
    public RectF displayRect = new RectF();
    public int scaleMode = 1;
    public final List<PaintConfig> sizeConfigs = new ArrayList<>();
    public int touchIndex = -1;
    public int zoomLevel = 0;
    public final int defaultSize = PaintConfig.maxProgress();
    public final int touchRadius;
    public boolean layoutChanged;
    public boolean initialized;
    public final int maxLayerSize;

    /**
     * Delegates with defStyleAttr 0, so only the attributes given in the layout apply.
     */
    public StickerView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Does nothing when the mode is unchanged. A real change to any mode other than 1 clears
     * cropHelper, so crop state survives only while in mode 1.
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
        // These static methods let callers outside the class body, such as the gesture listener,
        // read and write this view's fields by passing the view in. Each setter returns the value
        // it was given.
        return view.watermarkLayer;
    }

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
        // startX is an int field, so the stored value is truncated while the original float is
        // returned. Example: 12.7 stores 12 but returns 12.7.
        view.startX = (int) value;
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
        // Returns the cache key kept on the background element. The field is read directly, so the
        // value may be null.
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
        // Returns the first layer of type 3 that is an ImageSticker, scanning from index 0, or
        // null when there is none.
        if (this.layers != null)
            for (Layer layer : this.layers) {
                if (layer.type == 3 && layer instanceof ImageSticker)
                    return (ImageSticker)layer;
            }
        return null;
    }

    @Override
    public List<ImageSticker> getCutoutLayerList() {
        // Collects visible ImageStickers whose edge state has leftType 1 or rightType 1. The
        // else-if adds a sticker at most once even when both sides match.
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
        // The handled layer's own adjustments are returned for image and border stickers. Any
        // other layer type gets a fresh ImageAdjustments on each call, so edits made to that
        // object are not kept anywhere.
        if (this.handingLayer != null) {
            if (this.handingLayer instanceof ImageSticker)
                return ((ImageSticker)this.handingLayer).getEditBean();
            if (this.handingLayer instanceof BorderSticker)
                return ((BorderSticker)this.handingLayer).getEditBean();
            return new app.editor.adjust.ImageAdjustments();
        }
        // With no handled layer, the background adjustments are created on first use and then
        // reused, so edits to them persist.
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
        // A handing id of 0 means no group, and the handled layer itself is returned. Otherwise
        // the first layer whose group id equals that id is returned, and if none matches the
        // handled layer is returned.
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
        return layers;
    }

    @Override
    public ImageSticker getMainCutoutSticker() {
        // A visible sticker with leftType 1 is returned at once. Otherwise the first visible one
        // with rightType 1 is kept as the fallback, and null is returned when neither exists.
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
        // Mode 2 selects blend drawing and every other value selects normal drawing. The
        // foreground is drawn after either one.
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
        // When the layout bounds change, the background bitmap is applied again, so the crop
        // overlay and displayBounds are recomputed for the new size.
        if (changed) {
            Bitmap bitmap = bgImageBitmap;
            if (bitmap != null) {
                setBgImageBitmap(bitmap);
            }
        }
    }
    public int editMode;
    public DragHandler dragHandler;
    public BitmapShader bitmapShader;
    public int strokeCount;
    public Paint paint;
    public StickerCallback stickerCallback;
    public StringDecoder layerMask;
    public Bitmap imageBitmap;
    public int penSize;
    public Sticker effectsSticker;
    public OnBoundsListener matrixChangeListener;
    public float touchX;
    public float touchY;
    public AherSticker2 aherSticker;
    public int pointerCount;
    public ListUtils layerListener;
    public int eraserType;
    public boolean lockedHandlingLayer = false;
    public int draggingMode = 0;
    public int templateMode = 0;
    public boolean copyIconEnabled = true;
    public boolean deleteIconEnabled = true;
    public boolean backgroundDeleteEnabled = true;
    public boolean stickerClickEnable = true;
    public boolean enabled = true;
    public boolean doubleClickTip = false;
    public boolean singleClickTip = false;
    public boolean operationIconTurnDown = false;
    public final Matrix imageMatrix = new Matrix();
    public final float[] pointBufferOut = new float[2];
    public Sticker currentSticker = createDefaultSticker();
    public EdgeState backgroundTracker = new EdgeState();
    public RectF displayBounds = new RectF();
    public int penType = 1;
    public boolean showIcons;
    public boolean onDrawBorder;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            // pointerCount is reset to 1 on a first down and on final up, raised on each extra
            // finger and lowered when one lifts. The crop overlay receives the new count below.
            case MotionEvent.ACTION_DOWN:
                touchX = motionEvent.getX();
                touchY = motionEvent.getY();
                pointerCount = 1;
                onTouchDown(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                pointerCount = 1;
                // In eraser mode, lifting the finger or adding a second one stops the progress
                // animation and ends the eraser animation, so a pinch cannot keep erasing.
                if (eraserType != 0) {
                    animator.cancel();
                    endEraserAnimation();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerCount++;
                if (eraserType != 0) {
                    animator.cancel();
                    endEraserAnimation();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerCount--;
                break;
            default:
                break;
        }
        cropOverlay.setPointerCount(pointerCount);
        // Long press is turned off before every event is passed on, so the detector never reports
        // a long press to the listener.
        gestureDetector.setIsLongpressEnabled(false);
        gestureDetector.onTouchEvent(motionEvent);
        // Without an eraser type, sticker handling runs when select mode is 1 or a sticker is
        // current, and background handling runs otherwise. With an eraser type, only multi-finger
        // events go to the overlay.
        if (eraserType == 0) {
            if (selectMode == 1 || currentSticker != null) {
                handleStickerTouch(motionEvent);
            } else {
                handleBackgroundTouch(motionEvent);
            }
        } else if (pointerCount > 1) {
            cropOverlay.handleMultiTouch(motionEvent);
        }
        // Returning true keeps this view as the target for the whole gesture stream, whatever the
        // handlers decided.
        return true;
    }


    @Override
    public void setApplyTemplateFlag(boolean b) {
        if (stickerAdapter != null) {
            stickerAdapter.setApplyTemplateFlag(b);
        }
    }

    @Override
    public void setBackgroundDeleteEnable(boolean b) {
        backgroundDeleteEnabled = b;
    }

    @Override
    public void setBackgroundEditRendererBean(ImageAdjustments ImageAdjustments) {
        backgroundTracker.rendererBean = ImageAdjustments;
        if (stickerAdapter != null) {
            stickerAdapter.setBackgroundEditRendererBean(ImageAdjustments);
        }
    }

    @Override
    public void setBackgroundFilterData(FilterItem filterItem) {
        backgroundTracker.filterData = filterItem;
    }

    @Override
    public void setBackgroundLayerElement(EdgeState pVar) {
        if (pVar != null) {
            backgroundTracker = pVar;
            stickerAdapter.setBackgroundLayerElement(pVar, imageBitmap, getTransparentBackground());
        }
    }

    @Override
    public void setBackgroundLayerMask(StringDecoder stickerMask) {
        // When the current sticker is the old mask, selection moves to the new mask. A null mask
        // removes the background mask instead of passing null to the adapter.
        if (currentSticker == layerMask) {
            currentSticker = stickerMask;
        }
        layerMask = stickerMask;
        if (layerMask == null) {
            removeBackgroundLayerMask();
        } else {
            stickerAdapter.setBackgroundLayerMask(layerMask);
        }
    }

    @Override
    public void setBackgroundLayerSelectEnable(boolean b) {
        enabled = b;
    }

    @Override
    public void setBgImageBitmap(Bitmap bitmap) {
        // The bitmap is set locally first, so the crop overlay and displayBounds are updated
        // before the adapter and the sticker view state are refreshed.
        setImageBitmap(bitmap);
        if (stickerAdapter != null) {
            stickerAdapter.setBackgroundBitmap(bitmap, backgroundTracker, transparentBackground);

        }
        updateSticker();
    }

    @Override
    public void setBorder(boolean hasBorder) {
        onDrawBorder = hasBorder;
        invalidate();
    }

    public void setCopyIconEnable(boolean b) {
        copyIconEnabled = b;
    }

    @Override
    public void setDeleteIconEnable(boolean b) {
        deleteIconEnabled = b;
    }

    @Override
    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
        invalidate();
    }

    @Override
    public void setEditRendererBean(ImageAdjustments ImageAdjustments) {
        if (ImageAdjustments == null) {
            return;
        }
        // The adjustments go to the current sticker's element when there is one, otherwise to the
        // background tracker. The adapter is told in both cases. A null argument is ignored.
        if (currentSticker != null) {
            currentSticker.getElement().rendererBean = ImageAdjustments;
        } else {
            backgroundTracker.rendererBean = ImageAdjustments;
        }
        if (stickerAdapter != null) {
            stickerAdapter.setEditRendererBean(ImageAdjustments);
        }
    }

    @Override
    public void setEnableDoubleClickTip(boolean b) {
        doubleClickTip = b;
    }

    @Override
    public void setEnableSingleClickTip(boolean b) {
        singleClickTip = b;
    }

    @Override
    public void setEraserType(int i) {
        eraserType = i;
        // Any non-zero eraser type turns on the overlay's eraser mode, and 0 turns it off.
        cropOverlay.setEraserMode(eraserType != 0);
    }

    public void setGLDataHelper(StickerAdapter StickerAdapter) {
        stickerAdapter = StickerAdapter;
    }

    @Override
    public void setIcons(boolean icons) {
        showIcons = icons;
        postInvalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The sticker is reset only when isBitmapChanged reports a different bitmap, so setting
        // the same bitmap again keeps its state. A null bitmap is ignored.
        if (aherSticker != null && isBitmapChanged(imageBitmap, bitmap)) {
            aherSticker.reset();
        }
        imageBitmap = bitmap;
        if (cropOverlay != null) {
            cropOverlay.setBitmap(bitmap);
            cropOverlay.update();
            RectF displayRect = getDisplayRect();
            if (displayRect != null) {
                displayBounds.set(displayRect);
            }
        }
        // The check runs again after 500 ms, and the monitor is told only if the sticker is still
        // absent then.
        if (aherSticker == null) {
            // If the sticker is still missing after a short delay, notify the monitor.
            postDelayed(() -> {
                if (aherSticker == null) {
                    StickerMonitor.INSTANCE.onStickerMissing();
                }
            }, 500L);
        }
    }

    @Override
    public void setLockedHandlingLayer(boolean b) {
        // Returns early when the flag is unchanged, which avoids a redraw.
        if (lockedHandlingLayer == b) {
            return;
        }
        lockedHandlingLayer = b;
        invalidate();
    }

    public void setOnLayerListener(ListUtils onStickerOperationListener3) {
        layerListener = onStickerOperationListener3;
    }

    public void setOnMatrixChangeListener(OnBoundsListener onStickerMatrixChangedListener) {
        matrixChangeListener = onStickerMatrixChangedListener;
        if (cropOverlay != null) {
            cropOverlay.setOnMatrixChangeListener(onStickerMatrixChangedListener);
        }
    }

    @Override
    public void setOnScaleChangeListener(OnScaleListener onImageScaleChangeListener) {
        cropOverlay.setOnScaleChangeListener(onImageScaleChangeListener);
    }

    @Override
    public void setOnViewDragListener(OnOffsetListener onImageViewDragListener) {
        cropOverlay.setOnViewDragListener(onImageViewDragListener);
    }

    @Override
    public void setOperationIconTurnDownEnable(boolean b) {
        operationIconTurnDown = b;
    }

    @Override
    public void setPenSize(int i) {
        penSize = i;
    }

    @Override
    public void setPenType(int i) {
        penType = i;
    }

    @Override
    public void setTemplateMode(int i) {
        templateMode = i;
    }

    @Override
    public void setTransparentBackground(boolean b) {
        transparentBackground = b;
    }

    @Override
    public void setWatermarkClickEnable(boolean b) {
        stickerClickEnable = b;
    }

    @Override
    public void setZoomable(boolean z) {
        cropOverlay.setZoomable(z);
    }

    @NonNull
    public PointF getCenterPoint() {
        // The returned PointF is the shared centerPoint field, which getMidPoint and onTouchDown
        // also overwrite, so copy it if it must be kept. Without a current sticker it is (0,0).
        if (currentSticker == null) {
            centerPoint.set(0.0f, 0.0f);
        } else {
            currentSticker.computeCenterPoint(centerPoint, pointBuffer, pointBufferOut);
        }
        return centerPoint;
    }

    public final void updateSticker() {
        // Needs both the crop overlay and the sticker. The sticker is reset, takes the overlay's
        // view state, and the layer listener is then told about its layer data.
        if (cropOverlay != null) {
            AherSticker2 sticker = aherSticker;
            if (sticker != null) {
                sticker.reset();
                aherSticker.applyViewState(cropOverlay.getViewState());
                ListUtils listener = layerListener;
                if (listener != null) {
                    Sticker layerSticker = aherSticker;
                    listener.onLayerUpdated(layerSticker, layerSticker.getLayerData());
                }
            }
        }
    }

    @Override
    public void refreshAherSticker() {
        AherSticker2 sticker = aherSticker;
        if (sticker != null) {
            sticker.refresh();
            invalidate();
        }
    }

    @Override
    public void clearSelection() {
        // While the handled layer is locked, clearing the selection is refused entirely.
        if (lockedHandlingLayer) {
            return;
        }
        currentSticker = null;
        // The mode before clearing is kept, so the callback fires only on a real mode change. It
        // always receives null, because currentSticker was cleared above.
        int previousMode = selectMode;
        setSelectMode(0);
        StickerCallback callback = stickerCallback;
        if (callback != null) {
            int newMode = selectMode;
            if (newMode != previousMode) {
                callback.onSelectModeChanged(newMode, currentSticker);
            }
        }
        invalidate();
    }

    public final float getCurrentStickerMatrixValue() {
        Sticker sticker = currentSticker;
        if (sticker == null) {
            return 0.0F;
        }
        return sticker.computeMatrixValue(imageMatrix);
    }

    @Override
    public void selectEffectsSticker() {
        // A remembered effects sticker is selected through selectSticker. Otherwise the first
        // type-3 image layer is looked up and stored as both the effects sticker and the current
        // sticker, which may be null.
        Sticker sticker = effectsSticker;
        if (sticker != null) {
            selectSticker(sticker);
        } else {
            currentSticker = effectsSticker = getCurrentEffectsSticker();
            invalidate();
        }
    }

    public final LinkedList<ElementInfo> elementInfos = new LinkedList<>();
    public int dragMode = 0;
    public final List<Sticker> stickers = new ArrayList<>();
    public Sticker selectedSticker = initialSelection();
    public final Matrix graffitiMatrix = new Matrix();

    public float positionY;
    public int offsetY;
    public int rightEdge;
    public StickerAdapter adapter;
    public float height;
    public float width;
    public boolean mirrored;
    public float baseSize;
    @Nullable
    public BorderSticker borderSticker;
    public StickerUpdater updater;

    public Drawable labelIcon;
    public String text;
    public Paint bitmapPaint2;

    public final void drawGraffiti(@NonNull Canvas canvas) {
        // Nothing is drawn in select mode 0 or when the point (dragScale, positionY) lies within
        // half a handle of any view edge.
        if (selectMode == 0 || dragScale <= handleSize / 2.
                || dragScale >= getWidth() - handleSize / 2. ||
                positionY <= handleSize / 2. || positionY >= getHeight() - handleSize / 2.)
            return;

        // getGraffitiBitmap in this class returns null, so the drawing below runs only when that
        // method supplies a bitmap.
        Bitmap b = getGraffitiBitmap();
        if (b == null)
            return;


        // Unmirrored, the magnifier box sits at (offsetX, offsetY). The backing rectangle is drawn
        // first, and the magnified image fills the box inset by borderWidth.
        if (!mirrored) {
            canvas.drawRect(offsetX, offsetY, width + offsetX, height + offsetY, bitmapPaint2);
            bitmapShader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setShader(bitmapShader);
            graffitiMatrix.reset();
            // Scaling by 2 about a pivot maps x to 2x − pivot, so this pivot puts the touch point
            // at the box centre. Example: x 300, width 200, offsetX 20 give pivot 480, and 2·300 −
            // 480 = 120 = 20 + 100.
            graffitiMatrix.postScale(2, 2, dragScale * 2 - width / 2 - offsetX, positionY * 2 - height / 2 - offsetY);
            paint.getShader().setLocalMatrix(graffitiMatrix);
            canvas.drawRect(offsetX + borderWidth, offsetY + borderWidth, width - borderWidth + offsetX, height - borderWidth + offsetY, paint);
        } else {
            // Mirrored, the box is placed against rightEdge, with offsetX measured from the right.
            canvas.drawRect(rightEdge - width - offsetX, offsetY, rightEdge - offsetX, height + offsetY, bitmapPaint2);
            bitmapShader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setShader(bitmapShader);
            graffitiMatrix.reset();
            // The pivot uses the mirrored box centre, rightEdge − offsetX − width/2, so the touch
            // point again lands in the middle of the box.
            graffitiMatrix.postScale(2, 2, dragScale * 2 + width / 2 - (rightEdge - offsetX), positionY * 2 - height / 2 - offsetY);
            paint.getShader().setLocalMatrix(graffitiMatrix);
            canvas.drawRect(rightEdge - width - offsetX + borderWidth, offsetY + borderWidth, rightEdge - offsetX - borderWidth, height - borderWidth + offsetY, paint);
        }
    }

    public final void rebuildEntries() {
        // Without a selected sticker the old entries are left in place. Otherwise the list is
        // rebuilt: the shared border comes first unless it is the selection, then each other
        // sticker's border, if any, followed by the sticker itself.
        if (selectedSticker == null)
            return;
        elementInfos.clear();
        // Entries are matched by id, not by reference, so a sticker sharing the selection's id is
        // also left out.
        if (borderSticker != null && selectedSticker != borderSticker) {
            ElementInfo ne = new ElementInfo();
            ne.setSticker(borderSticker);
            elementInfos.add(ne);
        }
        for (int i = 0; i < stickers.size(); i++) {
            Sticker c = stickers.get(i);
            if (c == null || selectedSticker == null || c.getId() == selectedSticker.getId())
                continue;
            if (c instanceof ImageSticker) {
                ImageSticker ic = (ImageSticker) c;
                if (ic.getBorder() != null) {
                    ElementInfo ne = new ElementInfo();
                    ne.setSticker(ic.getBorder());
                    elementInfos.add(ne);
                }
            }
            ElementInfo ne = new ElementInfo();
            ne.setSticker(c);
            elementInfos.add(ne);
        }
    }

    public final void insertItem(@NonNull Sticker s) {
        // Finds the first sticker that isLayerBoundary accepts. A topmost sticker, or a list with
        // no boundary, inserts at index 0. Otherwise the sticker goes just before the boundary,
        // and the adapter gets the same index.
        int idx = -1;
        for (int i = 0; i < stickers.size(); i++) {
            Sticker c = stickers.get(i);
            if (isLayerBoundary(c)) {
                idx = i;
                break;
            }
        }
        if (s.isTopmost() || idx < 0) {
            stickers.add(0, s);
            adapter.onItemInserted(s, 0);
        } else {
            stickers.add(idx, s);
            adapter.onItemInserted(s, idx);
        }
    }

    public final float getMatrixScale(@NonNull Matrix matrix) {
        // The length of the first column of the matrix, sqrt(scaleX² + skewY²), gives the scale
        // even when the matrix rotates. Example: scale 2 rotated 90° has scaleX 0 and skewY 2,
        // which gives 2.
        return (float) Math.sqrt(Math.pow(getMatrixValue(matrix, Matrix.MSCALE_X), 2d)
                + Math.pow(getMatrixValue(matrix, Matrix.MSKEW_Y), 2d));
    }

    public final boolean isSelectable(ControlPoint selectedHandler) {
        // Only border and text stickers count as selectable through a control point. A null
        // handler is not selectable.
        if (selectedHandler == null)
            return false;
        Sticker s = selectedHandler.getSticker();
        return s instanceof BorderSticker || s instanceof TextSticker;
    }

    @Override
    public boolean removeItem(@Nullable Sticker sticker) {
        // Border stickers are not in the stickers list, so they are removed through the shared
        // border field or through their parent image sticker.
        if (sticker instanceof BorderSticker) {
            //如果要删除的是边框sticker
            BorderSticker bs = (BorderSticker) sticker;
            // Removing the shared border clears it and the selection and switches to select mode 2
            // rather than 0.
            if (borderSticker == sticker) {
                borderSticker = null;
                selectedSticker = null;
                releaseBorder();
                setSelectMode(2);
                invalidate();
                return true;
            } else {
                // The parent is found by id. Once the id matches, true is returned even if the
                // parent is not an ImageSticker and nothing was detached. False means no parent
                // exists.
                int parentId = bs.getParentId();
                for (Sticker s : stickers) {
                    if (s.getId() == parentId) {
                        if (s instanceof ImageSticker) {
                            ((ImageSticker) s).setBorder(null);
                            if (updater != null)
                                updater.onItemRemoved(sticker, indexOfItem(sticker));
                            selectedSticker = s;
                            invalidate();
                        }
                        return true;
                    }
                }
                return false;
            }
        }
        // The updater is told before the sticker is removed, so indexOfItem still finds its
        // position.
        if (stickers.contains(sticker)) {
            if (updater != null)
                updater.onItemRemoved(sticker, indexOfItem(sticker));
            stickers.remove(sticker);
            if (selectedSticker == sticker) {
                selectedSticker = null;
                setSelectMode(0);
            }
            invalidate();
            return true;
        }
        return false;
    }

    public float getPointerSpacing(@Nullable MotionEvent event) {
        // Returns 0 for a null event or fewer than two pointers, so callers must treat 0 as no
        // pinch.
        if (event == null || event.getPointerCount() < 2)
            return 0;
        float x = getDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
        return x;
    }

    public void resetTransform(@NonNull ControlPoint selectedHandler, float centerX, float centerY, float rotation) {
        // baseSize is set only the first time, to twice the handler size, and later calls keep it.
        if (baseSize == 0) {
            baseSize = selectedHandler.getSize() * 2.0F;
        }
        //location
        selectedHandler.setCenterX(centerX);
        selectedHandler.setCenterY(centerY);
        //rotate around the center, then move to the location
        selectedHandler.getMatrix().reset();
        // The rotation pivot is the handler's own centre in local coordinates, so the later
        // translation places that centre at (centerX, centerY).
        selectedHandler.getMatrix().postRotate(rotation, selectedHandler.getWidth() / 2.0F, selectedHandler.getHeight() / 2.0F);
        selectedHandler.getMatrix().postTranslate(centerX - selectedHandler.getWidth() / 2.0F, centerY - selectedHandler.getHeight() / 2.0F);
    }

    @Override
    public boolean removeSelected() {
        // A border sticker is marked deleted and reported, not removed from the list. The shared
        // border is released and reported with index −1.
        if (selectedSticker instanceof BorderSticker) {
            selectedSticker.setDeleted(true);
            if (callback != null)
                callback.onDeleted(selectedSticker);
            if (selectedSticker == borderSticker) {
                releaseBorder();
                if (updater != null)
                    updater.onItemRemoved(selectedSticker, -1);
            } else {
                Sticker parent = null;
                // Parent id 0 means no parent. The loop keeps the last sticker with a matching id,
                // and with no parent indexOfItem(null) reports −1.
                int parentId = selectedSticker.getParentId();
                if (parentId != 0) {
                    for (Sticker s : stickers) {
                        if (s.getId() == parentId)
                            parent = s;
                    }
                }
                if (updater != null)
                    updater.onItemRemoved(selectedSticker, indexOfItem(parent));
            }
            invalidate();
            return true;
        }
        // Any other selection goes through removeSticker, which also clears the selection when it
        // removes it.
        return removeSticker(selectedSticker);
    }

    public final void drawLabel(Canvas canvas, float midXPosition, float bottom, float yOffset, String text) {
        //仅在上下偏移不超过10时绘制
        if (yOffset > 10 || yOffset < -10) {
            return;
        }
        // Callers pass an angle as yOffset, so the label shows only while that value lies within
        // ±10.
        float th = labelIcon.getIntrinsicHeight();
        float offset = 45;
        float mesHalfW = textPaint.measureText(text) / 2;
        // bottom is first raised to at least the icon height, then lifted 45 px. Example: bottom
        // 500 and icon 60 give 455, and text 100 px wide at x 300 gets bounds (205, 395, 395,
        // 455).
        bottom = (bottom < th ? th : bottom) - offset;
        labelIcon.setBounds((int) (midXPosition - mesHalfW - offset), (int) (bottom - th),
                (int) (midXPosition + mesHalfW + offset), (int) (bottom));
        labelIcon.draw(canvas);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The baseline is placed at the icon's vertical middle plus half the text size, less 3 px,
        // which centres the text in the background.
        canvas.drawText(text, midXPosition, bottom - th / 2 + textPaint.getTextSize() / 2 - 3, textPaint);
    }

    public boolean removeSticker(@Nullable Sticker sticker) {
        // Removal order: the updater is told while the index is still valid, then the sticker is
        // removed, the callback reports the deletion, and the selection is cleared if it pointed
        // here.
        if (stickers.contains(sticker)) {
            if (updater != null)
                updater.onItemRemoved(sticker, indexOfItem(sticker));
            stickers.remove(sticker);
            if (callback != null)
                callback.onDeleted(sticker);
            if (selectedSticker == sticker) {
                selectedSticker = null;
                setSelectMode(0);
            }
            invalidate();
            return true;
        }
        return false;
    }

    public LayerOperationListener operationListener;
    public PlaceholderSticker placeholderSticker;
    public final Matrix dragMatrix = new Matrix();
    public ControlPoint controlPoint;
    public ControlPoint dragPoint;
    public int boxSize = 0, padding = 0;//双指操作的中点
    public float startDistance = 0f;
    public SizeConfig activeLayer;
    public StickerUpdater stickerUpdater;
    public float lastX, lastY;
    public final List<Sticker> drawStickers = new ArrayList<>();
    public CropEdge cropEdge = new CropEdge();
    public final List<SizeConfig> sizeList = new ArrayList<>();
    public Point handlePoint = new Point();
    public int handleOffset = 0;
    public final int maxOffset = SizeConfig.maxValue();
    public int rotationMode;
    public float baseY;
    public float pivot;
    public final List<SizeConfig> tempSizes = new ArrayList<>();

    @Override
    public void reset2() {
        // Only an image selection is restored. The pending size lists and the active layer are
        // cleared in every case.
        if (selectedSticker != null && selectedSticker instanceof ImageSticker) {
            ImageSticker imageSticker = (ImageSticker) selectedSticker;
            imageSticker.restore();
            invalidate();
        }
        sizeList.clear();
        tempSizes.clear();
        activeLayer = null;
    }

    public final void refreshStickerUpdater() {
        if (stickerUpdater != null) {
            stickerUpdater.refresh();
        }
    }

    public final void onDrag(MotionEvent event) {
        // The drag matrix moves by the delta from lastX and lastY. Snap tests then run in order:
        // view centre, flip target, then each element from rebuildEntries, and the first match
        // ends the move.
        float dx = event.getX() - lastX;
        float dy = event.getY() - lastY;
        dragMatrix.postTranslate(dx, dy);
        // selectedSticker must be non-null here, because its canFlip is called without a null
        // check.
        PointF center = getCenter();
        if (hitHandle(event, center.x, center.y)) return;
        if (selectedSticker.canFlip()) if (hitFlip(event)) return;
        for (int i = 0; i < elementInfos.size(); i++) {
            ElementInfo info = elementInfos.get(i);
            PointF handle = info.getPoint();
            if (handleAxisDrag(event, center.x, center.y, handle.x, handle.y)) {
                return;
            }
        }
        // No snap target matched, so the gesture helper's snap state is cleared.
        gestureHelper.reset();
    }

    public void addSettings(ArrayList<RenderSettings> settings) {
        // A null or empty list is ignored. An entry without a source is skipped.
        if (settings == null || settings.isEmpty()) {
            return;
        }
        for (RenderSettings render : settings) {
            if (render.getSource() == null) continue;
            // Sources are applied only while something is selected. The selection is matched by
            // layer id first, otherwise the sticker with that id is looked up.
            if (selectedSticker != null) {
                if (selectedSticker != null && selectedSticker.getId() == render.getLayer().getLayerId()) {
                    selectedSticker.setSource(render.getSource());
                } else {
                    Sticker sticker = findSticker(render.getLayer().getLayerId());
                    if (sticker != null) {
                        sticker.setSource(render.getSource());
                    }
                }
            }
        }
        // postInvalidate schedules the redraw and, unlike invalidate, may be called from any
        // thread.
        postInvalidate();
    }


    public final void updateHandlePoint() {
        RectF rectF = getDisplayRect();
        // The handle starts at the top-left of the display rect, clamped to the view when the rect
        // extends past it, inset by padding plus half the box.
        int baseX = (rectF.left < 0 ? padding : (int) rectF.left + padding) + boxSize / 2;
        int baseY = (rectF.top < 0 ? padding : (int) rectF.top + padding) + boxSize / 2;
        // If the finger went down inside the top-left zone, the handle moves to the right side.
        // Example: padding 10 and box 100 give base (60,60) and a zone below x 160 and y 160, so a
        // touch at (100,100) moves it right.
        if (downPoint.y < baseY + boxSize / 2 + (padding * 5) && downPoint.x < baseX + boxSize / 2 + (padding * 5)) {
            baseX = (rectF.right > getWidth() ? getWidth() - padding : (int) rectF.right - padding) - boxSize / 2;
        }
        handlePoint.x = baseX;
        handlePoint.y = baseY;
    }

    public final void drawHandles(Canvas canvas) {
        // An offset of 0 means the handle is hidden and nothing is drawn. The paint is created on
        // first use.
        if (handleOffset == 0) return;
        if (bitmapPaint == null) {
            bitmapPaint = new Paint();
            bitmapPaint.setColor(Color.WHITE);
            bitmapPaint.setAntiAlias(true);
            bitmapPaint.setStrokeJoin(Paint.Join.ROUND);
            bitmapPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        // A translucent shadow circle is drawn first, larger by shadowOffset, and the white circle
        // goes on top at the same centre.
        bitmapPaint.setColor(Color.parseColor("#1E000000"));
        int adjustedSize = handleSize / 2 + shadowOffset;
        canvas.drawCircle(dragScale, baseY - handleOffset, adjustedSize, bitmapPaint);
        // The larger circle at handlePoint appears only once the offset has reached maxOffset.
        if (handleOffset == maxOffset) {
            canvas.drawCircle(handlePoint.x, handlePoint.y, handleSize + shadowOffset, bitmapPaint);

        }

        bitmapPaint.setColor(Color.WHITE);
        int size = handleSize / 2;
        canvas.drawCircle(dragScale, baseY - handleOffset, size, bitmapPaint);
        if (handleOffset == maxOffset) {
            canvas.drawCircle(handlePoint.x, handlePoint.y, handleSize, bitmapPaint);
        }
    }

    public boolean handleTouch(MotionEvent event) {
        // Each early return below gives the event to View.onTouchEvent without starting a sticker
        // gesture.
        if (touchLocked) return super.onTouchEvent(event);
        // 判断是否正在编辑遮罩
        if (selectedSticker != null && selectedSticker.isEditingMask())
            return super.onTouchEvent(event);

        // 当前进行模糊操作
        if (selectedSticker != null && selectedSticker.blurring)
            return super.onTouchEvent(event);
        // This exit guarantees that getFrame() is non-null for the frame state test further down.
        if (selectedSticker != null && selectedSticker.getFrame() == null)
            return super.onTouchEvent(event);

        if (selectedSticker instanceof BorderSticker) {
            if (drawMode != 2)
                return super.onTouchEvent(event);
        }
        // A selection whose frame state is 1 while cropEdge is in mode 1 is also left to the
        // default handling.
        if (selectedSticker != null && selectedSticker.getFrame().state == 1 && cropEdge.mode == 1) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // If handleDown consumes the down, true is returned. Otherwise the method falls
                // through to return false.
                if (handleDown(event)) return true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (selectedSticker != null) {
                    // The start distance, angle and midpoint are stored before the hit test, so
                    // handleTouchMove can scale and rotate relative to them.
                    startDistance = getPinchDistance(event);
                    startRotation = getRotation(event);
                    centerPoint = getMidPoint(event);
                    // Pinch mode starts only when the second finger is not on another sticker.
                    if (selectedSticker != null && getHitSticker() == null) {
                        touchState = 2;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (selectedSticker != null) {
                    // While a sticker is selected, every move is consumed by dragSelected,
                    // whatever touchState is.
                    dragSelected(event);
                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The end of a zoom is reported only when a listener exists. Otherwise the state
                // is still reset below.
                if (touchState == 2 && selectedSticker != null) {
                    if (operationListener != null) {
                        operationListener.onZoomEnd(selectedSticker);
                        touchState = 0;
                        return true;
                    }
                }
                touchState = 0;
                break;
            case MotionEvent.ACTION_UP:
                // On release after a drag, a border-shape control gets its release callback first.
                // The snap state is then cleared and the drag finished.
                if (selectedSticker != null && dragging) {
                    if (dragPoint != null && dragPoint.getTarget() instanceof BorderShape)
                        dragPoint.onRelease(this, event);
                    gestureHelper.reset();
                    finishDrag(event);
                    return true;
                }
                break;
        }
        // False tells the caller the event was not consumed.
        return false;
    }


    public final void drawContent(Canvas canvas) {
        // The shared border draws first, and only when the background is not transparent, its draw
        // type is 1 and it is not blurring.
        if (borderSticker != null && !getTransparentBackground()) {
            if (borderSticker.getDrawType() == 1 && !borderSticker.blurring)
                borderSticker.draw(canvas, drawMode);
        }
        // The loop runs over a copy, so changes to stickers made during a draw call do not disturb
        // it.
        drawStickers.clear();
        drawStickers.addAll(stickers);
        for (Sticker sticker : drawStickers) {
            if (sticker instanceof ImageSticker) {
                ImageSticker imageSticker = (ImageSticker) sticker;
                BorderSticker backSticker = imageSticker.getBackSticker();
                if (backSticker != null && backSticker.getDrawType() == 1) {
                    backSticker.draw(canvas, drawMode);
                }
            }
        }
        // Drawing order: back stickers, then the selected sticker's outline and icons, then the
        // border, handles and overlay on top.
        drawSticker(canvas, selectedSticker);
        drawBorder(canvas);
        drawHandles(canvas);
        drawOverlay(canvas);
    }


    public float getPinchDistance(@Nullable MotionEvent event) {
        // Returns 0 for a null event or fewer than two pointers.
        if (event != null && event.getPointerCount() >= 2) {
            float f1 = event.getX(0);
            float f2 = event.getY(0);
            float f3 = event.getX(1);
            float f4 = event.getY(1);
            return distance(f1, f2, f3, f4);
        } else {
            return 0.0F;
        }
    }

    @Override
    public StickerView setTouchLocked(boolean locked) {
        // Returns this so calls can be chained.
        this.touchLocked = locked;
        return this;
    }

    @Override
    public void clear() {
        // The adapter is cleared together with the local list, so both stay the same size.
        stickers.clear();
        stickerAdapter.clearItems();
        setSelectMode(0);
        postInvalidate();
    }

    @Override
    public void applyScale(float scaleF, OnTapListener tapListener) {
        cropOverlay.setScale(scaleF, tapListener);
    }


    public float distance(float x, float y, float x2, float y2) {
        // Euclidean distance, computed in double and returned as float. Example: (0,0) to (3,4)
        // gives 5.
        double dx = x - x2;
        double dy = y - y2;
        double lenght = Math.sqrt(dx * dx + dy * dy);
        return (float) lenght;
    }

    public final void drawSelected(Canvas canvas) {
        // A border selection with draw type 1 that is not blurring draws its own content before
        // its outline.
        if (selectedSticker instanceof BorderSticker && !selectedSticker.blurring) {
            BorderSticker it = (BorderSticker) selectedSticker;
            if (it.getDrawType() == 1) {
                it.draw(canvas, drawMode);
            }
        }
        drawSticker(canvas, selectedSticker);
    }

    @Override
    public boolean selectItem(Sticker item) {
        // null clears the selection and returns false, so false means nothing is selected
        // afterwards.
        if (item == null) {
            selectedSticker = null;
            setSelectMode(0);
            invalidate();
            return false;
        }
        // The shared border and the placeholder are not in stickers, so they are selected without
        // a lookup.
        if (item != borderSticker && item != placeholderSticker) {
            // A sticker is accepted when it is in the list itself or when some listed sticker's id
            // equals its group id.
            int currentId = item.getGroupId();
            for (Sticker sticker : stickers) {
                if (sticker == item) {
                    selectedSticker = item;
                    setSelectMode(1);
                    invalidate();
                    return true;
                } else if (sticker.getId() == currentId) {
                    selectedSticker = item;
                    setSelectMode(1);
                    invalidate();
                    return true;
                }
            }
            // A sticker not found in the list ends with nothing selected, not with the previous
            // selection.
            selectedSticker = null;
            setSelectMode(0);
            invalidate();
            return false;
        } else {
            selectedSticker = item;
            setSelectMode(1);
            invalidate();
            return true;
        }
    }
    public final RectF layerRect = new RectF();
    public final Matrix currentMatrix = new Matrix();
    public int dragIndex = 0;
    public int selectedIndex = -1;
    public boolean topLeftHalf;
    public int viewMode = 1;
    public String currentText;
    public float scaleFactor;
    public float downY;
    public float downX;
    public int maxElements = 0;
    public final LinkedList<ElementInfo> elements = new LinkedList<>();
    public float dimFactor;

    public final void checkAllStickers() {
        // Stops at the first element for which checkElement returns true, so later elements are
        // not checked.
        for (int i = 0; i < elements.size(); i++) {
            boolean ret = checkElement(elements.get(i));
            if (ret) {
                break;
            }
        }
    }

    @Override
    public void bringForward() {
        // The selected layer is found by reference. Absent or already last means nothing moves.
        int index = -1;
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i) == selectedLayer) {
                index = i;
                break;
            }
        }
        if (index < 0 || index == layers.size() - 1) {
            return;
        }
        // The adapter gets the same swap, so its order stays in step with layers.
        Collections.swap(layers, index, index + 1);
        adapter.swapItems(index, index + 1);
        invalidate();
    }

    public final boolean handleCenterDrag(MotionEvent event, float x, float y) {
        // Snaps to the view centre with the same tolerance and state codes as handleAxisDrag.
        return handleAxisDrag(event, x, y, getWidth() / 2f, getHeight() / 2f);
    }

    // Snaps the selected layer to the display edges that lie within the touch slop;
    // the edge mode codes are 4..7 for single sides and 8..11 for corners.
    public final boolean handleEdgeDrag(MotionEvent event) {
        // A null display rect returns true, so the caller treats the move as handled and snaps
        // nothing.
        boolean handled = false;
        RectF bounds = getDisplayRect();
        if (bounds == null) {
            return true;
        }
        selectedLayer.getBounds(currentMatrix, layerRect);
        float dx1 = 0;
        float dy1 = 0;
        float dx2 = 0;
        float dy2 = 0;
        boolean left = false, top = false, right = false, bottom = false;
        boolean topLeftCorner = false;
        boolean topRightCorner = false;
        boolean bottomRightCorner = false;
        boolean bottomLeftCorner = false;
        // Each gap is the display edge minus the layer edge. Example: display left 0 and layer
        // left 6 give −6, which is within a slop of 8, so the layer shifts 6 px left.
        float dx = bounds.left - layerRect.left;
        if (Math.abs(dx) <= touchSlop) {
            dx1 = dx;
            left = true;
        }
        float dx3 = bounds.right - layerRect.right;
        if (Math.abs(dx3) <= touchSlop) {
            dx2 = dx3;
            right = true;
        }
        float dy = bounds.top - layerRect.top;
        if (Math.abs(dy) <= touchSlop) {
            dy1 = dy;
            top = true;
        }
        float dy3 = bounds.bottom - layerRect.bottom;
        if (Math.abs(dy3) <= touchSlop) {
            dy2 = dy3;
            bottom = true;
        }
        // Corner priority follows this chain. With the left edge near, only left-bottom and
        // left-top corners are possible. Top pairs only with right, and right only with bottom.
        if (left) {
            if (bottom) {
                bottomLeftCorner = true;
            } else if (top) {
                topLeftCorner = true;
            }
        } else if (top) {
            if (right) {
                topRightCorner = true;
            }
        } else if (right) {
            if (bottom) {
                bottomRightCorner = true;
            }
        }
        // Each branch shifts the matrix by the gaps and records the edge. Anchors are reset only
        // when the mode changes, so later moves are measured from the snapped position.
        if (bottomLeftCorner) {
            handled = true;
            edgeState.left = bounds.left;
            edgeState.bottom = bounds.bottom;
            currentMatrix.postTranslate(dx1, dy2);
            if (edgeState.mode != 9) {
                edgeState.mode = 9;
                downX = event.getX();
                downY = event.getY();
                savedMatrix.set(currentMatrix);
            }
        } else if (topLeftCorner) {
            handled = true;
            edgeState.left = bounds.left;
            edgeState.top = bounds.top;
            currentMatrix.postTranslate(dx1, dy1);
            if (edgeState.mode != 8) {
                edgeState.mode = 8;
                downX = event.getX();
                downY = event.getY();
                savedMatrix.set(currentMatrix);
            }
        } else if (topRightCorner) {
            handled = true;
            edgeState.right = bounds.right;
            edgeState.top = bounds.top;
            currentMatrix.postTranslate(dx2, dy1);
            if (edgeState.mode != 10) {
                edgeState.mode = 10;
                downX = event.getX();
                downY = event.getY();
                savedMatrix.set(currentMatrix);
            }
        } else if (bottomRightCorner) {
            handled = true;
            edgeState.right = bounds.right;
            edgeState.bottom = bounds.bottom;
            currentMatrix.postTranslate(dx2, dy2);
            if (edgeState.mode != 11) {
                edgeState.mode = 11;
                downX = event.getX();
                downY = event.getY();
                savedMatrix.set(currentMatrix);
            }
        } else if (left) {
            handled = true;
            edgeState.left = bounds.left;
            currentMatrix.postTranslate(dx1, 0);
            if (edgeState.mode != 4) {
                edgeState.mode = 4;
                downX = event.getX();
                downY = event.getY();
                savedMatrix.set(currentMatrix);
            }
        } else if (right) {
            handled = true;
            currentMatrix.postTranslate(dx2, 0);
            edgeState.right = bounds.right;
            if (edgeState.mode != 6) {
                edgeState.mode = 6;
                downX = event.getX();
                downY = event.getY();
                savedMatrix.set(currentMatrix);
            }
        } else if (top) {
            handled = true;
            currentMatrix.postTranslate(0, dy1);
            edgeState.top = bounds.top;
            if (edgeState.mode != 5) {
                edgeState.mode = 5;
                downX = event.getX();
                downY = event.getY();
                savedMatrix.set(currentMatrix);
            }
        } else if (bottom) {
            handled = true;
            currentMatrix.postTranslate(0, dy2);
            edgeState.bottom = bounds.bottom;
            if (edgeState.mode != 7) {
                edgeState.mode = 7;
                downX = event.getX();
                downY = event.getY();
                savedMatrix.set(currentMatrix);
            }
        }
        // False means no edge was within touchSlop and the matrix is unchanged.
        return handled;
    }

    @Override
    public void resetState() {
        // The limit sits halfway down the shared size area. Example: bottom 100 and height 400
        // give 300.
        int bottomY = SizeConfig.bottom + SizeConfig.height * 50 / 100;
        bottomLimit = bottomY;
        viewMode = 1;
        touchCount = 0;
        sizes.clear();
        activeLayer = null;
        selectedIndex = -1;
        dragIndex = 0;
    }

    @Override
    public boolean hasSelection() {
        // A selection exists exactly when selectedIndex is 0 or more.
        return selectedIndex >= 0;
    }

    public int bottomLimit;

    @Override
    public void onLayerAdded(Layer layer) {
        // A null layer is not added, but the view is still redrawn.
        if (layer != null) {
            adapter.add(layer);
        }
        postInvalidate();
    }

    public final void updateTopLeft(float x, float y) {
        final int width = getWidth();
        final int height = getHeight();
        // True only strictly inside the top-left quarter. A point on the vertical or horizontal
        // centre line is outside it.
        topLeftHalf = x < (width / 2d) && y < (height / 2d);
    }

    public float angleOf(float x, float y, float x1, float y1) {
        // The angle of the vector from (x1,y1) to (x,y), in degrees from −180 to 180. Example:
        // (1,1) from the origin gives 45.
        double rads = Math.atan2(y - y1, x - x1);
        return (float) Math.toDegrees(rads);
    }

    @Override
    public Layer findRootLayer() {
        for (Layer layer : layers) {
            // Returns the first layer whose info type is 1, or null.
            if (layer.getInfo().type == 1) {
                return layer;
            }
        }
        return null;
    }

    @Override
    public StickerOperator setLayerAt(@NonNull Layer layer, int index, float ratio) {
        // Before the first layout the width and height are 0, so placement is posted until the
        // view is laid out.
        boolean isLaidOut = ViewCompat.isLaidOut(this);
        if (isLaidOut) {
            placeLayer(layer, index, ratio);
        } else {
            post(() -> placeLayer(layer, index, ratio));
        }
        return this;
    }

    public boolean handleTouchEvent(MotionEvent event) {
        // While locked, select mode returns to 0 and the event is refused. Otherwise the crop
        // overlay decides.
        if (locked) {
            setSelectMode(0);
            return false;
        }
        return cropOverlay.handleTouch(event);
    }

    @Override
    public void scaleLayer(Layer layer, float sx, float sy, float px, float py) {
        // The same scale and pivot are applied to the layer, then to linked content: the shared
        // border's content and an image sticker's border. Each one is refreshed afterwards.
        layer.getMatrix().postScale(sx, sy, px, py);
        if (layer == borderSticker) {
            borderSticker.getContent().getMatrix().postScale(sx, sy, px, py);
        }
        if (layer instanceof ImageSticker) {
            BorderSticker border = ((ImageSticker) layer).getBorderSticker();
            if (border != null) {
                border.getMatrix().postScale(sx, sy, px, py);
                border.refresh();
                refreshLayer(border);
            }
        }
        refreshLayer(layer);
    }

    public final List<SizeConfig> sizes = new ArrayList<>();
    public ControlPoint rotateButton;
    public int initialRotation;
    public String flipLabel;
    public ControlPoint resizeButton;
    public String deleteLabel;
    public boolean pendingUpdate;
    public ControlPoint rotateFlipButton;
    public Drawable iconDrawable;
    public Sticker pendingSticker;
    public boolean pendingUpdate2;
    public float baseScale;
    public ControlPoint moveButton;
    public ControlPoint layerButton;
    public ControlPoint clearButton;
    public float viewHeight;
    public ControlPoint touchedControl;
    public ContentSticker content;
    public ControlPoint layerUpButton;
    public float pivotRadius;
    public StickerLinkListener linkListener;
    public ControlPoint stickerButton;
    public ControlPoint mirrorButton;
    public boolean isDraggingControl = false;
    public int stickerId = 0;
    public final Matrix transformMatrix = new Matrix();
    public float angleDelta = 0;
    public float scaleDistance = 0;
    public int touchStatus = 0;
    public Sticker activeItem = createEmptySticker();
    public long touchStartTime = 0;
    public final List<SizeConfig> allItems = new ArrayList<>();
    public int animatedOffset = 0;
    public final ValueAnimator offsetAnimator = ValueAnimator.ofInt(0, maxOffset);
    public final List<SizeConfig> selectedItems = new ArrayList<>();
    public boolean enabled2;

    /**
     * Animates the vertical offset and notifies the adapter once the animation reaches its end.
     */
    public final void animateOffset() {
        // The 300 ms animation drops earlier update listeners first, so repeated calls do not
        // stack them.
        offsetAnimator.setDuration(300);
        offsetAnimator.removeAllUpdateListeners();
        offsetAnimator.addUpdateListener(animation -> {
            animatedOffset = (int) animation.getAnimatedValue();
            // offsetY moves from viewHeight toward viewHeight − maxOffset as the animated value
            // grows.
            this.offsetY = (int) (viewHeight - animatedOffset);
            this.invalidate();
            // On the final frame the down point is fixed at the handle position, the offset is
            // committed, and the adapter is notified once.
            if (animatedOffset == maxOffset) {
                downPoint.set((int) dragScale, (int) (viewHeight - animatedOffset));
                commitOffset();
                // Before the last item only the selected subset is sent. At the last item the full
                // list is sent.
                if (selectedIndex < allItems.size() - 1) {
                    adapter.notify(activeItem, null, selectedItems, downPoint, upPoint, stickerId);
                } else {
                    adapter.notify(activeItem, null, allItems, downPoint, upPoint, stickerId);
                }
            }
        });
        offsetAnimator.start();
    }

    @NonNull
    @Override
    public StickerOperator attachSticker(@NonNull Sticker sticker, boolean addToEnd) {
        // Returns this, so calls can be chained.
        bindSticker(sticker, addToEnd);
        return this;
    }

    public void initButtons() {
        // Creates one control button per action, pairing a drawable, an int argument and a handler
        // object. Strings and drawables are resolved from resources here, so this needs a view
        // with a context.
        deleteLabel = getContext().getResources().getString(R.string.akw);
        flipLabel = getContext().getResources().getString(R.string.ri);
        iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.avp);

        resizeButton = new ControlPoint(ContextCompat.getDrawable(getContext(), R.drawable.a8z), 0);
        resizeButton.setHandler(new ResizeHandler());
        mirrorButton = new ControlPoint(ContextCompat.getDrawable(getContext(), R.drawable.a8z), 0);
        mirrorButton.setHandler(new MirrorHandler());
        layerButton = new ControlPoint(ContextCompat.getDrawable(getContext(), R.drawable.a94), 3);
        layerButton.setHandler(new LayerHandler());
        clearButton = new ControlPoint(ContextCompat.getDrawable(getContext(), R.drawable.a91), 2);
        clearButton.setHandler(new ClearHandler());

        moveButton = new ControlPoint(ContextCompat.getDrawable(getContext(), R.drawable.a92), 2);
        moveButton.setHandler(new MoveHandler());
        layerUpButton = new ControlPoint(ContextCompat.getDrawable(getContext(), R.drawable.a90), 1);
        layerUpButton.setHandler(new LayerUpHandler());
        rotateButton = new ControlPoint(ContextCompat.getDrawable(getContext(), R.drawable.a95), 1);
        rotateButton.setHandler(new RotateHandler());
        rotateFlipButton = new ControlPoint(ContextCompat.getDrawable(getContext(), R.drawable.a93), 1);
        rotateFlipButton.setHandler(new RotateFlipHandler());
        stickerButton = new ControlPoint(ContextCompat.getDrawable(getContext(), R.drawable.a91), 0);
        stickerButton.setHandler(new LayerTouchHandler());
        flipButton = new ControlPoint(ContextCompat.getDrawable(getContext(), R.drawable.a8z), 1);
        flipButton.setHandler(new LayerTouchHandler());
    }

    /**
     * @param sticker selected sticker
     */
    @Override
    public void onStickerSelected(Sticker sticker) {
        // Selecting the shared border clears it and the selection.
        if (sticker == borderSticker) {
            borderSticker = null;
            clearSelection();
            activeItem = null;
            setSelectMode(0);
            invalidate();
        }
        // A border sticker selects the sticker whose id matches its tag
        if (sticker instanceof BorderSticker) {
            // A border sticker's tag names the sticker it belongs to. Tag 0 means none, and the
            // last sticker with a matching id wins.
            int id = sticker.getStickerTag();
            Sticker match = null;
            if (id != 0) {
                for (Sticker item : stickers) {
                    if (item.getStickerId() == id) {
                        match = item;
                    }
                }
            }
            // Only an image sticker is linked. The listener gets its index, the border becomes its
            // owner, and it becomes the active item in select mode 1.
            if (match instanceof ImageSticker) {
                if (linkListener != null) {
                    linkListener.notify(sticker, stickers.indexOf(match));
                }
                ImageSticker sticker1 = (ImageSticker) match;
                sticker1.setOwner(sticker);
                activeItem = match;
                setSelectMode(1);
                invalidate();
            }
        }
    }

    public final boolean applyGesture(ElementInfo elementInfo) {
        // The gesture applies only when its point is within touchSlop of the pivot on both axes
        // and the angle differs by at most 5°.
        PointF gesturePoint = elementInfo.getPoint();
        PointF pivotPoint = getPivot();
        if (!isNear(gesturePoint, pivotPoint)) {
            return false;
        }
        float angle = elementInfo.getAngle() - getInitialRotation();
        boolean smallRotation = Math.abs(angle) <= 5.0f;
        if (!smallRotation) {
            return false;
        }
        // 1. Move the pivot onto the gesture point
        transformMatrix.postTranslate(gesturePoint.x - pivotPoint.x, gesturePoint.y - pivotPoint.y);
        // 2. Apply rotation around the gesture point
        transformMatrix.postRotate(angle, gesturePoint.x, gesturePoint.y);
        float currentSpan = elementInfo.getSpan();
        float currentHeight = elementInfo.getHeight();
        float pivotSize = getCurrentHeight();
        float baseScale1 = getBaseScale();
        // Translation and rotation are already applied by now, so transformMatrix keeps them even
        // when neither scale test passes and false is returned. Example: span 210 against base 200
        // with slop 16 scales by 1.05.
        boolean likelyScale = Math.abs(currentSpan - baseScale1) <= touchSlop;
        boolean likelyResize = Math.abs(currentHeight - pivotSize) <= touchSlop;
        if (likelyScale) {
            // 3. Scale by the ratio of the current span to the base scale
            float scaleFactor = currentSpan / baseScale1;
            transformMatrix.postScale(scaleFactor, scaleFactor, gesturePoint.x, gesturePoint.y);
            return true;
        }
        if (likelyResize) {
            float scaleFactor = currentHeight / pivotSize;
            transformMatrix.postScale(scaleFactor, scaleFactor, gesturePoint.x, gesturePoint.y);
            return true;
        }
        return false;
    }

    @Override
    public int indexOfItem(Sticker sticker) {
        // null gives −1. A border sticker reports the index of the sticker whose id matches its
        // tag.
        if (sticker == null) {
            return -1;
        }
        if (sticker instanceof BorderSticker) {
            for (int i = 0; i < stickers.size(); i++) {
                if (stickers.get(i).getStickerId() == sticker.getStickerTag()) {
                    return i;
                }
            }
        }
        // A border with no matching sticker falls back to indexOf.
        return stickers.indexOf(sticker);
    }

    @Override
    public void refreshLayout() {
        requestLayout();
    }

    @Override
    public boolean cancelTransform() {
        // The pending lists and the active layer are always cleared. Restoring is attempted only
        // for an image active item with a selected index.
        selectedItems.clear();
        allItems.clear();
        activeLayer = null;
        if (selectedIndex != -1 && activeItem != null && activeItem instanceof ImageSticker) {
            return ((ImageSticker) activeItem).tryRestore(true);
        } else {
            return false;
        }
    }

    /**
     * @param event the down event
     * @return whether the event is consumed
     */
    public boolean onTouchDown(@NonNull MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        // Find the control point at the touch location
        touchedControl = findControl();
        // If a control point is found and currently processing a gesture, and drag is not allowed, ignore the event
        if (touchedControl != null && isDraggingControl && !canDragControl(touchedControl)) {
            return false;
        }
        // Check if a control point is touched; if not, check if a sticker needs to be selected
        boolean needSticker = false;
        // Set touch state to DOWN (1)
        touchStatus = 1;
        // Record the start time of touch event (milliseconds)
        touchStartTime = SystemClock.uptimeMillis();
        // Center point for the gesture
        centerPoint = getTouchPoint();
        // Initial angle between center point and touch point
        angleDelta = angleBetween(centerPoint.x, centerPoint.y, touchX, touchY);
        // Initial distance between center point and touch point
        scaleDistance = getDistance(centerPoint.x, centerPoint.y, touchX, touchY);
        // If the control point was touched, set the status to control point selection mode
        if (touchedControl != null) {
            touchStatus = 3;
            touchedControl.onTouch(this, event);
        }
        // Otherwise, if a sticker is selected, set the flag to process the gesture after the sticker is selected
        else if (activeItem != null) {
            needSticker = true;
        }
        // If a sticker is selected, save its current matrix
        if (activeItem != null) {
            // Saving the matrix at touch-down lets moves rebuild the transform from this state
            // instead of adding up small changes.
            savedMatrix.set(activeItem.getMatrix());
            rebuildEntries();
        }
        invalidate();
        // Consume the event if a control point or a sticker is selected, otherwise let needSticker decide
        if (touchedControl != null || activeItem != null) {
            return true;
        } else {
            // needSticker is set only when activeItem is non-null, which the branch above already
            // returns for, so this path returns false.
            return needSticker;
        }
    }

    public final void drawGuideLine(Canvas canvas, float x) {
        // A full-height vertical guide line at x.
        canvas.drawLine(x, 0, x, getHeight(), borderPaint);
    }

    public final float getBaseScale() {
        // Returns 0 without an active item.
        if (activeItem == null) return 0;
        return activeItem.getScaleOf(transformMatrix);
    }

    @Override
    public boolean handleBack() {
        // Only unlocked content is locked, released and reset. True means the back press was used.
        if (content != null && !content.locked) {
            content.setLocked(true);
            content.release();
            invalidate();
            adapter.reset();
            return true;
        }
        return false;
    }

    public int mode;
    public final RectF tmpRect = new RectF();
    // 为 false 时 fallbackLayer 不参与点击选中
    public boolean selectable = true;
    public float layerRatio;
    public boolean hasSelection;
    public final Matrix tmpMatrix = new Matrix();
    public final Matrix touchMatrix = new Matrix();
    public float startAngle = 0f;
    @Nullable
    public FallbackLayer fallbackLayer;
    /**
     * Runs during construction. layers is still empty and currentLayer and fallbackLayer are null,
     * so this yields null.
     */
    @Nullable
    public Layer currentLayer = findLayerAtTouch();
    public final Rect layoutRect = new Rect();
    public int historyIndex = -1;
    public int moveCount = 0;
    public float startOffset;
    public final List<PaintConfig> removedItems = new ArrayList<>();
    @Nullable
    public BorderSticker decoratorLayer;
    public float minAllowedScale;
    public Bitmap originalImage;


    public final float getLayerRatio() {
        // Returns 0 without a current layer.
        if (currentLayer == null) {
            return 0f;
        }
        return currentLayer.getScale(touchMatrix);
    }

    @NonNull
    public PointF getMidPoint(@Nullable MotionEvent event) {
        // Writes into the shared centerPoint. For fewer than two pointers the result is (0,0).
        if (event == null || event.getPointerCount() < 2) {
            centerPoint.set(0, 0);
        } else {
            float x = (event.getX(0) + event.getX(1)) / 2;
            float y = (event.getY(0) + event.getY(1)) / 2;
            centerPoint.set(x, y);
        }
        return centerPoint;
    }

    @Override
    public void onLayerUpdated(Layer layer) {
        // Both scales are read with getScaleOf at index 0.
        float stickerScale = getScaleOf(getImageMatrix(), 0);
        PointF center = layer.getCenter();
        float layerScale = getScaleOf(layer.getMatrix(), 0);
        // Scaling about the layer centre by the ratio matches the layer's scale to the image.
        // Example: image 2 and layer 0.5 give a factor of 4.
        layer.getMatrix().postScale(stickerScale / layerScale, stickerScale / layerScale, center.x, center.y);
        updater.onUpdate(layer, layer.getMatrix());
    }

    @Override
    public void onStickerChanged() {
        if (layerListener != null) {
            layerListener.applyScale();
        }
    }

    public boolean hasPendingRedraw() {
        return needsRedraw;
    }


    public final void pushHistory() {
        // −1 means no entry is current, so the whole list is dropped.
        if (historyIndex == -1) {
            history.clear();
        } else if (historyIndex < history.size() - 1) {
            int i = history.size() - 1;
            while (i > historyIndex) {
                history.remove(i--);
            }
        }
        // Only a pending active layer is recorded, and it is consumed so it cannot be pushed
        // twice.
        if (activeLayer != null) {
            history.add(activeLayer);
            historyIndex++;
            activeLayer = null;
            if (layerListener != null) {
                layerListener.invalidateLayers();
            }
        }

        // Gesture counters are reset and the adapter is told even when nothing was pushed.
        currentScale = 0;
        startOffset = 0;
        moveCount = 0;
        adapter.removeItem(currentLayer, null, history);
    }

    public final void resetCurrentLayer() {
        // With a selection flag set, select mode returns to 0. Otherwise it goes to 2.
        currentLayer = null;
        if (hasSelection) {
            setSelectMode(0);
        } else {
            setSelectMode(2);
        }
    }

    @Override
    public void setLayoutInsets(int left, int top, int right, int bottom) {
        // The layout rect is the view minus the insets, with one more pixel removed on the left
        // and right. Both rects read the current size, so call this after layout.
        layoutRect.left = left + 1;
        layoutRect.top = top;
        layoutRect.right = getWidth() - right - 1;
        layoutRect.bottom = getHeight() - bottom;
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = getWidth();
        bounds.bottom = getHeight();
    }

    public final boolean isNear(PointF a, PointF b) {
        // Both axes must be within touchSlop, so the tolerance area is a square, not a circle.
        return Math.abs(a.x - b.x) <= touchSlop && Math.abs(a.y - b.y) <= touchSlop;
    }

    public final boolean isBitmapSizeChanged(Bitmap first, Bitmap second) {
        // Also true when either bitmap is null. Two different bitmaps of the same size count as
        // unchanged.
        return first == null || second == null || first.getWidth() != second.getWidth()
                || first.getHeight() != second.getHeight();
    }

    @Override
    public BorderSticker addBitmap(Bitmap bitmap) {
        // The decorator is built once, over a layer that carries the background cache key and the
        // image matrix. Later calls only swap its bitmap and clear its selected state.
        if (decoratorLayer == null) {
            BitmapLayer layer = new BitmapLayer(new LayerConfig(), originalImage);
            layer.getConfig().cacheKey = getBackgroundBitmapToCacheKey();
            layer.setMatrix(getImageMatrix());
            decoratorLayer = new BorderSticker(layer, new LayerConfig(), bitmap);
        } else {
            decoratorLayer.setBitmap(bitmap);
            decoratorLayer.setSelectedState(false);
        }
        // Resetting before placement stops earlier moves from adding up. Position 1 sets none of
        // placeLayer's flags, so the layer is centred.
        decoratorLayer.getMatrix().reset();
        placeLayer(decoratorLayer, 1);
        Rect rect = getStickerClipRect();
        // The bitmap is fitted inside the clip rect, keeping its aspect ratio, about the view
        // centre. Example: clip 1000×800 and bitmap 500×500 scale by 1.6. A clip of width 0 skips
        // fitting.
        if (rect.width() != 0) {
            float scale = Math.min(rect.width() * 1f / bitmap.getWidth(), rect.height() * 1f / bitmap.getHeight());
            decoratorLayer.getMatrix().postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        }
        currentLayer = decoratorLayer;
        setSelectMode(1);
        invalidate();

        adapter.onUpdate(decoratorLayer);
        return decoratorLayer;
    }

    // position 为位标志：2/0x10 控制纵向位置，4/8 控制横向位置，其余居中
    public void placeLayer(@NonNull Layer layer, int position) {
        // Example: view 1000×800, layer 200×100 and position 2|8 give dx 800 and dy 700, so top is
        // 175 and left is 600.
        float viewWidth = getWidth(), viewHeight = getHeight();
        float bitmapWidth = layer.getWidth(), bitmapHeight = layer.getHeight();
        float dx = viewWidth - bitmapWidth, dy = viewHeight - bitmapHeight;
        final float top;
        if ((position & 2) > 0) {
            top = dy / 4;
        } else if ((position & 0x10) > 0) {
            top = dy * 3 / 4;
        } else {
            top = dy / 2;
        }
        final float left;
        if ((position & 4) > 0) {
            left = dx / 4;
        } else if ((position & 8) > 0) {
            left = dx * 3 / 4;
        } else {
            left = dx / 2;
        }
        // The translation is added to the existing matrix, so calling this twice moves the layer
        // twice.
        layer.getMatrix().postTranslate(left, top);
    }

    @Nullable
    public Layer findLayerAtTouch() {
        // Priority: the current layer, then the fallback layer if selectable and unlocked, then
        // the first listed layer that is not in state 3, not hidden and under the touch.
        if (currentLayer != null && containsPoint(currentLayer, lastX, lastY)) {
            return currentLayer;
        }
        if (selectable && fallbackLayer != null && containsPoint(fallbackLayer, lastX, lastY) && !fallbackLayer.isLocked) {
            return fallbackLayer;
        }
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).state != 3 && !layers.get(i).isHidden() && containsPoint(layers.get(i), lastX, lastY)) {
                return layers.get(i);
            }
        }
        return null;
    }

    // 位置在 touchSlop 范围内时吸附到目标点所在的轴
    public final boolean handleAxisDrag(MotionEvent event, float px, float py, float tx, float ty) {
        // State codes: 3 snaps both axes, 1 only y, 2 only x. Example: px 198, tx 200 and slop 8
        // shift the matrix 2 px.
        boolean alignX = Math.abs(px - tx) <= touchSlop;
        boolean alignY = Math.abs(py - ty) <= touchSlop;

        if (alignX && alignY) {
            edgeState.y = ty;
            edgeState.x = tx;
            touchMatrix.postTranslate(tx - px, ty - py);
            // Anchors and the saved matrix are reset only when the state changes, so later moves
            // measure from the snapped position.
            if (edgeState.state != 3) {
                edgeState.state = 3;
                lastX = event.getX();
                lastY = event.getY();
                savedMatrix.set(touchMatrix);
            }
            return true;
        }

        if (alignY) {
            edgeState.y = ty;
            touchMatrix.postTranslate(0, ty - py);
            if (edgeState.state != 1) {
                edgeState.state = 1;
                lastX = event.getX();
                lastY = event.getY();
                savedMatrix.set(touchMatrix);
            }
            return true;
        }

        if (alignX) {
            edgeState.x = tx;
            touchMatrix.postTranslate(tx - px, 0);
            if (edgeState.state != 2) {
                edgeState.state = 2;
                lastX = event.getX();
                lastY = event.getY();
                savedMatrix.set(touchMatrix);
            }
            return true;
        }
        return false;
    }

    public final PointF getTouchPoint(MotionEvent event) {
        // Uses the two-finger midpoint when it lies inside the current layer, otherwise the
        // layer's centre. currentLayer must be non-null for that fallback.
        PointF touchPoint = getMidPoint(event);
        if (containsPoint(currentLayer, touchPoint.x, touchPoint.y)) {
            return touchPoint;
        } else {
            return currentLayer.getCenter();
        }
    }

    public void handleTouchMove(@NonNull MotionEvent event) {
        // Each case rebuilds touchMatrix from savedMatrix instead of changing it step by step.
        switch (touchState) {
            case 1:
                if (currentLayer != null) {
                    touchMatrix.set(savedMatrix);
                    onDrag(event);
                    if (updater != null) {
                        updater.onUpdate(currentLayer, touchMatrix);
                    }
                    if (layerListener != null) {
                        layerListener.selectItem(currentLayer);
                    }
                }
                break;
            case 2:
                if (currentLayer != null) {
                    float newDistance = getTouchDistance(event);
                    float newAngle = getTouchAngle(event);
                    // The minimum scale is 1.5 × baseScale over the layer's shorter side, capped
                    // at 1. Example: baseScale 60 and a 300×200 layer give 0.45.
                    minAllowedScale = Math.min(1, baseScale * 3 / 2 / Math.min(currentLayer.getWidth(), currentLayer.getHeight()));
                    float initialScale = getMatrixSpan(savedMatrix);
                    // Spreading the fingers always scales. Pinching in works only while the
                    // current scale is above the minimum. Example: initial 0.5 and ratio 0.8 would
                    // give 0.4, so the ratio becomes 0.9.
                    if (newDistance > startDistance || initialScale > minAllowedScale) {
                        touchMatrix.set(savedMatrix);
                        float scale = newDistance / startDistance;
                        // 限制最小缩放比例，避免缩小到 0 后无法还原
                        scale = initialScale * scale < minAllowedScale ? minAllowedScale / initialScale : scale;
                        touchMatrix.postScale(scale, scale, centerPoint.x, centerPoint.y);
                        // The rotation is the angle change since the second finger went down,
                        // applied about the same midpoint.
                        touchMatrix.postRotate(newAngle - startRotation, centerPoint.x, centerPoint.y);
                        if (updater != null) {
                            updater.onUpdate(currentLayer, touchMatrix);
                        }
                    }
                }
                break;
            case 3:
                // State 3 hands the move to the gesture listener, but only with a current layer.
                if (currentLayer != null && gestureListener != null) {
                    gestureListener.onGesture(this, event);
                }
                break;
        }
    }

    public Paint guidePaint;
    public ControlPoint selectedPoint;
    public BitmapSticker bitmapSticker;
    public ControlPoint rotatePoint;
    public ControlPoint scalePoint;
    public boolean isMoving;
    public boolean isLocked = false;
    public boolean cropVisible = true;
    public final Paint controlPaint = new Paint();
    public final Paint pointPaint = new Paint();
    //获取 sticker 边界点时的临时数组
    public final float[] boundPoints = new float[8];
    public final float[] touchPoint = new float[2];
    public long lastTapTime = 0L;
    public long pressStartTime = 0L;
    /**
     * Counts from 0 to animDuration.
     */
    public final ValueAnimator sizeAnimator = ValueAnimator.ofInt(0, animDuration);
    public final List<PaintConfig> selectedSizes = new ArrayList<>();
    public final int cropColor;

    /**
     * @return 返回 null: 表示没有选中控制点
     * 否则返回被选中的控制点
     */
    @Nullable
    public ControlPoint findControlPoint() {
        // 不是当前选中的贴纸，或未设置支持控制点, 返回
        Sticker sticker = currentSticker;
        // Controls are offered only for a current sticker when selectable is set.
        if (sticker != null && selectable) {
            //如果贴纸被锁定了，并且不是 BitmapSticker，则返回
            if (sticker.isLocked() && !(currentSticker instanceof BitmapSticker)) {
                return null;
            }
            // The hit radius is twice the control's radius, measured from the down position. The
            // first control in list order that matches wins.
            for (ControlPoint p : controlPoints) {
                // 按下的位置落在控制点的触摸范围内
                float dx = p.getX() - downX;
                float dy = p.getY() - downY;
                if (dx * dx + dy * dy <= Math.pow(p.getRadius() + p.getRadius(), 2.0)) {
                    return p;
                }
            }
        }
        return null;
    }

    @Override
    public void moveSticker(Sticker sticker, float x, float y) {
        // The translation is mirrored to the shared border's inner sticker and to an image
        // sticker's border, and each moved item is updated.
        sticker.getMatrix().postTranslate(x, y);

        if (sticker == borderSticker) {
            borderSticker.getSticker().getMatrix().postTranslate(x, y);
        }

        if (sticker instanceof ImageSticker) {
            BorderSticker border = ((ImageSticker) sticker).getBorder();
            if (border != null) {
                border.getMatrix().postTranslate(x, y);
                border.updateBounds();
                updateSticker(border);
            }
        }

        updateSticker(sticker);
    }

    @Override
    public void onDataChanged() {
        // The key is the string form of the StrokeConfig instance, and it is kept on
        // cropEdge.text. Without a bitmap nothing is cached.
        if (bitmap != null) {
            cropEdge.text = String.valueOf(StrokeConfig.getInstance());
            BitmapCache.getInstance().update(cropEdge.text, bitmap);
        }
    }

    /**
     * 将指定 sticker 移动到第一个可见 sticker 的位置
     */
    @Override
    public void bringStickerForward(@NonNull Sticker sticker) {
        // A hidden sticker is not moved. Because the sticker itself is visible, its index is never
        // before first, so the loop below ends.
        if (!isVisible(sticker)) {
            return;
        }
        // 查找第一个可见的 sticker
        int first = -1;
        for (int i = 0; i < stickers.size(); i++) {
            if (isVisible(stickers.get(i))) {
                first = i;
                break;
            }
        }
        if (first == -1) {
            return;
        }
        //查找 sticker 所在的索引
        int index = stickers.indexOf(sticker);
        if (index == -1) {
            return;
        }
        if (first == index) {
            return;
        }
        //索引向前移动一格，一直移动到最前
        while (index != first) {
            // It moves one step at a time, and the adapter is told of each swap. Example: index 4
            // and first 1 swap (4,3), (3,2), (2,1).
            Collections.swap(stickers, index, index - 1);
            this.stickerAdapter.notifyItemMoved(index, index - 1);
            index--;
        }
        invalidate();
    }

    public final float getMatrixValue(@NonNull Matrix matrix, @IntRange(from = 0L, to = 9L) int valueIndex) {
        // Reads all nine matrix values into the shared buffer and returns one of them.
        matrix.getValues(matrixValues);
        return matrixValues[valueIndex];
    }

    @Override
    @NonNull
    public StickerContainer setOperationListener(@Nullable StickerCallback operationListener) {
        this.stickerCallback = operationListener;
        return this;
    }

    @Override
    public void alignToTop(Sticker sticker) {
        // Keeps the scale and x from the matrix and moves its origin to the display top. The
        // rebuilt matrix carries no rotation or skew from the old one.
        RectF displayRect = getDisplayRect();
        float scale = getMatrixValue(sticker.getMatrix(),0);

        float translateX = getMatrixValue(sticker.getMatrix(),2);

        // Scaling about the new origin keeps that corner fixed at (translateX, top).
        sticker.getMatrix().setTranslate(translateX, displayRect.top);
        sticker.getMatrix().postScale(scale, scale,translateX, displayRect.top);
        listUtils.updateMatrix(sticker, sticker.getMatrix());

    }


    public final void drawCropOverlay(Canvas canvas) {
        // The crop frame is drawn only without a current sticker, in mode 2, while the overlay is
        // showing and has a crop rect.
        if (currentSticker != null) {
            return;
        }
        // mode 为 2 时绘制裁剪框
        if (mode != 2 || !cropOverlay.isShowing()) {
            return;
        }

        RectF cropRect = cropOverlay.getCropRect();
        if (cropRect == null) {
            return;
        }

        linePaint.setColor(cropColor);
        // The rect is clamped to the view and inset by half the stroke width, so the stroke lies
        // entirely inside the view.
        canvas.drawRect(Math.max(0, cropRect.left) + linePaint.getStrokeWidth() / 2F,
                Math.max(0, cropRect.top) + linePaint.getStrokeWidth() / 2F,
                Math.min(getWidth(), cropRect.right) - linePaint.getStrokeWidth() / 2F,
                Math.min(getHeight(), cropRect.bottom) - linePaint.getStrokeWidth() / 2F,
                linePaint);

        //选中控件
        if (!isLocked && !isMoving && cropVisible) {
            // The selection control sits at the crop rect's top-left, truncated and clamped to 0,
            // plus the control's own offset.
            float x = (int) cropRect.left, y = (int) cropRect.top;
            x = x < 0 ? 0 : x;
            y = y < 0 ? 0 : y;
            placeControlPoint(selectedPoint, x + selectedPoint.getOffsetX(), y + selectedPoint.getOffsetY(), 0);
            selectedPoint.draw(canvas, controlPaint);
        }
    }

    @Override
    @NonNull
    public BitmapSticker addBitmapSticker(Bitmap sticker,
                                          boolean select,
                                          boolean immediately,
                                          StickerOptions options,
                                          boolean syncRatio) {
        // One BitmapSticker is reused. A new bitmap deselects it before the swap.
        if (bitmapSticker == null) {
            bitmapSticker = new BitmapSticker(new EdgeState(), sticker);
        } else {
            bitmapSticker.setSelected(false);
            bitmapSticker.setBitmap(sticker);
        }

        if (options != null) {
            bitmapSticker.setOptions(options, syncRatio);
            bitmapSticker.getOptions().applyOptions(options);
        }

        if (cropOverlay != null && bitmapSticker != null) {
            bitmapSticker.setBorder(cropOverlay.getCropRect());
        }
        // Type 4 marks a selected add and 5 an unselected one. Only an immediate add makes it
        // current, but select mode becomes 1 either way.
        bitmapSticker.type = select ? 4 : 5;

        if (immediately) {
            currentSticker = bitmapSticker;
        }
        setSelectMode(1);
        invalidate();
        stickerAdapter.addSticker(bitmapSticker);
        return bitmapSticker;
    }

    @Override
    public void alignToBottom(Sticker sticker) {
        // Keeps the scale and x and places the scaled bottom edge on the display bottom. Example:
        // bottom 900, height 200 and scale 1.5 give y 600.
        RectF displayRect = getDisplayRect();
        float scale = getMatrixValue(sticker.getMatrix(),0);
        float translateX = getMatrixValue(sticker.getMatrix(),2);
        float translateY = displayRect.bottom - sticker.getHeight() * scale;
        sticker.getMatrix().setTranslate(translateX, translateY);
        sticker.getMatrix().postScale(scale, scale,translateX, translateY);
        listUtils.updateMatrix(sticker, sticker.getMatrix());
    }

    public final void refreshSelectedSizes() {
        // Copies configs 0 through selectedIndex. −1 gives an empty list, and the adapter is told
        // only with a current sticker.
        selectedSizes.clear();
        for (int j = 0; j <= selectedIndex; j++) {
            selectedSizes.add(sizeConfigs.get(j));
        }
        if (currentSticker != null) {
            stickerAdapter.updateSelection(currentSticker, null, selectedSizes);
        }
    }

    public void getStickerPoints(@Nullable Sticker sticker, @NonNull float[] dst) {
        // A null sticker gives eight zeros. Otherwise the four corners come out as x,y pairs in
        // screen coordinates.
        if (sticker == null) {
            Arrays.fill(dst, 0);
            return;
        }
        sticker.getBoundPoints(boundPoints);
        sticker.mapPoints(dst, boundPoints);
    }

    @Override
    public void onStickerReleased() {
        // Reports an edit only when both the callback and a current sticker exist.
        if (stickerCallback != null && currentSticker != null) {
            stickerCallback.onStickerEdited(currentSticker);
        }
    }

    public boolean isPointInSticker(@NonNull Sticker sticker, float x, float y) {
        if (sticker == null) {
            return false;
        }
        // Uses the shared touchPoint array, so the result must be read before the next call.
        float[] tmp = touchPoint;
        tmp[0] = x;
        tmp[1] = y;
        return sticker.containsPoint(tmp);
    }

    /**
     * 手指松开，处理单击/双击并重置触摸状态
     */
    public void handleTouchUp(@NonNull MotionEvent event) {
        // It counts as a tap only in state 1 with movement under touchSlop on both axes.
        long uptimeMillis = SystemClock.uptimeMillis();
        if (touchState == 1 && Math.abs(event.getX() - downX) < touchSlop
                && Math.abs(event.getY() - downY) < touchSlop) {
            Sticker sticker = currentSticker;
            if (sticker != null) {
                // A second tap within 300 ms, on an unlocked sticker and inside it or its hit
                // area, reports a double tap.
                touchState = 4;
                // 两次点击间隔小于 300ms 视为双击
                if (uptimeMillis - lastTapTime < 300L && stickerCallback != null && !isLocked
                        && (sticker.contains(event.getX(), event.getY())
                        || hitsStickerArea(event.getX(), event.getY()))) {
                    stickerCallback.onDoubleTap(currentSticker);
                }
                // A press held longer than 1000 ms goes back to state 1, so the single-tap report
                // below still fires.
                if (uptimeMillis - pressStartTime > 1000L) {
                    touchState = 1;
                }
            }
        }
        // Single taps are reported only while the state is still 1. A quick tap on a sticker has
        // moved to state 4 and sends none.
        if (touchState == 1 && currentSticker != null && stickerCallback != null) {
            stickerCallback.onSingleTap(currentSticker);
        }
        touchState = 0;
        // The time of every release is stored, so the next tap measures its double-tap gap from
        // here.
        lastTapTime = uptimeMillis;
    }
    public int touchSize = 0;
    public boolean showRotate = false;
    public boolean showIcon;
    public boolean rotateEnabled;
    public boolean visibleControls = true;
    public final Paint iconPaint = new Paint();
    public final Paint labelPaint = new Paint();
    public final int lineColor;
    public boolean showLabel = false;
    public String labelText;
    public final Paint dashPaint = new Paint();
    public final Paint rectPaint = new Paint();
    public Rect handleRect = new Rect();
    public ImageLoader2 imageLoader;
    public final float[] stickerPoints = new float[8];
    public Sticker defaultSticker = createEmptySticker();
    public final Rect viewBounds = new Rect();
    public Point lastPoint = new Point();
    public final int defaultMode = SizeConfig.defaultMode();
    public EditController editController;

    public StickerView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Pixel sizes come first because later setup depends on them.
        handleSize = (int) getContext().getResources().getDimension(R.dimen.g4);
        touchSize= (int) getContext().getResources().getDimension(R.dimen.eh);
        touchSlop= ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = null;

        try {
            // The styled attributes are read by index, and the fallback values apply when an
            // attribute is absent.
            a = context.obtainStyledAttributes(attrs, com.filter.camera.lite.R.styleable.LayersEditView);

            showIcon = a.getBoolean(7, false);

            borderVisible = a.getBoolean(6, false);

            linePaint = new Paint();
            linePaint.setAntiAlias(true);
            lineColor = a.getColor(1, ContextCompat.getColor(getContext(), R.color.c5));
            linePaint.setColor(lineColor);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setShadowLayer(4, 0, 0, Color.parseColor("#20000000"));
            // The default stroke width is 1 dp when no attribute is given.
            linePaint.setStrokeWidth(a.getDimensionPixelSize(2,
                    DimenUtils.dpToPx(getContext(), 1f)));
            linePaint.setAlpha(a.getInteger(0, 0xFF));

            iconPaint.setAntiAlias(true);
            iconPaint.setColor(a.getColor(5, Color.WHITE));
            iconPaint.setAlpha(a.getInteger(4, 0xFF));

            labelPaint.setAntiAlias(true);
            labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.c5));
            labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                    getContext().getResources().getDisplayMetrics()));
            dashPaint.setStyle(Paint.Style.STROKE);
            dashPaint.setAntiAlias(true);

            dashPaint.setColor(Color.RED);
            dashPaint.setStrokeWidth(3.0f);
            // Dashes 5 px on and 5 px off, starting 1 px into the pattern.
            dashPaint.setPathEffect(new DashPathEffect(new float[]{5.0f, 5.0f, 5.0f, 5.0f}, 1));
        } finally {
            // The typed array is recycled even when reading throws.
            if (a != null) {
                a.recycle();
            }
        }

        // Sizes are set up first, then paints, then listeners, after all attribute-driven fields
        // are set.
        initSizes();
        initPaints();
        initListeners();
    }

    public final boolean isEditable(Sticker sticker) {
        // True only for a type-1 sticker whose params have edge 1.
        if (sticker != null) {

            if (sticker.type == 1) {

                if (sticker.getParams() != null) {
                    return sticker.getParams().edge == 1;
                }

            }
        }
        return false;
    }

    @Override
    public ColorFilter getColorFilter() {
        return ViewHelper.colorFilterOf(this);
    }

    public Bitmap getGraffitiBitmap() {
        // Returning null makes drawGraffiti stop before drawing anything.
        return null;
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        ViewHelper.applyScaleType(this, scaleType);
    }

    @Override
    public void setBringToFrontCurrentSticker(Sticker sticker) {

    }

    @Override
    public void setTransparentBackgroundResId(int resId) {

    }

    @Override
    public void setViewVisibility(int visibility) {
        ViewHelper.applyVisibility(this, visibility);
    }

    @Override
    public boolean hitTest(int left, int top, int right, int bottom) {
        return ViewHelper.hitTest(this, left, top, right, bottom);
    }

    @Override
    public StickerOperator setEditMode(boolean enabled) {
        return ViewHelper.setEditMode(this, enabled);
    }

    @Override
    public void setCanDrag(boolean canDrag) {

    }

    @Override
    public void release() {
        ViewHelper.clearView(this);
    }

    @NonNull
    @Override
    public StickerOperator addSticker(@NonNull final Sticker sticker) {

        // Removed stickers never become the default sticker.
        if (!sticker.isRemoved()) {
            defaultSticker = sticker;
        }

        // When a type-3 sticker exists, the new one goes right after the first of them. Otherwise
        // insertItem chooses the position.
        boolean contains = false;
        int position = 0;
        for (int i = 0; i < stickers.size(); i++) {
            if (stickers.get(i).type == 3) {
                contains = true;
                position = i;
                break;
            }
        }
        if (contains) {
            stickers.add(position + 1, sticker);
            imageLoader.addAt(sticker, position + 1);
        } else {
            insertItem(sticker);
        }
        // Adding always enters select mode 1 and tells the edit controller, if there is one.
        setSelectMode(1);

        if (editController != null) {
            editController.onStickerAdded(sticker);
        }
        invalidate();

        return this;
    }

    public void drawSticker(Canvas canvas, Sticker sticker) {
        // A null, hidden or locked-view sticker draws nothing.
        if (sticker == null || locked || sticker.hidden) {
            return;
        }
        // Corners 1 and 4 are diagonal. Edges are drawn 1–2, 1–3, 2–4 and 4–3.
        getStickerPoints(sticker, stickerPoints);
        float x1 = stickerPoints[0], y1 = stickerPoints[1];
        float x2 = stickerPoints[2], y2 = stickerPoints[3];
        float x3 = stickerPoints[4], y3 = stickerPoints[5];
        float x4 = stickerPoints[6], y4 = stickerPoints[7];

        // Every branch sets the outline colour to white, and the border sticker also gets a redraw
        // callback.
        if (borderVisible) {

            if (sticker instanceof BorderSticker) {
                BorderSticker sticker1 = ((BorderSticker) sticker);
                sticker1.setCallback(this::invalidate);
                if (sticker1.getColorMode() == 0) {
                    linePaint.setColor(Color.WHITE);
                } else {
                    linePaint.setColor(Color.WHITE);
                }

            } else {
                linePaint.setColor(Color.WHITE);
            }

            // In the default mode the outline and the square handle at lastPoint are drawn into a
            // separate layer, which is composited back at restore.
            if (selectMode == defaultMode) {
                int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), linePaint);
                canvas.drawLine(x1, y1, x2, y2, linePaint);
                canvas.drawLine(x1, y1, x3, y3, linePaint);
                canvas.drawLine(x2, y2, x4, y4, linePaint);
                canvas.drawLine(x4, y4, x3, y3, linePaint);
                handleRect.set(0,0,handleSize,handleSize);
                handleRect.offset(lastPoint.x-handleSize/2,lastPoint.y-handleSize/2);
                canvas.drawRect(handleRect,rectPaint);
                canvas.restoreToCount(count);
            } else {
                canvas.drawLine(x1, y1, x2, y2, linePaint);
                canvas.drawLine(x1, y1, x3, y3, linePaint);
                canvas.drawLine(x2, y2, x4, y4, linePaint);
                canvas.drawLine(x4, y4, x3, y3, linePaint);
            }

        }

        // The label sits at the midpoint of the 1–4 diagonal, and its angle is measured along edge
        // 4–3.
        if (showLabel) {
            drawLabel(canvas, (x1 + x4) / 2, (y1 + y4) / 2, computeAngle(x4, y4, x3, y3), labelText);
        }
        if (showIcon) {
            // Each control is placed at the corner matching its index, 0 to 3, with the same
            // rotation. A control with another index is drawn where it already was.
            final float rotation = computeAngle(x4, y4, x3, y3);
            resetControlPoints();
            for (int i = 0; i < controlPoints.size(); i++) {
                ControlPoint point = controlPoints.get(i);
                switch (point.getIndex()) {
                    case 0:
                        positionControl(point, x1, y1, rotation);
                        break;
                    case 1:
                        positionControl(point, x2, y2, rotation);
                        break;
                    case 2:
                        positionControl(point, x3, y3, rotation);
                        break;
                    case 3:
                        positionControl(point, x4, y4, rotation);
                        break;
                }

                point.draw(canvas, iconPaint);

            }

            // The rotation label shows only for image stickers with controls whose params type is
            // not 1.
            if (showRotate && sticker instanceof ImageSticker &&
                    controlPoints.size() > 0 && sticker.getParams().type != 1) {

                switch (sticker.getParams().edge) {
                    case 3:
                    case 6:
                    case 7:
                    case 8:
                        break;
                    default:

                        // The label is placed at the middle of edge 1–2, except for edge codes 3,
                        // 6, 7 and 8.
                        float rdx = (x1 + x2) / 2;
                        float rdy = (y1 + y2) / 2;

                        drawLabel(canvas, rdx, rdy, rotation, label);
                        break;
                }

            }
        }
    }

    public final void drawMask(@NonNull final Canvas canvas) {
        // A count of 0 draws nothing.
        if (!(this.maskParams.attemptCount == 0)) {
            canvas.save();
            // Clipping to both rects, saved and restored around the drawing, keeps edges inside
            // their intersection.
            canvas.clipRect(viewBounds);
            canvas.clipRect(clipRect, Region.Op.INTERSECT);
            int step = this.maskParams.attemptCount;


            // Codes 1, 2 and 4 to 7 draw one edge each. 3 combines 1 and 2, 8 combines 5 and 4, 9
            // combines 7 and 4, 10 combines 5 and 6, and 11 combines 7 and 6. Other codes draw
            // nothing.
            if (step == 1) {
                drawSolidEdge(canvas, this.maskParams.topEdge);
            } else if (step == 2) {
                drawDashedEdge(canvas, this.maskParams.bottomEdge);
            } else if (step == 3) {
                drawSolidEdge(canvas, this.maskParams.topEdge);
                drawDashedEdge(canvas, this.maskParams.bottomEdge);
            } else if (step == 4) {
                drawDashedEdge(canvas, this.maskParams.leftEdge);
            } else if (step == 6) {
                drawDashedEdge(canvas, this.maskParams.rightEdge);
            } else if (step == 5) {
                drawSolidEdge(canvas, this.maskParams.centerEdge);
            } else if (step == 7) {
                drawSolidEdge(canvas, this.maskParams.sideEdge);
            } else if (step == 9) {
                drawSolidEdge(canvas, this.maskParams.sideEdge);
                drawDashedEdge(canvas, this.maskParams.leftEdge);
            } else if (step == 8) {
                drawSolidEdge(canvas, this.maskParams.centerEdge);
                drawDashedEdge(canvas, this.maskParams.leftEdge);
            } else if (step == 10) {
                drawSolidEdge(canvas, this.maskParams.centerEdge);
                drawDashedEdge(canvas, this.maskParams.rightEdge);
            } else if (step == 11) {
                drawSolidEdge(canvas, this.maskParams.sideEdge);
                drawDashedEdge(canvas, this.maskParams.rightEdge);
            }
            canvas.restore();
        }
    }
}
