/*
 * Sends an integer mode to a two-input shader as uType after the parent's uniforms. The mode
 * starts at 1 and changes only through setType, and no range check is done. Unlike the other
 * filters here, this class does not override the enable flag.
 */
package app.gl.effect;

import app.render.gl.effect.StickerView;
public final class IllegalStateFailure extends TwoInputFilter {

   public String simpleName = IllegalStateFailure.class.getSimpleName();
   public String displayName = "Mask";
   public int type = 1;
   public int typeLocation = -1;

   public final int getType() {
      return type;
   }

   public final void setType(int type) {
      this.type = type;
   }

   @Override
   public String getInputName() {
      return this.displayName;
   }

   @Override
   public void initFlipLocations() {
      super.initFlipLocations();
      this.typeLocation = this.uniformLocation("uType");
   }

   @Override
   public void setFlipUniforms() {
      super.setFlipUniforms();
      // The location is -1 until initFlipLocations has run.
      StickerView.setU1i$default(this, this.typeLocation, this.type, null, 4, null);
   }

   @Override
   public String getTag() {
      return this.simpleName;
   }
}
