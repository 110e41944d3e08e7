/*
 * Draws a full-screen quad through a layer that carries a blend mode, position and alpha. draw
 * stores x, y and alpha on the layer, then runs the quad draw inside the framebuffer's draw call.
 */
package app.gl.filter4;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ImageLoader2 {

    public Layer layer;

    public FullScreenQuad quad;

    public ImageLoader2(BlendMode blendMode) {
        layer = new Layer(blendMode);
        quad = new FullScreenQuad();
    }

    public final Layer getLayer() {
        return layer;
    }

    public final FullScreenQuad getQuad() {
        return quad;
    }

    /**
     * The layer values are set before the deferred quad draw so that it sees them.
     */
    public final void draw(int x, int y, float alpha, Framebuffer canvas, boolean withNewFrame) {
        layer.setX(x);
        layer.setY(y);
        layer.setAlpha(alpha);

        canvas.draw(withNewFrame, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                drawLayer();
                return Unit.INSTANCE;
            }

            private void drawLayer() {
                getQuad().draw(getLayer());
            }
        });
    }
}
