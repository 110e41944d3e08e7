/*
 * Sends a pixel size, the output size, and the screen-space corners and centre of the filter's
 * vertex quad to the shader on each draw. initFlipLocations must run first, since every location
 * stays -1 until then. setPixelSize and setEnabled only store values, and setFlipUniforms reads
 * them together with the current width and height each time it runs.
 */
package app.gl.effect;

import app.render.gl.effect.StickerView;
import app.render.gl.BaseFragment;
import app.render.gl.Point2;

public class PixelationFilter extends OneInputFilter {
    /**
     * Only stored by setEnabled and returned by isEnabled.
     */
    public boolean enabled;
    public String simpleClassName = PixelationFilter.class.getSimpleName();
    public String displayName = "Pixelation";
    /**
     * This and the other uniform locations stay -1 until initFlipLocations fills them.
     */
    public int leftBottomXLocation = -1;
    public int leftBottomYLocation = -1;
    public int leftTopXLocation = -1;
    public int leftTopYLocation = -1;
    public int pixelationLocation = -1;
    public float pixelSize;
    public int rightBottomXLocation = -1;
    public int rightBottomYLocation = -1;
    public int rightTopXLocation = -1;
    public int rightTopYLocation = -1;
    public int widthLocation = -1;
    public int heightLocation = -1;

    public int centerXLocation = -1;
    public int centerYLocation = -1;

    @Override
    public String getInputName() {
        return displayName;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void initFlipLocations() {
        super.initFlipLocations();
        // The base locations are looked up first by super, and these add the pixelation, size,
        // corner and centre uniforms.
        pixelationLocation = uniformLocation("uPixelation");
        widthLocation = uniformLocation("uWidth");
        heightLocation = uniformLocation("uHeight");
        leftTopXLocation = uniformLocation("uLeftTopX");
        leftTopYLocation = uniformLocation("uLeftTopY");
        leftBottomXLocation = uniformLocation("uLeftBottomX");
        leftBottomYLocation = uniformLocation("uLeftBottomY");
        rightTopXLocation = uniformLocation("uRightTopX");
        rightTopYLocation = uniformLocation("uRightTopY");
        rightBottomXLocation = uniformLocation("uRightBottomX");
        rightBottomYLocation = uniformLocation("uRightBottomY");
        centerXLocation = uniformLocation("uCenterX");
        centerYLocation = uniformLocation("uCenterY");
    }

    /**
     * Clamps negative sizes to zero, so -3 is stored as 0, while 0 and positive values pass
     * through unchanged.
     */
    public final void setPixelSize(float pixelSize) {
        if (pixelSize < 0.0f) {
            pixelSize = 0.0f;
        }
        this.pixelSize = pixelSize;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();
        StickerView.setU1f$default(this, pixelationLocation, pixelSize, null, 4, null);
        StickerView.setU1i$default(this, widthLocation, getWidth(), null, 4, null);
        StickerView.setU1i$default(this, heightLocation, getHeight(), null, 4, null);
        // Converts the vertex data to pixel coordinates for the current width and height, so the
        // corners follow the output size.
        BaseFragment kernel = getVertexData().toScreen(getWidth(), getHeight());
        Point2 leftTop = kernel.leftTop();
        Point2 leftBottom = kernel.leftBottom();
        Point2 rightTop = kernel.rightTop();
        Point2 rightBottom = kernel.rightBottom();
        Point2 center = kernel.calcCenter();

        // Y is flipped to GL coordinates
        StickerView.setU1f$default(this, leftTopXLocation, leftTop.getX(), null, 4, null);
        // With a height of 1080, a corner at screen y 100 is sent as 980, while X values pass
        // unchanged.
        StickerView.setU1f$default(this, leftTopYLocation, getHeight() - leftTop.getY(), null, 4, null);

        StickerView.setU1f$default(this, leftBottomXLocation, leftBottom.getX(), null, 4, null);
        StickerView.setU1f$default(this, leftBottomYLocation, getHeight() - leftBottom.getY(), null, 4, null);

        StickerView.setU1f$default(this, rightTopXLocation, rightTop.getX(), null, 4, null);
        StickerView.setU1f$default(this, rightTopYLocation, getHeight() - rightTop.getY(), null, 4, null);

        StickerView.setU1f$default(this, rightBottomXLocation, rightBottom.getX(), null, 4, null);
        StickerView.setU1f$default(this, rightBottomYLocation, getHeight() - rightBottom.getY(), null, 4, null);

        // The centre comes from calcCenter of the same converted quad and gets the same Y flip.
        StickerView.setU1f$default(this, centerXLocation, center.getX(), null, 4, null);
        StickerView.setU1f$default(this, centerYLocation, getHeight() - center.getY(), null, 4, null);
    }

    @Override
    public String getSimpleName() {
        return simpleClassName;
    }
}
