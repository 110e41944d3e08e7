/*
 * Draws an editable tone curve on a 0–255 grid and turns touches into curve points. Layout fixes
 * the pixel bounds and the linear factors that map between pixels and curve units, which
 * toViewPoint and toCurvePoint apply in opposite directions. A touch-down picks or creates a
 * dragged point and rebuilds curvePoints from the two fixed ends plus controlPoints. Moves update
 * that point and report onCurveDragging. Release stores a point at the touch position, or drops it
 * when released outside the grid, then reports onCurveChanged. The drawn line comes only from
 * displayPoints, which setCurvePointList or reset replace, so touches alone do not change it.
 */
package valrirel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.editor.adjust.tone.curve.base.BaseFragment;
import app.filter.math.CGPoint;

public class CurveView extends View {
    public Path curvePath = new Path();
    /**
     * Dash pattern of 5 px on and 5 px off, used only for the diagonal reference line in
     * drawFrame.
     */
    public PathEffect dashEffect = new DashPathEffect(new float[] {5, 5, 5, 5}, 1);
    /**
     * Cached diagonal, set to null after each layout change so drawFrame rebuilds it from the new
     * bounds.
     */
    public Path diagonalPath;

    public PaintFlagsDrawFilter drawFilter;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Points placed by the user, in curve units; the point being dragged is taken out of this list
     * until release.
     */
    public List<CGPoint> controlPoints = new ArrayList<CGPoint>();
    /**
     * Working list during a touch: the dragged point, both end points and all control points, kept
     * sorted by x and handed to the listener.
     */
    public List<CGPoint> curvePoints = new ArrayList<CGPoint>();
    /**
     * Points the curve is drawn through, in curve units; only setCurvePointList and reset replace
     * them.
     */
    public List<CGPoint> displayPoints = new ArrayList<CGPoint>();

    public float padding; //距离边界的padding
    public float left, top, right, bottom; //XY轴的边界
    public float cornerRadius;
    public float strokeWidth;
    public float curveWidth; //曲线的宽度
    public int borderColor, backgroundColor;
    /**
     * Pixel-to-curve factors set in onLayout: curve value = pixel * scale + offset.
     */
    public float xScale, xOffset, yScale, yOffset;
    /**
     * Pixels per curve unit; yUnit is negative so a larger curve y sits higher on screen.
     */
    public float xUnit, yUnit;
    public float horizontalPadding;
    public LinearGradient gradient;
    public int curveColor = 0;  // 0 为渐变

    /**
     * (-1,-1) means nothing is selected; drawPoints highlights the control point equal to this
     * one.
     */
    public CGPoint selectedPoint = new CGPoint(-1,-1);
    /**
     * Last in-bounds move position in pixels; -1 hides the finger marker in drawPoints.
     */
    public float lastTouchX;
    public float lastTouchY;
    public int iconHalfSize; //控制点的宽或高一半

    public int hitRange; //碰撞范围

    public Drawable pointDrawable;
    public Drawable activePointDrawable;
    public BaseFragment touchListener;
    public CGPoint draggedPoint; //当前拖动的点

