/*
 * Holds a border's color, thickness and edge positions as shader parameters and sends them to the
 * GPU program on each draw. initFlipLocations looks up every uniform location, and each stays -1
 * until it runs. setArgb, setAlpha and setBorderWidth only store values, and setFlipUniforms
 * uploads them later together with the frame size. The four edges are recomputed inside
 * setFlipUniforms from the vertex data mapped to the current frame, so any value set on them
 * beforehand is replaced.
 */
package app.gl.effect;

import app.render.gl.effect.StickerView;
import app.render.gl.BaseFragment;

/*
    Draws a colored border around the frame.
 */
public final class ColorBorder extends StickerView {
    public String simpleName;
    public String filterName;
    public boolean enabled;
    public BaseFragment kernel;
    public int textureId = -1;

    /**
     * Frame-size uniform locations, held as plain ints rather than params because their values
     * come from getWidth and getHeight on every upload.
     */
    public int widthLocation;
    public int heightLocation;

    public StickerView.FloatParam red;
    public StickerView.FloatParam green;
    public StickerView.FloatParam blue;
    public StickerView.FloatParam alpha;

    /**
     * Only borderWidth keeps a value set from outside; the four edge params below are overwritten
     * on each setFlipUniforms call.
     */
    public StickerView.IntParam borderWidth;
    public StickerView.IntParam borderLeft;
    public StickerView.IntParam borderRight;
    public StickerView.IntParam borderTop;
    public StickerView.IntParam borderBottom;

    public ColorBorder() {
        this.simpleName = ColorBorder.class.getSimpleName();
        this.filterName = "ColorBorder";
        this.widthLocation = this.heightLocation = -1;
        this.red = new StickerView.FloatParam("uRed", -1, 1);
        this.green = new StickerView.FloatParam("uGreen", -1, 1);
        this.blue = new StickerView.FloatParam("uBlue", -1, 1);
        this.alpha = new StickerView.FloatParam("uAlpha", -1, 1);
        this.borderWidth = new StickerView.IntParam("uBorderWidth", -1, 0);
        this.borderLeft = new StickerView.IntParam("uBorderLeft", -1, 0);
        this.borderRight = new StickerView.IntParam("uBorderRight", -1, 0);
        this.borderTop = new StickerView.IntParam("uBorderTop", -1, 0);
        this.borderBottom = new StickerView.IntParam("uBorderBottom", -1, 0);
        this.kernel = new BaseFragment(null, null, null, null, 15, null);
    }

    @Override
    public String getSimpleName() {
        return simpleName;
    }

    @Override
    public String getFilterName() {
        return filterName;
    }

    @Override
    public BaseFragment getVertexData() {
        return kernel;
    }

    @Override
    public void setVertexData(BaseFragment newKernel) {
        this.kernel = newKernel;
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    @Override
    public void initFlipLocations() {
        super.initFlipLocations();
        bindParamLocation(red);
        bindParamLocation(green);
        bindParamLocation(blue);
        bindParamLocation(alpha);
        bindParamLocation(borderWidth);
        bindParamLocation(borderLeft);
        bindParamLocation(borderRight);
        bindParamLocation(borderTop);
        bindParamLocation(borderBottom);
        // Looked up by name after the parameter bindings, and these locations stay -1 if this
        // method has not run.
        widthLocation = uniformLocation("uWidth");
        heightLocation = uniformLocation("uHeight");
    }

    public final void setBorderWidth(int width) {
        this.borderWidth.setValue(width);
    }

    /**
     * Each channel is masked to 0..255 after shifting, so the arithmetic shift of a negative int
     * does no harm. Example: 0x80FF0000 gives alpha 128/255 ≈ 0.502, red 1.0, green 0 and blue 0.
     */
    public final void setArgb(int argb) {
        this.alpha.setValue((float) (argb >> 24 & 255) / 255.0F);
        this.red.setValue((float) (argb >> 16 & 255) / 255.0F);
        this.green.setValue((float) (argb >> 8 & 255) / 255.0F);
        this.blue.setValue((float) (argb >> 0 & 255) / 255.0F);
    }

    public final void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    /**
     * Replaces the alpha that setArgb took from the color.
     */
    public final void setAlpha(float alpha) {
        this.alpha.setValue(alpha);
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();
        // Sends the current frame size on every call, so a resized frame is picked up without
        // calling initFlipLocations again.
        StickerView.setU1i$default(this, widthLocation, getWidth(), null, 4, null);
        StickerView.setU1i$default(this, heightLocation, getHeight(), null, 4, null);

        setFloatParam(red);
        setFloatParam(green);
        setFloatParam(blue);
        setFloatParam(alpha);

        // Border edges in pixels; top and bottom are flipped against the frame height
        final BaseFragment resize = getVertexData().toScreen(getWidth(), getHeight());
        // Edges come from the kernel resized to the current frame, so they follow size changes on
        // every call. Example: height 1080 and a top-left y of 100 give a top of 980.
        borderLeft.setValue((int) resize.leftBottom().getX());
        // Left and right use the x values as they are, since only the vertical edges need flipping
        // against the height.
        borderRight.setValue((int) resize.rightBottom().getX());
        borderTop.setValue(getHeight() - (int) resize.leftTop().getY());
        borderBottom.setValue(getHeight() - (int) resize.leftBottom().getY());

        // Uploaded after the edges are recomputed, so the shader gets this call's edge values and
        // not those from the previous frame.
        setIntParam(borderWidth);
        setIntParam(borderLeft);
        setIntParam(borderRight);
        setIntParam(borderTop);
        setIntParam(borderBottom);
    }

}
