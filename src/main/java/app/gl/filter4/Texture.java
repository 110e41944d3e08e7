/*
 * Holds one GL texture name together with the TextureInfo that describes it. The bitmap
 * constructors upload the pixels through loadTexture and record the bitmap's width, height and
 * orientation. release deletes the name and sets id to 0.
 */
package app.gl.filter4;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import app.filter.math.Direction;
import app.filter.math.Size2;

public final class Texture  {
  public int id;
  public TextureInfo info;

  public Texture(int id, TextureInfo info) {
    this.id = id;
    this.info = info;
  }

  public final void release() {
    int textureId = this.id;
    // An id of 0 marks a texture that has been released, so a second call deletes nothing.
    if(textureId != 0) {
      int[] ids = new int[1];
      ids[0] = textureId;
      GLES20.glDeleteTextures(1, ids, 0);
      this.id = 0;
    }

  }

  /**
   * The size comes from TextureInfo, so it is the oriented size, and width and height are swapped
   * for sideways orientations.
   */
  public final Size2 getSize() {
    return this.info.getSize();
  }

  public final TextureInfo getInfo() {
    return this.info;
  }

  /**
   * Generates a new texture name, binds it, sets its parameters and uploads the bitmap as level 0.
   * The new name is returned rather than stored, and the bitmap constructor assigns it to id.
   */
  public final int loadTexture(Bitmap img, boolean autoRecycle) {
    int[] textures = new int[1];
    GLES20.glDeleteTextures(1, textures, 0);
    GLES20.glGenTextures(1, textures, 0);
    GLES20.glBindTexture(3553, textures[0]);
    GLES20.glTexParameteri(3553, 10241, 9728);
    GLES20.glTexParameteri(3553, 10240, 9729);
    GLES20.glTexParameterf(3553, 10242, 3.3071E4F);
    GLES20.glTexParameterf(3553, 10243, 3.3071E4F);
    GLUtils.texImage2D(3553, 0, 6408, img, 0);
    // After recycling, the caller must not use the bitmap again.
    if(autoRecycle) {
      img.recycle();
      System.gc();
    }

    return textures[0];
  }

  public final int getId() {
    return this.id;
  }

  public Texture(Bitmap bitmap, Direction orientation) {
    // autoRecycle is false so the bitmap stays usable for the width and height read on the next
    // line.
    this.id = loadTexture(bitmap, false);
    this.info = new TextureInfo(bitmap.getWidth(), bitmap.getHeight(), orientation);
  }

  public Texture(Bitmap bitmap) {
    // With UP, the oriented size equals the bitmap's own width and height.
    this(bitmap, Direction.UP);
  }

}
