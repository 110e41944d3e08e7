/*
 * Configures a single-input radial zoom blur on top of OneInputFilter. initFlipLocations resolves
 * five uniforms after the parent's locations. setFlipUniforms uploads the blur size from
 * intensity, the output width and height as integers, and the centre of the vertex data mapped to
 * screen coordinates. The centre is recomputed on every setFlipUniforms call, so changes to the
 * vertex data or the size move the zoom origin on the next call.
 */
package app.gl.effect;

import app.render.gl.effect.StickerView;
import app.render.gl.Point2;
import kotlin.jvm.internal.Intrinsics;

public class RadialZoomBlurFilter extends OneInputFilter {

    public String tag;

    public String name;
    public boolean enabled;

    @Override
    public String getInputName() {
        return this.name;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void initFlipLocations() {
        super.initFlipLocations();
        blurSizeLocation = uniformLocation("uBlurSize");
        widthLocation = uniformLocation("uWidth");
        heightLocation = uniformLocation("uHeight");
        imageCenterXLocation = uniformLocation("uImageCenterX");
        imageCenterYLocation = uniformLocation("uImageCenterY");
    }

    /**
     * Unlike the other filters' intensity, this defaults to 0 because it has no initialiser.
     */
    public float intensity;
    public int blurSizeLocation = -1;
    public int widthLocation = -1;
    public int heightLocation = -1;
    public int imageCenterXLocation = -1;
    public int imageCenterYLocation = -1;

    public final void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();
        StickerView.setU1f$default(this, this.blurSizeLocation, this.intensity, null, 4, null);
        StickerView.setU1i$default(this, this.widthLocation, this.getWidth(), null, 4, null);
        StickerView.setU1i$default(this, this.heightLocation, this.getHeight(), null, 4, null);
        // The vertex data is converted to screen space for the current size, and its centre
        // becomes the zoom origin.
        Point2 center = this.getVertexData().toScreen(this.getWidth(), this.getHeight()).calcCenter();
        StickerView.setU1f$default(this, this.imageCenterXLocation, center.getX(), null, 4, null);
        // The Y coordinate is measured from the bottom edge.
        StickerView.setU1f$default(this, this.imageCenterYLocation, this.getHeight() - center.getY(), null, 4, null);
    }

    public RadialZoomBlurFilter() {
        String simpleName = RadialZoomBlurFilter.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
        this.tag = simpleName;
        String className = RadialZoomBlurFilter.class.getName();
        Intrinsics.checkNotNullExpressionValue(className, "javaClass.name");
        this.name = "RadialZoomBlur";
    }

    @Override
    public String getTag() {
        return this.tag;
    }
}
