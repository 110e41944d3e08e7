package app.core.editor.cropper.cropwindow.edge.side;

import android.graphics.RectF;

/**
 * The four sides of the crop frame, each holding its coordinate in view pixels. The frame is
 * shared: every crop view reads and moves the same sides.
 */
public enum AspectRatio {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM;

    /** The frame is kept at least this many pixels wide and high when a side is dragged. */
    public static final float MIN_LENGTH = 40f;

    public float value;

    public static float maxWidth() {
        return RIGHT.value - LEFT.value;
    }

    public static float maxHeight() {
        return BOTTOM.value - TOP.value;
    }

    /**
     * Moves this side to the coordinate, within the image and short of the opposite side by
     * MIN_LENGTH. A side closer than snapRadius to the image's own side snaps onto it.
     */
    public void adjust(float coordinate, RectF imageRect, float snapRadius) {
        switch (this) {
            case LEFT:
                value = coordinate - imageRect.left < snapRadius ? imageRect.left : Math.min(coordinate, RIGHT.value - MIN_LENGTH);
                break;
            case TOP:
                value = coordinate - imageRect.top < snapRadius ? imageRect.top : Math.min(coordinate, BOTTOM.value - MIN_LENGTH);
                break;
            case RIGHT:
                value = imageRect.right - coordinate < snapRadius ? imageRect.right : Math.max(coordinate, LEFT.value + MIN_LENGTH);
                break;
            case BOTTOM:
                value = imageRect.bottom - coordinate < snapRadius ? imageRect.bottom : Math.max(coordinate, TOP.value + MIN_LENGTH);
                break;
        }
    }

    /** Moves the whole frame so its centre is at (x, y), then back inside the image. */
    public static void moveCenter(float x, float y, RectF imageRect) {
        float dx = x - (LEFT.value + RIGHT.value) / 2f;
        float dy = y - (TOP.value + BOTTOM.value) / 2f;
        if (LEFT.value + dx < imageRect.left) {
            dx = imageRect.left - LEFT.value;
        } else if (RIGHT.value + dx > imageRect.right) {
            dx = imageRect.right - RIGHT.value;
        }
        if (TOP.value + dy < imageRect.top) {
            dy = imageRect.top - TOP.value;
        } else if (BOTTOM.value + dy > imageRect.bottom) {
            dy = imageRect.bottom - BOTTOM.value;
        }
        LEFT.value += dx;
        RIGHT.value += dx;
        TOP.value += dy;
        BOTTOM.value += dy;
    }
}
