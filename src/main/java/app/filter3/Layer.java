package app.filter3;

import app.gl.filter4.Framebuffer;

public interface Layer {
    void filter(int index, Framebuffer canvas, boolean live);
    
    final class DefaultImpls {
        // Bit 4 of the mask means "live" was omitted and defaults to true.
        public static void filter$default(Layer layer, int index, Framebuffer canvas, boolean live, int mask, Object handler) {
            // Only a null handler is accepted; anything else throws before filter runs.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: filter");
            }
            layer.filter(index, canvas, (mask & 4) != 0 ? true : live);
        }
    }
}
