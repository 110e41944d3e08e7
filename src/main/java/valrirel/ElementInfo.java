package valrirel;

import android.graphics.PointF;

import app.drawing.layers.Layer;

/**
 * Where another layer of the canvas lies, taken when a drag starts: the dragged sticker snaps to
 * its centre, angle and size.
 */
public class ElementInfo {
    public final PointF center = new PointF();
    public float angle;
    public float width;
    public float height;

    /**
     * Takes the layer's centre, rotation and size as its matrix shows them now.
     */
    public void setLayer(Layer layer) {
        float[] point = {layer.getWidth() / 2f, layer.getHeight() / 2f};
        layer.getMatrix().mapPoints(point);
        center.set(point[0], point[1]);
        angle = layer.getRotation();
        float scale = layer.getScale();
        width = layer.getWidth() * scale;
        height = layer.getHeight() * scale;
    }

    public PointF getCenter() {
        return center;
    }

    public float getAngle() {
        return angle;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
