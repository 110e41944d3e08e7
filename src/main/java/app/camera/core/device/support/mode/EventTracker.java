package app.camera.core.device.support.mode;

import android.graphics.RectF;

import app.core.editor.cropper.cropwindow.edge.side.AspectRatio;

/**
 * The part of a crop rectangle a touch grabs: a corner, a side, or the inside (which moves the
 * whole rectangle).
 */
public enum EventTracker {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    CENTER;

    /** The side this part moves across (LEFT or RIGHT), null for TOP, BOTTOM and CENTER. */
    private AspectRatio horizontalSide() {
        switch (this) {
            case TOP_LEFT:
            case BOTTOM_LEFT:
            case LEFT:
                return AspectRatio.LEFT;
            case TOP_RIGHT:
            case BOTTOM_RIGHT:
            case RIGHT:
                return AspectRatio.RIGHT;
            default:
                return null;
        }
    }

    /** The side this part moves up and down (TOP or BOTTOM), null for LEFT, RIGHT and CENTER. */
    private AspectRatio verticalSide() {
        switch (this) {
            case TOP_LEFT:
            case TOP_RIGHT:
            case TOP:
                return AspectRatio.TOP;
            case BOTTOM_LEFT:
            case BOTTOM_RIGHT:
            case BOTTOM:
                return AspectRatio.BOTTOM;
            default:
                return null;
        }
    }

    /** Drags this part to (x, y) freely: a corner moves its two sides, a side one, CENTER all. */
    public void onMove(float x, float y, RectF imageRect, float snapRadius) {
        if (this == CENTER) {
            AspectRatio.moveCenter(x, y, imageRect);
            return;
        }
        AspectRatio horizontal = horizontalSide();
        AspectRatio vertical = verticalSide();
        if (horizontal != null) {
            horizontal.adjust(x, imageRect, snapRadius);
        }
        if (vertical != null) {
            vertical.adjust(y, imageRect, snapRadius);
        }
    }

    /**
     * Drags this part to (x, y) keeping width / height at ratio. A corner follows x and sets the
     * height from it; a side keeps the frame centred across it. The frame stays on the image.
     */
    public void onMoveWithRatio(float x, float y, float ratio, RectF imageRect, float snapRadius) {
        if (this == CENTER) {
            AspectRatio.moveCenter(x, y, imageRect);
            return;
        }
        AspectRatio horizontal = horizontalSide();
        AspectRatio vertical = verticalSide();
        if (horizontal != null && vertical != null) {
            horizontal.adjust(x, imageRect, snapRadius);
            float height = AspectRatio.maxWidth() / ratio;
            if (vertical == AspectRatio.TOP) {
                AspectRatio.TOP.value = Math.max(AspectRatio.BOTTOM.value - height, imageRect.top);
            } else {
                AspectRatio.BOTTOM.value = Math.min(AspectRatio.TOP.value + height, imageRect.bottom);
            }
            fitSide(horizontal, AspectRatio.maxHeight() * ratio);
        } else if (horizontal != null) {
            horizontal.adjust(x, imageRect, snapRadius);
            float centerY = (AspectRatio.TOP.value + AspectRatio.BOTTOM.value) / 2f;
            float half = Math.min(AspectRatio.maxWidth() / ratio / 2f,
                    Math.min(centerY - imageRect.top, imageRect.bottom - centerY));
            AspectRatio.TOP.value = centerY - half;
            AspectRatio.BOTTOM.value = centerY + half;
            fitSide(horizontal, AspectRatio.maxHeight() * ratio);
        } else {
            vertical.adjust(y, imageRect, snapRadius);
            float centerX = (AspectRatio.LEFT.value + AspectRatio.RIGHT.value) / 2f;
            float half = Math.min(AspectRatio.maxHeight() * ratio / 2f,
                    Math.min(centerX - imageRect.left, imageRect.right - centerX));
            AspectRatio.LEFT.value = centerX - half;
            AspectRatio.RIGHT.value = centerX + half;
            fitSide(vertical, AspectRatio.maxWidth() / ratio);
        }
    }

    /** Places the given side so the frame is length long across it, from the opposite side. */
    private static void fitSide(AspectRatio side, float length) {
        switch (side) {
            case LEFT:
                AspectRatio.LEFT.value = AspectRatio.RIGHT.value - length;
                break;
            case RIGHT:
                AspectRatio.RIGHT.value = AspectRatio.LEFT.value + length;
                break;
            case TOP:
                AspectRatio.TOP.value = AspectRatio.BOTTOM.value - length;
                break;
            case BOTTOM:
                AspectRatio.BOTTOM.value = AspectRatio.TOP.value + length;
                break;
        }
    }
}
