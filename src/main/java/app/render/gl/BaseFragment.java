/*
 * Models a quadrilateral by its four named corner points and derives width, height and center from
 * them on demand, caching each result in a public field. A fragment starts either from explicit
 * corners or from the full normalized-device-coordinate square, or is reset from an axis-aligned
 * RectF. It converts between NDC and screen pixels by mapping each corner through Point2 into a
 * new fragment.
 */
package app.render.gl;

import android.graphics.RectF;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BaseFragment {
    /**
     * Cached results of calcHeight, calcWidth and calcCenter: height and width stay 0 and center
     * stays (0,0) until those methods run, and setRect leaves them untouched.
     */
    public float height;
    public Point2 center;
    public Point2 leftBottom;
    public Point2 leftTop;
    public Point2 rightBottom;
    public Point2 rightTop;
    public float width;

    public BaseFragment(Point2 lt, Point2 rt, Point2 lb, Point2 rb) {
        Intrinsics.checkNotNullParameter(lt, "leftTop");
        Intrinsics.checkNotNullParameter(rt, "rightTop");
        Intrinsics.checkNotNullParameter(lb, "leftBottom");
        Intrinsics.checkNotNullParameter(rb, "rightBottom");
        leftTop = lt;
        rightTop = rt;
        leftBottom = lb;
        rightBottom = rb;
        center = new Point2(0.0f, 0.0f);
    }

    public BaseFragment() {
        // Mask 15 sets all four bits, so every corner takes its default (-1,1), (1,1), (-1,-1),
        // (1,-1), the whole NDC square.
        this(null, null, null, null, 15, null);
    }

    public final float distance(Point2 p1, Point2 p2) {
        // Euclidean distance computed in doubles and narrowed to float, e.g. (-1,1) to (1,1) gives
        // sqrt(4) = 2.
        return (float) Math.sqrt(Math.pow(p1.getX() - p2.getX(), 2.0d) + Math.pow(p1.getY() - p2.getY(), 2.0d));
    }

    public final float[] toFloatArray() {
        // Bottom pair comes before top pair, each left before right, as x,y pairs, so the default
        // fragment gives -1,-1, 1,-1, -1,1, 1,1.
        return new float[]{this.leftBottom.getX(), this.leftBottom.getY(), this.rightBottom.getX(), this.rightBottom.getY(), this.leftTop.getX(), this.leftTop.getY(), this.rightTop.getX(), this.rightTop.getY()};
    }

    public final BaseFragment copy() {
        // Passes the same Point2 references, so the copy shares corner objects with this fragment
        // but starts with zeroed width, height and center.
        return new BaseFragment(this.leftTop, this.rightTop, this.leftBottom, this.rightBottom);
    }

    public final BaseFragment mapToScreen(float width2, float height) {
        return new BaseFragment(this.leftTop.ndcToScreen(width2, height), this.rightTop.ndcToScreen(width2, height), this.leftBottom.ndcToScreen(width2, height), this.rightBottom.ndcToScreen(width2, height));
    }

    public final BaseFragment mapToNdc(float width2, float height) {
        return new BaseFragment(this.leftTop.screenToNdc(width2, height), this.rightTop.screenToNdc(width2, height), this.leftBottom.screenToNdc(width2, height), this.rightBottom.screenToNdc(width2, height));
    }

    public final float calcWidth() {
        // Measured along the top edge only, so for a non-rectangular quad the bottom edge length
        // plays no part.
        float distance = distance(this.leftTop, this.rightTop);
        this.width = distance;
        return distance;
    }

    public final float calcHeight() {
        float distance = distance(this.leftTop, this.leftBottom);
        this.height = distance;
        return distance;
    }

    // average of the four corners
    public final Point2 calcCenter() {
        // For the default NDC square the sum is (0,0), so the center is the origin; for corners
        // (0,0), (2,0), (0,2), (2,2) it is (1,1).
        Point2 centerPoint = this.leftTop.add(this.rightTop).add(this.leftBottom).add(this.rightBottom).scale(0.25f);
        this.center = centerPoint;
        return centerPoint;
    }

    @Override
    public String toString() {
        return "lt=" + this.leftTop + ",rt=" + this.rightTop + ",lb=" + this.leftBottom + ",rb=" + this.rightBottom;
    }

    public final Point2 leftTop() {
        return this.leftTop;
    }

    public final Point2 rightTop() {
        return this.rightTop;
    }

    public final Point2 leftBottom() {
        return this.leftBottom;
    }

    public final Point2 rightBottom() {
        return this.rightBottom;
    }

    public final BaseFragment toScreen(int width2, int height) {
        return mapToScreen((float) width2, (float) height);
    }

    public final BaseFragment toNdc(int width2, int height) {
        return mapToNdc((float) width2, (float) height);
    }

    public final void setRect(RectF rectF) {
        Intrinsics.checkNotNullParameter(rectF, "rect");
        // Top corners take rect.top and bottom corners rect.bottom as their y unchanged, so
        // whatever y direction the rect uses carries over.
        this.leftTop = new Point2(rectF.left, rectF.top);
        this.rightTop = new Point2(rectF.right, rectF.top);
        this.leftBottom = new Point2(rectF.left, rectF.bottom);
        this.rightBottom = new Point2(rectF.right, rectF.bottom);
    }

    // each set bit of mask replaces the matching corner with its full-screen NDC default
    public /* synthetic */ BaseFragment(Point2 leftTop, Point2 rightTop, Point2 leftBottom, Point2 rightBottom, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new Point2(-1.0f, 1.0f) : leftTop, (mask & 2) != 0 ? new Point2(1.0f, 1.0f) : rightTop, (mask & 4) != 0 ? new Point2(-1.0f, -1.0f) : leftBottom, (mask & 8) != 0 ? new Point2(1.0f, -1.0f) : rightBottom);
    }
}
