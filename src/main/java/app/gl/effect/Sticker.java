/*
 * Sets up one direction of a separable blur in a one-input shader. The blur size is sent as given.
 * Per-pixel step sizes come from the size of the vertex rectangle in screen pixels. The vertical
 * flag decides which of the two steps is non-zero, so a full two-dimensional blur takes two
 * passes, one with vertical false and one with true.
 */
package app.gl.effect;

import app.render.gl.effect.StickerView;
import app.render.gl.BaseFragment;

public class Sticker extends OneInputFilter {

   public String simpleName = Sticker.class.getSimpleName();
   public String displayName = "GaussianBlur";
   public boolean vertical;
   public float blurSize = 1.0F;
   public int blurSizeLocation = -1;
   public int widthStepLocation = -1;
   public int heightStepLocation = -1;
   public boolean enabled;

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
      this.widthStepLocation = this.uniformLocation("uWidthStep");
      this.heightStepLocation = this.uniformLocation("uHeightStep");
   }

   public final void setVertical(boolean vertical) {
      this.vertical = vertical;
   }

   public final void setBlurSize(float blurSize) {
      this.blurSize = blurSize;
   }

   @Override
   public boolean isEnabled() {
      return this.enabled;
   }

   @Override
   public void setFlipUniforms() {
      super.setFlipUniforms();
      StickerView.setU1f$default(this, this.blurSizeLocation, this.blurSize, null, 4, null);
      // Maps the vertex data into pixels for the current output size, so the steps scale with how
      // much of the output the image covers.
      BaseFragment kernel = this.getVertexData().toScreen(this.getWidth(), this.getHeight());
      // Divides the rectangle's pixel width by the squared output width: a 100-pixel-wide output
      // fully covered gives 100 / 10000 = 0.01, one pixel in normalized coordinates.
      float stepX = kernel.calcWidth() / (this.getWidth() * this.getWidth());
      float stepY = kernel.calcHeight() / (this.getHeight() * this.getHeight());
      // Only one direction is sampled per pass
      float step = this.vertical ? 0.0F : stepX;
      StickerView.setU1f$default(this, this.widthStepLocation, step, null, 4, null);
      // With vertical true, uWidthStep gets 0 and uHeightStep gets stepY; with false, the reverse.
      step = this.vertical ? stepY : 0.0F;
      StickerView.setU1f$default(this, this.heightStepLocation, step, null, 4, null);
   }

   @Override
   public String getTag() {
      return this.simpleName;
   }
}
