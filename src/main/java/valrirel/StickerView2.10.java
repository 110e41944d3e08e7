package valrirel;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import AppHolder.DeepLinkRouter.ActionKeys.Editor.Stickers.Adapters.ImageLoader2;
import AppHolder.DeepLinkRouter.ActionKeys.Editor.Helpers.SizeConfig;
import AppHolder.DeepLinkRouter.ActionKeys.Editor.Helpers.StickerOperator;
import AppHolder.DeepLinkRouter.ActionKeys.Editor.Helpers.EditController;
import AppHolder.DeepLinkRouter.ActionKeys.Editor.Helpers.ViewHelper;
import AppHolder.DeepLinkRouter.ActionKeys.Utils.Display.DimenUtils;

/**
 * 图片叠加层视图
 */

public class StickerView2 extends View implements StickerOperator {

    public float dragScale;
    public int handleSize = 0;
    public int touchSize = 0;
    public final List<ControlPoint> controlPoints = new ArrayList<>(4);
    public ControlPoint controlPoint;
    public boolean showRotate = false;
    public boolean showIcon;
    public Sticker currentSticker;
    public boolean rotateEnabled;
    public boolean locked;
    public boolean borderVisible;
    public boolean visibleControls = true;
    public final int touchSlop;

    public final List<Sticker> stickers = new ArrayList<>();
    public final Paint linePaint = new Paint();
    public final Paint iconPaint = new Paint();
    public final Paint labelPaint = new Paint();
    public final int lineColor;
    public boolean showLabel = false;
    public String label;
    public String labelText;
    public final Paint dashPaint = new Paint();
    public final Paint rectPaint = new Paint();
    public Rect handleRect = new Rect();
    public ImageLoader2 imageLoader;
    public final float[] stickerPoints = new float[8];
    public Sticker defaultSticker = createEmptySticker();
    public final Rect clipRect = new Rect();
    public final Rect viewBounds = new Rect();
    public BitmapSticker bitmapSticker;
    public Point lastPoint = new Point();
    public int selectMode = 0;
    public final int defaultMode = SizeConfig.defaultMode();
    public EditController editController;

    public StickerView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        handleSize = (int) getContext().getResources().getDimension(R.dimen.g4);
        touchSize= (int) getContext().getResources().getDimension(R.dimen.eh);
        touchSlop= ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = null;

