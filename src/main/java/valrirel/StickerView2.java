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

/**
 * Editing view that holds layers, their control handles and the gesture handling
 * for drawing, tapping and selecting.
 */
public class StickerView2 extends View implements StickerContainer {
    public final int touchSlop;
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
    public boolean locked = false;
    public int touchState = 0;
    public int pendingAction = 0;
    public final PointF tempPoint = new PointF();
    public final RectF tempRect = new RectF();
    public final LinkedList<LayerTransform> history = new LinkedList<>();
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
    public final List<Layer> layers = new ArrayList<>();
    public final Paint borderPaint = new Paint();
    public final Paint bitmapPaint = new Paint();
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
     * Evaluated once during construction, before the constructor body runs and before any touch.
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
     * 2 dp converted to pixels through the global context, so the width depends on screen density.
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
     * The range end is read once at construction. Later changes to the maximum progress do not
     * reach this animator.
     */
    public final ValueAnimator animator = ValueAnimator.ofInt(0, maxProgress);
    public final List<SizeConfig> undoneActions = new ArrayList<>();
    /**
     * Shared by the gesture detector. Every callback returns early or consumes the event on its
     * own; none forwards to another callback.
     */
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent event) {
            // Only records the touch position. Returning false leaves the down event unconsumed by
            // this listener.
            setTouchX(StickerView2.this, event.getX());
            setTouchY(StickerView2.this, event.getY());
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            // Press feedback is skipped when no touch is counted or the zoom is above 1.
            if (getTouchCount(StickerView2.this) == 0) {
                return;
            }
            if (getZoom(StickerView2.this) > 1) {
                return;
            }
            // Hiding comes before showing, so the handles are rebuilt from scratch, not shown
            // twice.
            hideHandles(StickerView2.this);
            showHandles(StickerView2.this);
        }

        //滚动
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // Scrolling draws nothing without a touch, at a zoom above 1, or with no layer being
            // handled.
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
            // Both start coordinates at zero means a new stroke, so it starts from the down event.
            // Otherwise it continues from the previous end point. A stroke that really starts at
            // (0, 0) is also seeded from e1.
            if (getStartX(StickerView2.this) == 0.0f && getStartY(StickerView2.this) == 0.0f) {
                setStartX(StickerView2.this, e1.getX());
                setStartY(StickerView2.this, e1.getY());
            } else {
                setStartX(StickerView2.this, getCenterX(StickerView2.this));
                setStartY(StickerView2.this, getResizeY(StickerView2.this));
            }
            setTouchX(StickerView2.this, e2.getX());
            setTouchY(StickerView2.this, e2.getY());

            // Points are only added to the path when the last time equals the clip height.
            if (getLastTime(StickerView2.this) == getClipHeight(StickerView2.this)) {
                // The path object is created once per stroke and then reused for every later
                // scroll event.
                if (getCurrentPath(StickerView2.this) == null) {
                    setAction(StickerView2.this, new SizeConfig(getUpdater(StickerView2.this),
                            getLayers(StickerView2.this), getHandingLayerOf(StickerView2.this).getControls()));
                    getCurrentPath(StickerView2.this).path.moveTo(getStartX(StickerView2.this),
                            getStartY(StickerView2.this) - getLastTime(StickerView2.this));
                }
                // The control point is the midpoint of the start and the current point, and both
                // are shifted up by the offset. With start (10, 20), current (30, 60) and offset
                // 5, the control point is (20, 35) and the end is (30, 55).
                getCurrentPath(StickerView2.this).path.quadTo(
                        (getCenterX(StickerView2.this) + getStartX(StickerView2.this)) / 2.0F,
                        (getResizeY(StickerView2.this) - getLastTime(StickerView2.this) * 2 + getStartY(StickerView2.this)) / 2.0F,
                        getCenterX(StickerView2.this),
                        getResizeY(StickerView2.this) - getLastTime(StickerView2.this));
                // The stored Y is lowered only after quadTo has used it. Moving this line earlier
                // would shift the segment twice.
                setResizeY(StickerView2.this, getResizeY(StickerView2.this) - getLastTime(StickerView2.this));
                updateBorder(StickerView2.this, getCenterX(StickerView2.this), getEdge(StickerView2.this));
                getCropRect(StickerView2.this).set((int) getCenterX(StickerView2.this),
                        (int) (getResizeY(StickerView2.this) - getLastTime(StickerView2.this)));
                updateBounds(StickerView2.this);
                StickerView2.getCropHelper(StickerView2.this).apply(StickerView2.getHandingLayerOf(StickerView2.this), StickerView2.getCurrentPath(StickerView2.this), StickerView2.getStrokeWidth(StickerView2.this), StickerView2.getCropRect(StickerView2.this), StickerView2.getUpPointOf(StickerView2.this), StickerView2.getMode(StickerView2.this)
                );
            }
            // Redraws on every scroll, even when no point was added.
            invalidate();
            // Always false, so the scroll is never reported as consumed.
            return false;
        }

        @SuppressLint("WrongConstant")
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // Any running animation is stopped before the tap changes the state.
            getAnimator(StickerView2.this).cancel();

            // An edge hit consumes the tap even when no listener is set.
            if (!isMatrixReady(StickerView2.this)
                    && hitTestEdge(getAngle(StickerView2.this), event.getX(), event.getY())) {
                if (getListenerOf(StickerView2.this) != null) {
                    getListenerOf(StickerView2.this).onRotate(getAngle(StickerView2.this));
                }
                return true;
            }
            TouchableDrawable control;
            // For mask and shape layers, controls are checked before the rotation control, so a
            // control overlapping it wins.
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
                // Squared distances avoid a square root. The tap must lie within twice the radius:
                // with radius 20 the limit is 1600, so dx 30 and dy 20 (1300) hits.
                if (dx * dx + dy * dy <= Math.pow(getImageRendererOf(StickerView2.this).getRadius()
                        + getImageRendererOf(StickerView2.this).getRadius(), 2.0)) {
                    getImageRendererOf(StickerView2.this).onTouch(StickerView2.this, event);
                    return true;
                }
            }

            // Click position inside other control
            control = findTouchedControl();
            if (control != null && getHandingLayerOf(StickerView2.this) != null) {
                control.onTouch(StickerView2.this, event);
                return true;
            }

            // Touch event is not on any control
            if (!isScrollingOf(StickerView2.this)
                    && !StickerView2.this.isLocked()) {
                int oldState = getSelectState(StickerView2.this);
                // A null layer counts as hash code 0. A different layer with an equal hash code
                // counts as unchanged and gets no state callback.
                int oldHashCode = getHandingLayerOf(StickerView2.this) != null
                        ? getHandingLayerOf(StickerView2.this).hashCode() : 0;
                Layer selectableLayer = findLayerUnderTouch();
                if (selectableLayer == null) {
                    // Without the grid, tapping empty space always clears the selection.
                    if (!isGridVisible(StickerView2.this)) {
                        setSelected(StickerView2.this, null);
                        setSelectState(StickerView2.this, 0);
                    } else {
                        // State 2 drops to 0 but keeps the current layer.
                        if (getSelectState(StickerView2.this) == 2) {
                            setSelectState(StickerView2.this, 0);
                        } else {
                            setSelected(StickerView2.this, null);
                            if (isHandleVisible(StickerView2.this)) {
                                setSelectState(StickerView2.this, 0);
                            } else {
                                // With handles hidden, a tap inside the top control's bounds
                                // enters state 2. Any other tap goes to 0.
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
                            // In crop mode, re-tapping the current layer only reports it again and
                            // keeps the selection.
                            if (getListenerOf(StickerView2.this) != null) {
                                getListenerOf(StickerView2.this)
                                        .onSelected(getHandingLayerOf(StickerView2.this));
                            }
                        } else {
                            //没选中控制区域，取消选中当前图层
                            if (getSelectedControl(StickerView2.this) == null) {
                                setSelected(StickerView2.this, null);
                                setSelectState(StickerView2.this, 0);
                            }
                        }
                    } else {
                        //单击选中新图层
                        setSelected(StickerView2.this, selectableLayer);
                        // Tapping a different layer selects it in state 1.
                        setSelectState(StickerView2.this, 1);
                    }
                }

                int newState = getSelectState(StickerView2.this);
                int newHashCode = getHandingLayerOf(StickerView2.this) != null
                        ? getHandingLayerOf(StickerView2.this).hashCode() : 0;
                // The listener hears only real changes of state or layer, not every tap.
                if ((oldState != newState || oldHashCode != newHashCode)
                        && getListenerOf(StickerView2.this) != null) {
                    getListenerOf(StickerView2.this)
                            .onStateChanged(getSelectState(StickerView2.this),
                                    getHandingLayerOf(StickerView2.this));
                }
                invalidate();
            }
            return true;
        }
    };
}
