/*
 * Stores a texture's stored width, height and orientation as an immutable value with field-based
 * equality. getSize and the oriented getters report the dimensions as shown: they are unchanged
 * for UP, DOWN and their mirrored forms and swapped for any other Direction. orientation must not
 * be null, because the switches and hashCode dereference it.
 */
package app.gl.filter4;

import app.filter.math.Direction;
import app.filter.math.Size2;

public final class TextureInfo {
  public final int width;
  public final int height;
  public final Direction orientation;
  public TextureInfo(int width, int height, Direction orientation) {
    this.width = width;
    this.height = height;
    this.orientation = orientation;
  }

  public final Size2 getSize() {
    return new Size2(this.getOrientedWidth(), this.getOrientedHeight());
  }

  /**
   * For example, width 640 and height 480 give 640 with UP or DOWN_MIRRORED, and 480 with any
   * other Direction.
   */
  public final int getOrientedWidth() {
    int result;
    switch(orientation) {
      case UP:
      case UP_MIRRORED:
      case DOWN:
      case DOWN_MIRRORED:
        result = this.width;
        break;
      default:
        result = this.height;
        break;
    }

    return result;
  }

  public final Direction getOrientation() {
    return this.orientation;
  }

  /**
   * This mirrors getOrientedWidth, so the two getters always swap together.
   */
  public final int getOrientedHeight() {
    int result;
    switch(orientation) {
      case UP:
      case UP_MIRRORED:
      case DOWN:
      case DOWN_MIRRORED:
        result = this.height;
        break;
      default:
        result = this.width;
        break;
    }

    return result;
  }

  @Override
  public boolean equals(Object other) {
    if(this == other) {
      return true;
    } else if(!(other instanceof TextureInfo)) {
      return false;
    } else {
      TextureInfo that = (TextureInfo)other;
      if(this.width != that.width) {
        return false;
      } else if(this.height != that.height) {
        return false;
      } else {
        return this.orientation == that.orientation;
      }
    }
  }

  @Override
  public int hashCode() {
    // Combines the same three fields that equals compares. For example, width 2 and height 3 give
    // (2*31+3)*31 = 2015, plus the orientation's hash.
    int result = (this.width * 31 + this.height) * 31;
    return result + this.orientation.hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("GLTextureInfo(width=");
    builder.append(this.width);
    builder.append(", height=");
    builder.append(this.height);
    builder.append(", orientation=");
    builder.append(this.orientation);
    builder.append(')');
    return builder.toString();
  }
}
