/*
 * Callback interface reporting a layer's alpha, order and transform changes, plus a reset.
 */
package app.brush;

import android.graphics.Matrix;

import app.drawing.layers.Layer;

public interface ListUtils {
    void onAlpha(Layer layer, int alpha);

    void onOrder(Layer layer, int order);

    void onTransform(Layer layer, Matrix matrix);

    void onReset();
}
