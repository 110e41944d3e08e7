/*
 * Reads a root table holding two optional strings, name in slot 0 and title in slot 1; either one
 * returns null when absent.
 */
package tables;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Metadata2 extends Table {
  public static Metadata2 getRootAsMetadata2(ByteBuffer _bb) {
    return getRootAsMetadata2(_bb, new Metadata2());
  }

  public static Metadata2 getRootAsMetadata2(ByteBuffer _bb, Metadata2 obj) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    // Sets the caller's buffer to little-endian, then adds the leading 32-bit offset to the
    // current position to find the root table.
    return (obj.assign(_bb.getInt(_bb.position()) + _bb.position(), _bb));
  }

  public Metadata2 assign(int _i, ByteBuffer _bb) {
    bb_pos = _i;
    bb = _bb;
    return this;
  }

  public String name() {
    int o = __offset(4);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public String title() {
    int o = __offset(6);
    return o != 0 ? __string(o + bb_pos) : null;
  }
}