    public CurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE: {
            // 如果点超出坐标范围 无视
            if (touchX < left || touchX > right || touchY < top || touchY > bottom) return true;
            if (draggedPoint != null) {
                lastTouchX = touchX;
                lastTouchY = touchY;
                CGPoint point = toCurvePoint(touchX, touchY);
                draggedPoint.setX(point.getX());
                draggedPoint.setY(point.getY());
                // Re-sorted because the dragged point may have crossed a neighbour in x. The
                // comparator truncates the difference to int, so points less than one unit apart
                // compare equal and keep their current order.
                Collections.sort(curvePoints, (lhs, rhs) -> (int) (lhs.getX() - rhs.getX()));
                if (touchListener != null) {
                    touchListener.onCurveDragging(getCurvePointList());
                }
            }
            break;
        }
        case MotionEvent.ACTION_UP: {
            if (draggedPoint == null) break;
            // The dragged point is already out of controlPoints, so removing it from curvePoints
            // deletes it entirely.
            if (touchX < left || touchX > right || touchY < top || touchY > bottom) {
                curvePoints.remove(draggedPoint);
                selectedPoint.setX(-1);
                selectedPoint.setY(-1);
            } else {
                // The stored point comes from the release position rather than from draggedPoint,
                // and becomes the selected point.
                CGPoint point = toCurvePoint(touchX, touchY);
                addControlPoint(point);
                selectedPoint.setX(point.getX());
                selectedPoint.setY(point.getY());
            }
            lastTouchX = -1;
            lastTouchY = -1;
            draggedPoint = null;
            if (touchListener != null) {
                touchListener.onCurveChanged(getCurvePointList());
            }
            break;
        }
        case MotionEvent.ACTION_DOWN: {
            if (touchX < left || touchX > right || touchY < top || touchY > bottom) return true;
            for (CGPoint cgPoint : controlPoints) {
                CGPoint point = toCurvePoint(touchX, touchY);
                // Only x is compared; hitRange pixels become curve units via xScale. Example:
                // hitRange 24 on a 260 px wide grid gives about 23.5 units, so a point at x 100 is
                // hit for touch x from about 76.5 to 123.5.
                if (point.getX() >= (cgPoint.getX() - hitRange * xScale) && point.getX() <= (cgPoint.getX() + hitRange * xScale)) {
                    // The hit point is copied and removed so it is not drawn as a resting point
                    // while dragged; break stops iterating right after the removal.
                    draggedPoint = new CGPoint(cgPoint.getX(), cgPoint.getY());
                    controlPoints.remove(cgPoint);
                    break;
                }
            }
            // No hit, so a new point starts at the touch position.
            if (draggedPoint == null) {
                draggedPoint = toCurvePoint(touchX, touchY);
            }
            // Built with the dragged point first, then sorted by x.
            curvePoints.clear();
            curvePoints.add(draggedPoint);
            curvePoints.add(new CGPoint(0, 0));
            curvePoints.add(new CGPoint(255, 255));
            curvePoints.addAll(controlPoints);
            Collections.sort(curvePoints, (lhs, rhs) -> (int) (lhs.getX() - rhs.getX()));
            break;
        }
        case MotionEvent.ACTION_CANCEL: {
            // The dragged point goes back at its last dragged position, without becoming selected.
            if (draggedPoint != null) {
                addControlPoint(draggedPoint);
                lastTouchX = -1;
                lastTouchY = -1;
                draggedPoint = null;
                if (touchListener != null) {
                    touchListener.onCurveChanged(getCurvePointList());
                }
            }
            break;
        }
        default:
            break;
        }
        return true;
    }

    //获取当前曲线的点集合
    public CGPoint[] getCurvePointList() {
        // Copies into a new array; the CGPoint objects are still shared with curvePoints.
        CGPoint[] arr = new CGPoint[curvePoints.size()];
        return curvePoints.toArray(arr);
    }

    @Override
    public void onDraw(Canvas canvas) { 
        super.onDraw(canvas);
        // Created and set on the canvas only on the first draw.
        if (drawFilter == null)
            canvas.setDrawFilter(drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Frame first, curve next, point icons on top; each step sets the shared paint's style and
        // width itself.
        drawFrame(canvas);
        drawCurve(canvas);
        drawPoints(canvas);
    }
    
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        
        // Bounds are recomputed only on a real change; the cached diagonal and gradient are
        // cleared because they depend on these bounds.
        if (changed) {
            this.left = horizontalPadding;
            this.top = padding;
            this.right = (getWidth() - horizontalPadding);
            this.bottom = (getHeight() - padding);
            diagonalPath = null;
            gradient = null;

            // Example: a 300 px wide view with padding 20 gives left 20, right 280, xUnit ≈ 1.02
            // and xScale ≈ 0.98, xOffset ≈ -19.6, so pixel 150 maps to curve x 127.5.
            xUnit = (this.right - this.left) / 255f;
            // The span top minus bottom is negative, which puts curve 0 at the bottom edge and 255
            // at the top; yOffset makes pixel bottom map to 0.
            yUnit = (this.top - this.bottom) / 255f;
            xScale = 255f / (this.right - this.left);
            yScale = 255f / (this.top - this.bottom);
            xOffset = -this.left * 255f / (this.right - this.left);
            yOffset = -(this.bottom * 255f) / (this.top - this.bottom);
        }
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCurveColor(int color) {
        // 0 selects the gradient, any other value a solid color; no redraw is requested here, so
        // it shows at the next draw.
        this.curveColor = color;
    }

    public void setCurvePointList(List<CGPoint> points) {
        // Replaces the drawn curve with the given points and requests a redraw.
        displayPoints.clear();
        displayPoints.addAll(points);
        invalidate();
    }

    public void setTouchToneListener(BaseFragment listener) {
        this.touchListener = listener;
    }

    /** 重置 */
    public void reset() {
        // Restores the straight line from (0,0) to (255,255); curvePoints stays as is until the
        // next touch-down rebuilds it.
        displayPoints.clear();
        displayPoints.add(new CGPoint(0, 0));
        displayPoints.add(new CGPoint(255, 255));
        controlPoints.clear();
        selectedPoint.setX(-1);
        selectedPoint.setY(-1);
        invalidate();
    }

    public final CGPoint toViewPoint(CGPoint p) {
        float x = p.getX();
        float y = p.getY();
        // Only values above 255 are clamped, so negative inputs land left of or below the grid.
        // With the layout example, x 127.5 gives 20 + 1.02 * 127.5 = 150 px.
        if (x > 255) x = 255;
        if (y > 255) y = 255;
        return new CGPoint(left + xUnit * x, bottom + yUnit * y);
    }
    
    //初始化一些值
    public final void init(Context context, @Nullable AttributeSet attrs) {
        padding = context.getResources().getDimension(R.dimen.e_);
        // Same dimension as padding, so the corner icons reach exactly to the view edge.
        iconHalfSize = (int) context.getResources().getDimension(R.dimen.e_);
        // Integer arithmetic: 60% of the half icon size, rounded down, e.g. 40 gives 24.
        hitRange = iconHalfSize * 48 / 80;
        horizontalPadding = padding;
        cornerRadius = context.getResources().getDimension(R.dimen.et);
        strokeWidth = context.getResources().getDimension(R.dimen.eb);
        curveWidth = strokeWidth * 1.5f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        // Both lists start as the identity line, so neither is empty before the first touch or
        // update.
        curvePoints.add(new CGPoint(0, 0));
        curvePoints.add(new CGPoint(255, 255));

        displayPoints.add(new CGPoint(0, 0));
        displayPoints.add(new CGPoint(255, 255));
        borderColor = context.getResources().getColor(R.color.ex);
        backgroundColor = context.getResources().getColor(R.color.f_);
    }

    public final void drawCurve(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(curveWidth);

        // With fewer than two points the path is not reset, so the previous path is drawn again.
        if (displayPoints.size() > 1) {
            CGPoint firstPoint = toViewPoint(displayPoints.get(0));
            curvePath.reset();
            curvePath.moveTo(firstPoint.getX(), firstPoint.getY());

            for (int i = 1; i < displayPoints.size(); ++i) {
                CGPoint p = toViewPoint(displayPoints.get(i));
                curvePath.lineTo(p.getX(), p.getY());
            }
        }

        if (curveColor == 0) {
            if (gradient == null) {
                int c1 = getResources().getColor(R.color.h6), c2 = getResources().getColor(R.color.h7);
                // The gradient is made after each layout change, spanning x from 0 to the right bound.
                gradient = new LinearGradient(0, 0, right, 0, new int[] { c1, c2 },
                    null, Shader.TileMode.CLAMP);
            }
            paint.setShader(gradient);
        } else {
            paint.setShader(null);
            paint.setColor(curveColor);
        }
        canvas.drawPath(curvePath, paint);

        // The shader is cleared because drawFrame reuses this paint for fills and lines.
        if (curveColor == 0)
            paint.setShader(null);
    }

    public final void drawPoints(Canvas canvas) {
        // Icons are loaded on the first draw and kept.
        if (pointDrawable == null) pointDrawable = getResources().getDrawable(R.drawable.ahe);
        if (activePointDrawable == null) activePointDrawable = getResources().getDrawable(R.drawable.ahf);

        // The two fixed end points are always drawn at the lower-left and upper-right corners,
        // independent of the point lists.
        pointDrawable.setBounds((int) left - iconHalfSize, (int) bottom - iconHalfSize, (int) left + iconHalfSize, (int) bottom + iconHalfSize);
        pointDrawable.draw(canvas);
        pointDrawable.setBounds((int) right - iconHalfSize, (int) top - iconHalfSize, (int) right + iconHalfSize, (int) top + iconHalfSize);
        pointDrawable.draw(canvas);

        for (CGPoint cgPoint : controlPoints) {
            CGPoint point = toViewPoint(cgPoint);
            // Once a drag has moved, every resting point uses the plain icon; otherwise the point
            // equal to selectedPoint gets the active icon.
            if (lastTouchX > 0 && lastTouchY > 0) {
                pointDrawable.setBounds((int) point.getX() - iconHalfSize, (int) point.getY() - iconHalfSize, (int) point.getX() + iconHalfSize, (int) point.getY() + iconHalfSize);
                pointDrawable.draw(canvas);
            } else if (cgPoint.getX() == selectedPoint.getX() && cgPoint.getY() == selectedPoint.getY()) {
                activePointDrawable.setBounds((int) point.getX() - iconHalfSize, (int) point.getY() - iconHalfSize, (int) point.getX() + iconHalfSize, (int) point.getY() + iconHalfSize);
                activePointDrawable.draw(canvas);
            } else {
                pointDrawable.setBounds((int) point.getX() - iconHalfSize, (int) point.getY() - iconHalfSize, (int) point.getX() + iconHalfSize, (int) point.getY() + iconHalfSize);
                pointDrawable.draw(canvas);
            }
        }
        // 画手指拖动点
        if (lastTouchX > 0 && lastTouchY > 0) {
            // Drawn at the raw touch pixel, so it only appears after a first in-bounds move.
            activePointDrawable.setBounds((int) lastTouchX - iconHalfSize, (int) lastTouchY - iconHalfSize, (int) lastTouchX + iconHalfSize, (int) lastTouchY + iconHalfSize);
            activePointDrawable.draw(canvas);
        }
    }

    public final void addControlPoint(CGPoint point) {
        // Appends without sorting or a duplicate check.
        controlPoints.add(point);
    }
    
    public final void drawFrame(Canvas canvas) {
        // Fills, then strokes the rounded rectangle, then draws thin lines at a quarter, half and
        // three quarters of the width.
        RectF rect = new RectF(left, top, right, bottom);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(borderColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        paint.setStrokeWidth(strokeWidth / 2f);
        float div = (right - left) / 4f, div2 = (right - left) / 2f, div3 = (right - left) * 3f / 4f;
        canvas.drawLine(left + div, top, left + div, bottom, paint);
        canvas.drawLine(left + div2, top, left + div2, bottom, paint);
        canvas.drawLine(left + div3, top, left + div3, bottom, paint);

        // The dash effect is set only around the diagonal and cleared afterwards, since the paint
        // is shared.
        paint.setPathEffect(dashEffect);
        // The diagonal is built from the bounds at the first draw after each layout change.
        if (diagonalPath == null) {
            diagonalPath = new Path();
            diagonalPath.moveTo(left, bottom);
            diagonalPath.lineTo(right, top);
        }
        canvas.drawPath(diagonalPath, paint);
        paint.setPathEffect(null);
    }

    public final CGPoint toCurvePoint(float x, float y) {
        // Inverse of toViewPoint, without clamping; before the first layout all factors are 0 and
        // every pixel maps to (0,0).
        return new CGPoint(xScale * x + xOffset, yScale * y + yOffset);
    }

}
