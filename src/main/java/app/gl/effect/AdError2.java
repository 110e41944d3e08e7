/*
 * Passes one float to a one-input shader as uShadows after the parent's uniforms are set. The
 * location comes from initFlipLocations. The value defaults to 0 until setShadows is called.
 */
package app.gl.effect;

import app.render.gl.effect.StickerView;
public class AdError2 extends OneInputFilter {

   public int shadowsLocation = -1;
   public String simpleName = AdError2.class.getSimpleName();
   public String displayName = "Shadows";
   public float shadows;

   @Override
   public boolean isEnabled() {
      return this.enabled;
   }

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
      this.shadowsLocation = this.uniformLocation("uShadows");
   }

   public final void setShadows(float shadows) {
      this.shadows = shadows;
   }

   @Override
   public void setFlipUniforms() {
      super.setFlipUniforms();
      // The value goes out unclamped, exactly as setShadows stored it.
      StickerView.setU1f$default(this, this.shadowsLocation, this.shadows, null, 4, null);
   }

   @Override
   public String getTag() {
      return this.simpleName;
   }
}
