package app.gl.effect;

import app.render.gl.Point2;

public class BaseAdapter extends OneInputFilter {

   @Override
   public boolean isEnabled() {
      return this.enabled;
   }

   public String simpleName = BaseAdapter.class.getSimpleName();
   public String displayName = "RadialSpinBlur";
   /**
    * Starts at 0, unlike the one-directional blur's 1.0.
    */
   public float blurSize;
   public boolean enabled;
   public int blurSizeLocation = -1;
   public int widthLocation = -1;
   public int heightLocation = -1;
   public int imageCenterXLocation = -1;
   public int imageCenterYLocation = -1;

   @Override
   public String getName() {
      return this.displayName;
   }

   @Override
   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   @Override
   public void initFlipLocations() {
      super.initFlipLocations();
      this.blurSizeLocation = this.getUniformLocation("uBlurSize");
      this.widthLocation = this.getUniformLocation("uWidth");
      this.heightLocation = this.getUniformLocation("uHeight");
      this.imageCenterXLocation = this.getUniformLocation("uImageCenterX");
      this.imageCenterYLocation = this.getUniformLocation("uImageCenterY");
   }

   public final void setBlurSize(float blurSize) {
      this.blurSize = blurSize;
   }

   @Override
   public void setUniforms() {
      super.setUniforms();
      FlipFilter.setFloatUniform$default(this, this.blurSizeLocation, this.blurSize, null, 4, null);
      // Width and height go to the shader as ints, alongside the float center.
      FlipFilter.setIntUniform$default(this, this.widthLocation, this.getWidth(), null, 4, null);
      FlipFilter.setIntUniform$default(this, this.heightLocation, this.getHeight(), null, 4, null);
      // The center is built from the current size on every draw, so it follows resizes.
      Point2
              center =
              getKernel().toScreen(this.getWidth(), this.getHeight()).calcCenter();
      // X is passed as built, while Y is flipped below.
      FlipFilter.setFloatUniform$default(this, this.imageCenterXLocation, center.getX(), null, 4, null);
      // Center Y is measured from the bottom edge
      FlipFilter.setFloatUniform$default(this, this.imageCenterYLocation, this.getHeight() - center.getY(), null, 4, null);
   }

   @Override
   public String getTag() {
      return this.simpleName;
   }
}
