package valrirel;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;
import java.util.List;
import editor.core.common.ui.gesture.TouchHelper;
import editor.core.common.ui.layers.LayerRenderer;
import valrirel.SizeConfig;
import app.brush.StickerContainer;
import app.brush.ViewHelper;
import editor.core.common.ui.util.display.DensityUtils;
import editor.core.common.ui.widget.OverlayWidget;
import editor.core.common.utils.screen.ScreenUtils;
import editor.model.common.common.common.data.AppContext;

public class StickerView extends AppCompatImageView implements StickerContainer {
    public AppContext appContext;
    public OverlayWidget overlayWidget;
    public Bitmap trailBitmap;
    public int lastAction;
    public float lastX;
    public float offsetY;
    public ControlPoint controlPoint;
    public Bitmap bitmap;
    public Drawable drawable;
    public LayerRenderer renderer;
    public boolean touchLocked;
    public ImageView.ScaleType scaleType;
    public int maxPoints;
    public float downY;
    public int durationMs;
    public Paint labelPaint;
    public SizeConfig currentStroke;
    public float touchMode;
    public int touchState;
    public ColorFilter colorFilter;
    public boolean hintEnabled = false;
    public final Paint strokePaint = new Paint();
    public final Paint fillPaint = new Paint();
    public Paint textPaint = new Paint();
    public Paint dashPaint = new Paint();
    public final float[] tmpPoints = new float[8];
    public final float[] tmpXY = new float[2];
    public final float[] pointBuffer;
    public PointF touchPoint;
    public float dragX;
    public float dragY;
    public int pointerId;
    public Layer hitLayer;
    public long lastTapTime;
    public long lastPressTime;
    public int maxDistance;
    public final Rect bounds;
    public int lastY;
    public final float[] matrixValues;
    public boolean selectionEnabled;
    public Rect clipRect;
    public final List<Layer> layers;
    public final int dpThreshold;
    public int layerIndex;
    public List<SizeConfig> stickers;
    public int hoverIndex;
    public int downX;
    public int animationMax;
    public ValueAnimator animator;
    public List<SizeConfig> stickerSnapshot;
    public GestureDetector.SimpleOnGestureListener gestureListener;
    public final Matrix matrix;
    public float scaleHigh;
    public float scaleLow;
    public float alphaHigh;
    public float alphaLow;
    public final int touchSlop;
    public boolean backgroundSelectEnable;
    public boolean dragging;
    public final boolean templateEnabled;
    public int lineColor;

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new PointF();
        pointBuffer = new float[2];
        touchPoint = new PointF();
        dragX = 0.0F;
        dragY = 0.0F;
        pointerId = 0;
        hitLayer = findLayerAtTouch();
        lastTapTime = 0L;
        lastPressTime = 0L;
        maxDistance = 300;
        bounds = new Rect();
        lastY = -1;
        matrixValues = new float[9];
        selectionEnabled = true;
        touchHelper = new TouchHelper();
        clipRect = new Rect();
        layers = new ArrayList<>();
        // 2 dp converted to pixels for the current screen density.
        dpThreshold = DensityUtils.dp2px(CameraApp.getGlobalContext(), 2.0F);
        layerIndex = 1;
        stickers = new ArrayList<>();
        hoverIndex = -1;
        downX = 0;
        // The animator runs from 0 to the max progress, and the same bound is kept in
        // animationMax.
        animator = ValueAnimator.ofInt(0, animationMax = SizeConfig.getMaxProgress());
        stickerSnapshot = new ArrayList<>();
        gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                setCurrentX(StickerView.this, e.getX());
                setCurrentY(StickerView.this, e.getY());
                return false;
            }

            // Extends the current trail path with a quadratic segment while scrolling.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scrolling draws nothing without a draw mode, with more than one pointer, or with
                // no selected layer.
                if (getDrawMode(StickerView.this) == 0) {
                    return false;
                }
                if (getPointerCount(StickerView.this) > 1) {
                    return false;
                }
                if (getSelectedLayer(StickerView.this) == null) {
                    return false;
                }
                // A start point of (0, 0) marks the first segment of a stroke, so it begins at the
                // gesture's down point; later segments continue from the previous current point,
                // which keeps the curve unbroken.
                if (getStartX(StickerView.this) == 0.0F && getStartY(StickerView.this) == 0.0F) {
                    setStartX(StickerView.this, e1.getX());
                    setStartY(StickerView.this, e1.getY());
                } else {
                    setStartX(StickerView.this, getCurrentX(StickerView.this));
                    setStartY(StickerView.this, getCurrentY(StickerView.this));
                }
                setCurrentX(StickerView.this, e2.getX());
                setCurrentY(StickerView.this, e2.getY());
                // The trail is only extended when the bar height equals the max points value.
                // Otherwise the start and current points still advance, but no path is drawn.
                if (getBarHeight(StickerView.this) == getMaxPoints(StickerView.this)) {
                    // The trail is created lazily on the first drawn segment, with its moveTo
                    // using the same bar-height offset as the quadTo points.
                    if (getTrail(StickerView.this) == null) {
                        setTrail(StickerView.this, new SizeConfig(getClipRect(StickerView.this),
                                getLayers(StickerView.this), getSelectedLayer(StickerView.this).getStrokeConfig()));
                        getTrail(StickerView.this).path.moveTo(getStartX(StickerView.this),
                                getStartY(StickerView.this) - getBarHeight(StickerView.this));
                    }
                    // The control point is the midpoint of start and current, and every y is
                    // raised by the bar height. For a start of (100, 200), a current point of
                    // (140, 260) and a bar height of 50, the control point is (120, 180) and the
                    // end point is (140, 210).
                    getTrail(StickerView.this).path.quadTo(
                            (getCurrentX(StickerView.this) + getStartX(StickerView.this)) / 2.0F,
                            (getCurrentY(StickerView.this) - getBarHeight(StickerView.this) * 2 + getStartY(StickerView.this)) / 2.0F,
                            getCurrentX(StickerView.this),
                            getCurrentY(StickerView.this) - getBarHeight(StickerView.this));
                    onTrailChanged(StickerView.this);
                    setTrailY(StickerView.this, getCurrentY(StickerView.this) - getBarHeight(StickerView.this));
                    // The recorded point uses the shifted y stored just above, so it matches the
                    // path's end point.
                    addTrailPoint(StickerView.this, getCurrentX(StickerView.this), getTrailY(StickerView.this));
                }
                invalidate();
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
                // Press feedback uses the same draw-mode and single-pointer guards as scrolling.
                if (getDrawMode(StickerView.this) == 0) {
                    return;
                }
                if (getPointerCount(StickerView.this) > 1) {
                    return;
                }
                preparePress(StickerView.this);
                startPressAnimation(StickerView.this);
            }

            @SuppressLint("WrongConstant")
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Any confirmed tap stops the press animation before the tap is dispatched.
                getAnimator(StickerView.this).cancel();
                // A tap on the context area is consumed here, before any handle or layer hit test,
                // and only when no drag is active.
                if (!isDragging(StickerView.this)
                        && StickerView.this.isPointInside(getAppContext(StickerView.this), e.getX(), e.getY())) {
                    if (getListener(StickerView.this) != null) {
                        getListener(StickerView.this).onContextClick(getAppContext(StickerView.this));
                    }
                    return true;
                }
                // For these two layer types, handles are checked before the active-handle test
                // below.
                if (getSelectedLayer(StickerView.this) instanceof ImageAttacher
                        || getSelectedLayer(StickerView.this) instanceof TextSticker) {
                    ControlPoint controlPoint = StickerView.this.findHandleAt();
                    if (controlPoint != null && getSelectedLayer(StickerView.this) != null) {
                        controlPoint.onClick(StickerView.this, e);
                        return true;
                    }
                }

                // A tap inside the active handle's circle goes to that handle.
                if (getSelectMode(StickerView.this) == 2 && !isTouchMoved(StickerView.this)
                        && isLongPressEnabled(StickerView.this)) {
                    float dx = getActiveHandle(StickerView.this).getCenterX() - getTouchDownX(StickerView.this);
                    float dy = getActiveHandle(StickerView.this).getCenterY() - getTouchDownY(StickerView.this);
                    // The hit area is twice the handle radius, compared as squared distances. With
                    // a radius of 20, a tap counts within 40 px, or a squared distance up to 1600.
                    if (dx * dx + dy * dy <= Math.pow(getActiveHandle(StickerView.this).getRadius()
                            + getActiveHandle(StickerView.this).getRadius(), 2.0)) {
                        getActiveHandle(StickerView.this).onClick(StickerView.this, e);
                        return true;
                    }
                }

                ControlPoint controlPoint = StickerView.this.findHandleAt();
                if (controlPoint != null && getSelectedLayer(StickerView.this) != null) {
                    controlPoint.onClick(StickerView.this, e);
                    return true;
                }

                if (!isTouchMoved(StickerView.this) && !StickerView.this.isSelectionLocked()) {
                    int beforeMode = getSelectMode(StickerView.this);
                    Layer selected = getSelectedLayer(StickerView.this);
                    // Hash codes stand in for layer identity when detecting a change, and 0 means
                    // no selection. The listener below fires only if the mode or the selected
                    // layer differs.
                    int beforeTouchedContentHashCode = selected != null ? getSelectedLayer(StickerView.this).hashCode() : 0;
                    Layer imageSticker = StickerView.this.findLayerAtTouch();
                    if (imageSticker == null) {
                        // Tapping empty space while in mode 2 only leaves that mode and keeps the
                        // selected layer.
                        if (getSelectMode(StickerView.this) == 2) {
                            setSelectMode(StickerView.this, 0);
                        } else {
                            setSelectedLayer(StickerView.this, null);
                            if (isBackgroundSelectDisabled(StickerView.this)) {
                                setSelectMode(StickerView.this, 0);
                            } else {
                                // The background is selected (mode 2) only when the tap falls
                                // inside its display bounds; a null bounds value means mode 0.
                                RectF bounds = getBackgroundLayer(StickerView.this).getDisplayBounds();
                                float x = e.getX();
                                float y = e.getY();
                                if (bounds != null && bounds.contains(x, y)) {
                                    setSelectMode(StickerView.this, 2);
                                } else {
                                    setSelectMode(StickerView.this, 0);
                                }
                            }
                        }
                    } else if (imageSticker == getSelectedLayer(StickerView.this)) {
                        if (getEditingLayer(StickerView.this) == null) {
                            setSelectedLayer(StickerView.this, null);
                            setSelectMode(StickerView.this, 0);
                        }
                    } else {
                        setSelectedLayer(StickerView.this, imageSticker);
                        setSelectMode(StickerView.this, 1);
                    }

                    int afterMode = getSelectMode(StickerView.this);
                    int afterTouchedContentHashCode = getSelectedLayer(StickerView.this) != null
                            ? getSelectedLayer(StickerView.this).hashCode() : 0;
                    if ((beforeMode != afterMode || beforeTouchedContentHashCode != afterTouchedContentHashCode)
                            && getListener(StickerView.this) != null) {
                        getListener(StickerView.this)
                                .onSelectionChanged(getSelectMode(StickerView.this), getSelectedLayer(StickerView.this));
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
        // Software rendering lets the stroke paint's shadow layer draw on non-text shapes.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        try {
            typedArray = context.obtainStyledAttributes(attrs, com.filter.camera.lite.R.styleable.LayersEditView);
            backgroundSelectEnable = typedArray.getBoolean(7, false);
            dragging = typedArray.getBoolean(6, false);
            templateEnabled = typedArray.getBoolean(3, false);

            strokePaint.setAntiAlias(true);
            strokePaint.setColor(lineColor = typedArray.getColor(1,
                    ContextCompat.getColor(getContext(), R.color.c5)));
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setShadowLayer(4,0,0,Color.parseColor("#20000000"));
            strokePaint.setStrokeWidth(typedArray.getDimensionPixelSize(2, ScreenUtils.dpToPx(getContext(), 1.0f)));
            // Alpha is set after setColor because setColor also replaces the alpha.
            strokePaint.setAlpha(typedArray.getInteger(0, 255));

            fillPaint.setAntiAlias(true);
            fillPaint.setColor(typedArray.getColor(5, Color.WHITE));
            // The same order applies here: color first, then alpha.
            fillPaint.setAlpha(typedArray.getInteger(4, 255));

            textPaint.setAntiAlias(true);
            textPaint.setColor(ContextCompat.getColor(getContext(), R.color.c5));
            // The text size is 12 sp converted to pixels, so it follows the user's font scale.
            float size = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 12, getContext().getResources().getDisplayMetrics());

            textPaint.setTextSize(size);

            dashPaint.setStyle(Paint.Style.STROKE);
            dashPaint.setAntiAlias(true);
            dashPaint.setColor(0xFFFF0000);
            dashPaint.setStrokeWidth(3);

            // The dashes are 5 px on and 5 px off, starting 1 px into the pattern.
            DashPathEffect effect = new DashPathEffect(
                    new float[]{5, 5, 5, 5}, 1);
            dashPaint.setPathEffect(effect);
        } finally {
            // The typed array is recycled even when reading an attribute throws.
            if (typedArray != null)
                typedArray.recycle();
        }
        // These run last, so the attribute-driven fields and paints above are already set.
        init();
        initOverlay();
        initRender();
    }

    /**
     * The StickerContainer methods below all hand this view to ViewHelper.
     */
    @Override
    public void refreshLayers() {
        ViewHelper.refreshLayers(this);
    }


    @Override
    public void setApplyTemplateFlag(boolean needApply) {
        ViewHelper.applyTemplateFlag(this,needApply);

    }
    @Override
    public void setEnableSingleClickTip(boolean editEnable) {
        ViewHelper.setEnableSingleClickTip(this,editEnable);
    }
    @Override
    public void setTemplateMode(int mode) {
        ViewHelper.setTemplateMode(this, mode);
    }
    @Override
    public void setBackgroundLayerSelectEnable(boolean enable) {
        ViewHelper.setBackgroundLayerSelectEnable(this, enable);
    }
    @Override
    public void setWatermarkClickEnable(boolean enable) {
        ViewHelper.setWatermarkClickEnable(this, enable);
    }
    @Override
    public void setCurrentLayer(@NonNull Layer imageSticker) {
        ViewHelper.setCurrentLayer(this, imageSticker);
    }
}
