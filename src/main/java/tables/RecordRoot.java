/*
 * Opens a buffer's root table and reaches the nested record table in slot 3, at vtable offset 10.
 */
package tables;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RecordRoot extends Table {
  public static RecordRoot getRootAsRecordRoot(ByteBuffer _bb) {
    return getRootAsRecordRoot(_bb, new RecordRoot());
  }

  public static RecordRoot getRootAsRecordRoot(ByteBuffer _bb, RecordRoot obj) {
    // Forces little-endian order on the caller's buffer, then adds the leading 32-bit offset to
    // the current position to find the root.
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return (obj.assign(_bb.getInt(_bb.position()) + _bb.position(), _bb));
  }

  public RecordRoot assign(int _i, ByteBuffer _bb) {
    bb_pos = _i;
    bb = _bb;
    return this;
  }

  /**
   * Allocates a new RecordDetails on each call; passing a reused object to getRecord avoids this.
   */
  public RecordDetails record() {
    return getRecord(new RecordDetails());
  }

  // Returns null when the record field is absent.
  public RecordDetails getRecord(RecordDetails obj) {
    int o = __offset(10);
    return o != 0 ? obj.init(__indirect(o + bb_pos), bb) : null;
  }
}
