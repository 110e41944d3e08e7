/*
 * Feeds a two-input shader the parameters of a shape drawn over the image. Callers set inverted,
 * radius, angle, center X, Y offset and a shape code through the setters, and these values are
 * read only when setFlipUniforms runs. initFlipLocations replaces the initial location values with
 * the ones looked up by uniform name, so it has to run before setFlipUniforms. Each
 * setFlipUniforms call first sends the parent's uniforms, then these.
 */
package app.gl.effect;

import app.render.gl.effect.StickerView;
import android.opengl.GLES31;

public class ActivityHolder extends TwoInputFilter {

   public String displayName = "Shape";
   public int widthLocation = -1;
   public int heightLocation = -1;
   /**
    * Keeps this initial value until initFlipLocations looks up uShape.
    */
   public int shapeLocation = -6;
   public int centerXLocation = -7;
   public int centerYLocation = -8;
   public int degreeLocation = -9;
   public int radiusLocation = -10;
   /**
    * Sent to uTest as 1 when true and 0 when false.
    */
   public boolean inverted;
   public float radius;
   public float angle;
   /**
    * A distance from the top edge; setFlipUniforms converts it into a distance from the bottom.
    */
   public int offsetY;
   public int testLocation = -99;

   public final void setInverted(boolean inverted) {
      this.inverted = inverted;
   }

   /**
    * Sets this class's own width field, which setFlipUniforms sends to uShape. uWidth takes getWidth()
    * instead.
    */
   public final void setWidth(int width) {
      this.width = width;
   }

   public final void setRadius(float radius) {
      this.radius = radius;
   }

   public final void setAngle(float angle) {
      this.angle = angle;
   }

   public String simpleName = ActivityHolder.class.getSimpleName();
   public boolean enabled;
   public int width;
   public int centerX;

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
      this.widthLocation = this.uniformLocation("uWidth");
      this.heightLocation = this.uniformLocation("uHeight");
      this.shapeLocation = this.uniformLocation("uShape");
      this.centerXLocation = this.uniformLocation("uCenterX");
      this.centerYLocation = this.uniformLocation("uCenterY");
      this.degreeLocation = this.uniformLocation("uDegree");
      this.radiusLocation = this.uniformLocation("uRadius");
      this.testLocation = this.uniformLocation("uTest");
   }

   @Override
   public boolean isEnabled() {
      return this.enabled;
   }

   public final void setCenterX(int centerX) {
      this.centerX = centerX;
   }

   public final void setOffsetY(int offsetY) {
      this.offsetY = offsetY;
   }

   @Override
   public void setFlipUniforms() {
      super.setFlipUniforms();
      StickerView.setU1i$default(this, this.widthLocation, this.getWidth(), null, 4, null);
      StickerView.setU1i$default(this, this.heightLocation, this.getHeight(), null, 4, null);
      // This sends the width field, not getWidth(), so uShape stays independent of the output
      // size.
      GLES31.glUniform1i(this.shapeLocation, this.width);
      StickerView.setU1i$default(this, this.centerXLocation, this.centerX, null, 4, null);
      // Center Y is measured from the bottom edge
      StickerView.setU1i$default(this, this.centerYLocation, this.getHeight() - this.offsetY, null, 4, null);
      // Sends the angle mirrored about 180 degrees, so angle 30 sends 150 and angle 0 sends 180.
      StickerView.setU1f$default(this, this.degreeLocation, 180.0F - this.angle, null, 4, null);
      StickerView.setU1f$default(this, this.radiusLocation, this.radius, null, 4, null);
      GLES31.glUniform1i(this.testLocation, this.inverted ? 1 : 0);
   }

   @Override
   public String getTag() {
      return this.simpleName;
   }
}
