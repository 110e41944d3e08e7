/*
 * Draws one layer into a render target on each frame. update copies the layer's bounds and
 * transform from the render state into the toggle filter's vertex data and coordinates, and feeds
 * the border and the blend node. render then uses those settings to chain the toggle filter,
 * border, blend node and marker. Each stage reads the previous stage's texture id from one shared
 * ProcessResult.
 */
package app.canvas.layer.filter;

import app.gl.effect.ColorBorder;
import app.filter.blend.target.RenderTarget;
import app.filter.cartoon.group.ImageLoader2;
import app.render.gl.BaseFragment;
import app.render.gl.Point2;
import kotlin.jvm.internal.Intrinsics;

public class AppContext extends ImageLoader2 {
    public ColorBorder border = new ColorBorder();
    
    @Override
    public void update(float delay) {
        super.update(delay);
        
        setLayerRect(getRenderState().getLayer().getInfo().getBounds().getBox());
        {
            int x = getRenderState().getLayer().getInfo().getBounds().getCenterX();
            int y = getRenderState().getLayer().getInfo().getBounds().getCenterY();
            int w = getRenderState().getLayer().getInfo().getBounds().getWidth();
            int h = getRenderState().getLayer().getInfo().getBounds().getHeight();
            // Corners come from the center and the size, and integer halving truncates, so center
            // x 100 with width 51 gives l 75 and r 125.
            float l = (x - (w / 2));
            float r = (x + (w / 2));
            float t = (y - (h / 2));
            float b = (y + (h / 2));
            getToggleFilter()
                    .setVertexData(new BaseFragment(
                    new Point2(l, t), new Point2(r, t),
                    new Point2(l, b), new Point2(r, b))
                            .toNdc(getCurrentIndex(), getTextureIndex()));
        }
        {
            int x = getRenderState().getLayer().getInfo().getTransform().getCenterX();
            int y = getRenderState().getLayer().getInfo().getTransform().getCenterY();
            int w = getRenderState().getLayer().getInfo().getTransform().getWidth();
            int h = getRenderState().getLayer().getInfo().getTransform().getHeight();
            // Texture coordinates divide by getCurrentIndex and getTextureIndex and flip y; with y
            // 100, h 40 and getTextureIndex 400, t is 1 - 80/400 = 0.8 and b is 0.7.
            float l = ((float) (x - (w / 2)) / getCurrentIndex());
            float r = ((float) (x + (w / 2)) / getCurrentIndex());
            float t = (1 - (float) (y - (h / 2)) / getTextureIndex());
            float b = (1 - (float) (y + (h / 2)) / getTextureIndex());
            getToggleFilter()
                    .setVertexCoords(
                            new float[]{l, b, r, b, l, t, r, t});
        }
        // The border samples the toggle filter's input texture and takes its color and alpha from
        // the layer bounds.
        getBorder().setTextureId(getToggleFilter().getInputTextureId());
        getBorder().setArgb(getRenderState().getLayer().getInfo().getBounds().getArgb());
        getBorder().setAlpha(getRenderState().getLayer().getInfo().getBounds().getAlpha());
        getBlendNode().setOffsetX(getRenderState().getLayer().getCanvas().getCenterX());
        getBlendNode().setOffsetY(getRenderState().getLayer().getCanvas().getCenterY());
    }
    
    @Override
    public void render(int[] texID, int p1, int p2) {
        Intrinsics.checkNotNullParameter(texID, "texID");
        // When the context is disabled, the first input texture passes straight through as the
        // output.
        if (!isEnabled()) {
            setOutputTexture(texID[0]);
            return;
        }
        // Every target is cleared on each draw. With an empty list size is -1 and the loop is
        // skipped.
        int size = getProcessResults().size() - 1;
        if (size >= 0) {
            int i = 0;
            do {
                int i2 = i;
                i = i + 1;
                getProcessResults().get(i2).clearBuffer();
                if (i > size) {
                    break;
                }
            } while (true);
        }
        // A single target sized getCurrentIndex by getTextureIndex is created whenever the list is
        // empty.
        if (getProcessResults().isEmpty()) {
            RenderTarget f = new RenderTarget();
            f.create(getCurrentIndex(), getTextureIndex());
            getProcessResults().add(f);
        }
        // One ProcessResult is shared by all stages; each later stage takes param.getTextureId()
        // as its input, and the blend node also receives the original texture.
        ProcessResult param = new ProcessResult(0, -1);
        // Mask 8 leaves the flag argument at its default value.
        processDefault(this, getToggleFilter(), new int[]{texID[0]}, param, false, 8, null);
        processDefault(this, this.border, new int[]{param.getTextureId()}, param, false, 8, null);
        processDefault(this, getBlendNode(), new int[]{texID[0], param.getTextureId()}, param, false, 8, null);
        processNode(getMarker(), new int[]{param.getTextureId()}, param, true);
        setOutputTexture(param.getTextureId());
    }
    
    public final ColorBorder getBorder() {
        return this.border;
    }
    
    @Override
    public void addDefaultFilters() {
        // Adding the border after the inherited defaults puts it in the filter list as well.
        super.addDefaultFilters();
        getFilters().add(this.border);
    }
}
