/*
 * Stores three short indices as an immutable value with field-wise equality and hashing.
 */
package app.filter.math;

public final class Face {
  public final short x;
  public final short y;
  public final short z;

  public final String toString() {
    return "[Face] x: " + x + ", y: " + y + ", z: " + z;
  }

  public final short getZ() {
    return z;
  }

  public final short getY() {
    return y;
  }

  public final short getX() {
    return x;
  }

public Face(short x, short y, short z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

/**
 * Narrows each int to short by casting, so out-of-range values wrap instead of failing: 40000
 * becomes -25536.
 */
public Face(int x, int y, int z) {
      this((short) x, (short) y, (short) z);
    }

@Override
  public boolean equals(Object obj) {
      if (this == obj) {
          return true;
        }
      if (!(obj instanceof Face)) {
          return false;
        }
      if (x != ((Face) obj).x) {
          return false;
        }
      if (y != ((Face) obj).y) {
          return false;
        }
      return z == ((Face) obj).z;
    }

@Override
  public int hashCode() {
      // Each short is widened to int before the 31-based mixing.
      return (((x * 31) + y) * 31) + z;
    }
}
