/*
 * Hit-tests a touch point against a crop rectangle given as left, top, right and bottom floats,
 * and measures how far the touch sits from the part it hit. findHandle returns an EventTracker
 * constant or null. computeOffset maps such a constant, with the same touch and rectangle, to a
 * displacement written into a PointF the caller owns. All methods are static and keep no state.
 */
package app.camera.order;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import app.camera.core.device.support.mode.EventTracker;

public class CropHandleUtils {
    /**
     * The threshold test is inclusive, but y must lie strictly between top and bottom, so a point
     * level with a corner never counts as on the edge.
     */
    public static boolean isNearVerticalEdge(float x, float y, float edgeX, float top, float bottom, float threshold) {
        return Math.abs(x - edgeX) <= threshold && y > top && y < bottom;
    }

    // Corners win within the threshold, then edges, then the inside of the rect.
    public static EventTracker findHandle(float x, float y, float left, float top, float right, float bottom, float threshold) {
        float minDistance = Float.POSITIVE_INFINITY;
        EventTracker action = null;
        float distance = distance(x, y, left, top);
        // The comparison with infinity makes TOP_LEFT the first candidate for any finite input.
        // Later corners replace it only when strictly closer, so on a tie the earlier corner in
        // the order top-left, top-right, bottom-left, bottom-right wins.
        if (distance < Float.POSITIVE_INFINITY) {
            action = EventTracker.TOP_LEFT;
            minDistance = distance;
        }
        float distance2 = distance(x, y, right, top);
        if (distance2 < minDistance) {
            action = EventTracker.TOP_RIGHT;
            minDistance = distance2;
        }
        float distance3 = distance(x, y, left, bottom);
        if (distance3 < minDistance) {
            action = EventTracker.BOTTOM_LEFT;
            minDistance = distance3;
        }
        float distance4 = distance(x, y, right, bottom);
        if (distance4 < minDistance) {
            action = EventTracker.BOTTOM_RIGHT;
            minDistance = distance4;
        }
        // Take rect 0,0,100,100 with threshold 10. Touch (3,4) is 5 from the top-left corner and
        // returns TOP_LEFT. Touch (5,50) is about 50 from the nearest corners and fails both
        // horizontal tests; it is 5 from the left edge, so it returns LEFT.
        if (minDistance <= threshold) {
            return action;
        }
        // Edges are tried top, bottom, left, then right, so where bands overlap on a small
        // rectangle the first match wins.
        if (isNearHorizontalEdge(x, y, left, right, top, threshold)) {
            return EventTracker.TOP;
        }
        if (isNearHorizontalEdge(x, y, left, right, bottom, threshold)) {
            return EventTracker.BOTTOM;
        }
        if (isNearVerticalEdge(x, y, left, top, bottom, threshold)) {
            return EventTracker.LEFT;
        }
        if (isNearVerticalEdge(x, y, right, top, bottom, threshold)) {
            return EventTracker.RIGHT;
        }
        // Bounds are inclusive here; a point outside the rectangle and beyond every band yields
        // null.
        if (isInsideRect(x, y, left, top, right, bottom)) {
            return EventTracker.CENTER;
        }
        return null;
    }

    public static void computeOffset(@NonNull EventTracker action, float x, float y, float left, float top, float right, float bottom, @NonNull PointF pointF) {
        // dx starts at 0 because the TOP and BOTTOM cases set only dy.
        float dx = 0;
        float dy;
        // Each offset is the handle coordinate minus the touch coordinate, so touch plus offset
        // lands on the chosen corner, edge or centre.
        switch (action) {
            case TOP_LEFT:
                dx = left - x;
                dy = top - y;
                break;
            case TOP_RIGHT:
                dx = right - x;
                dy = top - y;
                break;
            case BOTTOM_LEFT:
                dx = left - x;
                dy = bottom - y;
                break;
            case BOTTOM_RIGHT:
                dx = right - x;
                dy = bottom - y;
                break;
            case LEFT:
                dx = left - x;
                dy = 0;
                break;
            case TOP:
                dy = top - y;
                break;
            case RIGHT:
                dx = right - x;
                dy = 0;
                break;
            case BOTTOM:
                dy = bottom - y;
                break;
            case CENTER:
                // The right and top parameters are reused to hold the centre. For example, rect
                // 0,0,100,60 with touch (40,20) gives centre (50,30) and offset (10,10).
                right = (right + left) / 2.0f;
                top = (top + bottom) / 2.0f;
                dx = right - x;
                dy = top - y;
                break;
            // Any other constant leaves both offsets at zero.
            default:
                dy = 0;
                break;
        }
        pointF.x = dx;
        pointF.y = dy;
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        // The squares are summed in float, and the root is taken in double before narrowing back.
        return (float) Math.sqrt((dx * dx) + (dy * dy));
    }

    public static boolean isNearHorizontalEdge(float x, float y, float left, float right, float edgeY, float threshold) {
        return x > left && x < right && Math.abs(y - edgeY) <= threshold;
    }

    public static boolean isInsideRect(float x, float y, float left, float top, float right, float bottom) {
        return x >= left && x <= right && y >= top && y <= bottom;
    }
}
