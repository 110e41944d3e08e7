/*
 * Passes one float to a one-input shader as uSaturation, with an enable flag and fixed names on
 * top of the parent filter. initFlipLocations looks up the location. Each setFlipUniforms then
 * sends the parent's uniforms before the stored saturation value.
 */
package app.gl.effect;

import app.render.gl.effect.StickerView;
public class ActivityRef extends OneInputFilter {

   @Override
   public boolean isEnabled() {
      return this.enabled;
   }

   public String simpleName = ActivityRef.class.getSimpleName();
   public String displayName = "Saturation";
   /**
    * Starts at 1.0. setSaturation takes effect at the next setFlipUniforms.
    */
   public float saturation = 1.0F;
   public boolean enabled;
   /**
    * Stays -1 until initFlipLocations runs.
    */
   public int saturationLocation = -1;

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
      this.saturationLocation = this.uniformLocation("uSaturation");
   }

   public final void setSaturation(float saturation) {
      this.saturation = saturation;
   }

   @Override
   public void setFlipUniforms() {
      super.setFlipUniforms();
      // Sends whatever value was set last, with no clamping, so values outside any range reach the
      // shader unchanged.
      StickerView.setU1f$default(this, this.saturationLocation, this.saturation, null, 4, null);
   }

   @Override
   public String getTag() {
      return this.simpleName;
   }
}
