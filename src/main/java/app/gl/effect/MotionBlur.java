/*
 * Motion blur filter on top of OneInputFilter. After the parent's uniform lookups it finds
 * uBlurSize, uDegree, uWidth and uHeight, and each time the parent sets uniforms it uploads the
 * stored blur size and degree plus the current width and height. The setters only store values,
 * which reach the shader on the next setFlipUniforms call.
 */
package app.gl.effect;

import app.render.gl.effect.StickerView;
public class MotionBlur extends OneInputFilter {
 
 public String simpleName;
 public String filterName;
 public boolean enabled;
 public int blurSizeLocation;
 public float blurSize;
 public int degreeLocation;
 public int widthLocation;
 public int heightLocation;
 public float degree;
    
    public MotionBlur() {
       simpleName = MotionBlur.class.getSimpleName();
       MotionBlur.class.getName();
       filterName = "MotionBlur";
       blurSizeLocation = -1;
       degreeLocation = -1;
       widthLocation = -1;
       heightLocation = -1;
    }

 @Override
 public String getInputName() {
  return filterName;
 }

 @Override
 public void setEnabled(boolean enabled) {
  this.enabled = enabled;
 }

 @Override
 public void initFlipLocations() {
  super.initFlipLocations();
  // The four locations stay -1 until this runs after the parent's lookups.
  blurSizeLocation = uniformLocation("uBlurSize");
  degreeLocation = uniformLocation("uDegree");
  widthLocation = uniformLocation("uWidth");
  heightLocation = uniformLocation("uHeight");
 }

 public final void setBlurSize(float value) {
  this.blurSize = value;
 }

 public final void setDegree(float value) {
  this.degree = value;
 }

 @Override
 public boolean isEnabled() {
  return enabled;
 }

 /**
 * Uploads the blur size, degree and output size uniforms to the program.
 */
 @Override
 public void setFlipUniforms() {
  super.setFlipUniforms();

  // Mask 4 leaves the third optional argument, passed as null, at its default; width and height go
  // up as integers through setU1i.
  StickerView.setU1f$default(this, blurSizeLocation, blurSize, null, 4, null);
  StickerView.setU1f$default(this, degreeLocation, degree, null, 4, null);
  StickerView.setU1i$default(this, widthLocation, getWidth(), null, 4, null);
  StickerView.setU1i$default(this, heightLocation, getHeight(), null, 4, null);
 }

 @Override
 public String getSimpleName() {
  return simpleName;
 }
}