        try {
            // The finally block recycles the TypedArray even if reading an attribute throws. It
            // stays null only if obtaining it failed.
            a = context.obtainStyledAttributes(attrs, com.filter.camera.lite.R.styleable.LayersEditView);

            showIcon = a.getBoolean(7, false);

            borderVisible = a.getBoolean(6, false);

            linePaint.setAntiAlias(true);
            lineColor = a.getColor(1, ContextCompat.getColor(getContext(), R.color.c5));
            linePaint.setColor(lineColor);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setShadowLayer(4, 0, 0, Color.parseColor("#20000000"));
            linePaint.setStrokeWidth(a.getDimensionPixelSize(2,
                    DimenUtils.dpToPx(getContext(), 1f)));
            // Alpha is applied after setColor because setColor also replaces the paint's alpha;
            // swapping the two lines would discard the configured alpha.
            linePaint.setAlpha(a.getInteger(0, 0xFF));

            iconPaint.setAntiAlias(true);
            iconPaint.setColor(a.getColor(5, Color.WHITE));
            // This must also follow setColor, for the same reason as the line paint.
            iconPaint.setAlpha(a.getInteger(4, 0xFF));

            labelPaint.setAntiAlias(true);
            labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.c5));
            labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                    getContext().getResources().getDisplayMetrics()));
            dashPaint.setStyle(Paint.Style.STROKE);
            dashPaint.setAntiAlias(true);

            dashPaint.setColor(Color.RED);
            dashPaint.setStrokeWidth(3.0f);
            // The dash pattern alternates 5 px on and 5 px off, starting 1 px into the pattern.
            dashPaint.setPathEffect(new DashPathEffect(new float[]{5.0f, 5.0f, 5.0f, 5.0f}, 1));
        } finally {
            if (a != null) {
                a.recycle();
            }
        }

        initSizes();
        initPaints();
        initListeners();
    }

    /**
     * This returns true only for a type 1 sticker whose params are non-null and have edge 1. A
     * null sticker gives false.
     */
    public final boolean isEditable(Sticker sticker) {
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

        // A removed sticker is still inserted, but it never becomes defaultSticker.
        if (!sticker.isRemoved()) {
            defaultSticker = sticker;
        }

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
            // The new sticker goes directly after the first type 3 sticker, and imageLoader gets
            // the same index so both lists stay aligned. If a type 3 sticker exists, imageLoader
            // must be non-null.
            stickers.add(position + 1, sticker);
            imageLoader.addAt(sticker, position + 1);
        } else {
            insertItem(sticker);
        }
        setSelectMode(1);

        if (editController != null) {
            editController.onStickerAdded(sticker);
        }
        invalidate();

        return this;
    }

    public void drawSticker(Canvas canvas, Sticker sticker) {
        // When the view is locked, no sticker outlines or controls are drawn at all.
        if (sticker == null || locked || sticker.hidden) {
            return;
        }
        // stickerPoints is a shared eight-float buffer of four x,y corners, rewritten on every
        // call. Corners 1 and 4 are diagonal, so corners (0,0), (10,0), (0,20), (10,20) give a
        // label centre of (5,10).
        getStickerPoints(sticker, stickerPoints);
        float x1 = stickerPoints[0], y1 = stickerPoints[1];
        float x2 = stickerPoints[2], y2 = stickerPoints[3];
        float x3 = stickerPoints[4], y3 = stickerPoints[5];
        float x4 = stickerPoints[6], y4 = stickerPoints[7];

        if (borderVisible) {

            if (sticker instanceof BorderSticker) {
                BorderSticker sticker1 = ((BorderSticker) sticker);
                // The callback is re-registered on every draw, so changes to a border sticker
                // trigger a redraw of this view.
                sticker1.setCallback(this::invalidate);
                if (sticker1.getColorMode() == 0) {
                    linePaint.setColor(Color.WHITE);
                } else {
                    linePaint.setColor(Color.WHITE);
                }

            } else {
                linePaint.setColor(Color.WHITE);
            }

            if (selectMode == defaultMode) {
                // The layer is composited back through linePaint when it is restored. Every
                // saveLayer here must be matched by the restoreToCount below.
                int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), linePaint);
                canvas.drawLine(x1, y1, x2, y2, linePaint);
                canvas.drawLine(x1, y1, x3, y3, linePaint);
                canvas.drawLine(x2, y2, x4, y4, linePaint);
                canvas.drawLine(x4, y4, x3, y3, linePaint);
                handleRect.set(0,0,handleSize,handleSize);
                // This centres a handleSize square on lastPoint. With a size of 20 at (100,50),
                // the square runs from (90,40) to (110,60).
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

        if (showLabel) {
            // The label is rotated to the angle of the edge between corners 4 and 3, the same
            // angle used for the controls.
            drawLabel(canvas, (x1 + x4) / 2, (y1 + y4) / 2, computeAngle(x4, y4, x3, y3), labelText);
        }
        if (showIcon) {
            final float rotation = computeAngle(x4, y4, x3, y3);
            resetControlPoints();
            for (int i = 0; i < controlPoints.size(); i++) {
                ControlPoint point = controlPoints.get(i);
                // Only indices 0 to 3 are moved to a corner. Any other index is still drawn at
                // whatever position it already holds.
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

            // getParams() is dereferenced here, so an ImageSticker reaching this point needs
            // non-null params.
            if (showRotate && sticker instanceof ImageSticker &&
                    controlPoints.size() > 0 && sticker.getParams().type != 1) {

                // Edges 3, 6, 7 and 8 get no rotation label. Every other edge draws it at the
                // midpoint of corners 1 and 2.
                switch (sticker.getParams().edge) {
                    case 3:
                    case 6:
                    case 7:
                    case 8:
                        break;
                    default:

                        float rdx = (x1 + x2) / 2;
                        float rdy = (y1 + y2) / 2;

                        drawLabel(canvas, rdx, rdy, rotation, label);
                        break;
                }

            }
        }
    }

    public final void drawMask(@NonNull final Canvas canvas) {
        // An attemptCount of 0 draws nothing. Values outside 1 to 11 still save and restore the
        // canvas but draw no edge.
        if (!(this.maskParams.attemptCount == 0)) {
            canvas.save();
            // Drawing is clipped to the intersection of viewBounds and clipRect. The save and
            // restore pair keeps that clip from leaking into later drawing.
            canvas.clipRect(viewBounds);
            canvas.clipRect(clipRect, Region.Op.INTERSECT);
            int step = this.maskParams.attemptCount;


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
