package app.studio.core.cutout.background.request;

import java.util.ArrayList;
import java.util.List;

import app.studio.core.cutout.drawing.layers.Sticker;

/** A request to draw an effects sticker into the page's layers: the sticker, its layer index and its kind (0 changed, 1 added, 2 replaced). */
public class RenderRequest {
    public Sticker sticker;
    public int index;
    public int kind;

    public static RenderRequest fromSticker(Layers layers, Sticker sticker, int index, int kind) {
        RenderRequest request = new RenderRequest();
        request.sticker = sticker;
        request.index = index;
        request.kind = kind;
        return request;
    }

    /** The requests of the page's layers, in the order they came. */
    public static class Layers {
        public final List<RenderRequest> renderers = new ArrayList<>();

        public void addRenderer(RenderRequest request) {
            renderers.add(request);
        }
    }
}
