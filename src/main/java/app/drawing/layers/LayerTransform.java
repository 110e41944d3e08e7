/*
 * Snapshots a layer's on-screen geometry. update refreshes the layer, maps its width-by-height
 * rectangle through the layer matrix to get bounds and centre, and copies rotation, alpha and
 * scale for the getters.
 */
package app.drawing.layers;

import android.graphics.PointF;
import android.graphics.RectF;

public class LayerTransform {
  public PointF center = new PointF();
  public RectF bounds = new RectF();
  public float rotation, alpha, scale;

  public void update(Layer layer) {
    layer.refresh();

    bounds.top = bounds.left = 0;
    bounds.right = layer.getWidth();
    bounds.bottom = layer.getHeight();
    // mapRect replaces the rectangle with the axis-aligned box around its transformed corners.
    layer.getMatrix().mapRect(bounds);

    center.set(bounds.centerX(), bounds.centerY());
    rotation = layer.getRotation();
    alpha = layer.getAlpha();
    scale = layer.getScale();
  }

  public PointF getCenter() {
    return center;
  }

  public float getScale() {
    return scale;
  }

  public float getRotation() {
    return rotation;
  }

  public float getAlpha() {
    return alpha;
  }
}
