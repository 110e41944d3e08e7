/*
 * Sets up a one-input shader with a blur amount, the output size and the on-screen center of the
 * drawn image. initFlipLocations looks up the five uniform locations. On each setFlipUniforms
 * call, the vertex data is mapped into pixel coordinates for the current width and height, and the
 * center of that rectangle is sent with Y flipped. The center therefore follows wherever the
 * image's vertices place it, not just the middle of the output.
 */
package app.gl.effect;

import app.render.gl.effect.StickerView;
import app.render.gl.Point2;

public class BaseAdapter extends OneInputFilter {

   @Override
   public boolean isEnabled() {
      return this.enabled;
   }

   public String simpleName = BaseAdapter.class.getSimpleName();
   public String displayName = "RadialSpinBlur";
   public float blurSize;
   public boolean enabled;
   public int blurSizeLocation = -1;
   public int widthLocation = -1;
   public int heightLocation = -1;
   public int imageCenterXLocation = -1;
   public int imageCenterYLocation = -1;

   @Override
   public String getInputName() {
      return this.displayName;
   }

   @Override
   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   @Override
   public void initFlipLocations() {
      super.initFlipLocations();
      this.blurSizeLocation = this.uniformLocation("uBlurSize");
      this.widthLocation = this.uniformLocation("uWidth");
      this.heightLocation = this.uniformLocation("uHeight");
      this.imageCenterXLocation = this.uniformLocation("uImageCenterX");
      this.imageCenterYLocation = this.uniformLocation("uImageCenterY");
   }

   public final void setBlurSize(float blurSize) {
      this.blurSize = blurSize;
   }

   @Override
   public void setFlipUniforms() {
      super.setFlipUniforms();
      StickerView.setU1f$default(this, this.blurSizeLocation, this.blurSize, null, 4, null);
      StickerView.setU1i$default(this, this.widthLocation, this.getWidth(), null, 4, null);
      StickerView.setU1i$default(this, this.heightLocation, this.getHeight(), null, 4, null);
      // The center is recomputed on every call, so changes to the vertex data or output size show
      // up on the next draw.
      Point2
              center =
              getVertexData().toScreen(this.getWidth(), this.getHeight()).calcCenter();
      StickerView.setU1f$default(this, this.imageCenterXLocation, center.getX(), null, 4, null);
      // Center Y is measured from the bottom edge
      StickerView.setU1f$default(this, this.imageCenterYLocation, this.getHeight() - center.getY(), null, 4, null);
   }

   @Override
   public String getTag() {
      return this.simpleName;
   }
}
