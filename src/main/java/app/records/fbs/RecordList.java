package app.records.fbs;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A report record read from its FlatBuffers table: name, level, key/value entries, title, version. */
public final class RecordList extends Table {
  public static RecordList parse(ByteBuffer _bb) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    RecordList obj = new RecordList();
    obj.__reset(_bb.getInt(_bb.position()) + _bb.position(), _bb);
    return obj;
  }

  public String getName() {
    int o = __offset(4);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public short getLevel() {
    int o = __offset(6);
    return o != 0 ? bb.getShort(o + bb_pos) : 0;
  }

  public int getEntryCount() {
    int o = __offset(8);
    return o != 0 ? __vector_len(o) : 0;
  }

  public RecordEntry getEntry(int j) {
    int o = __offset(8);
    return o != 0 ? new RecordEntry().assign(__indirect(__vector(o) + j * 4), bb) : null;
  }

  public String getTitle() {
    int o = __offset(10);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public int getVersion() {
    int o = __offset(12);
    return o != 0 ? bb.getInt(o + bb_pos) : 0;
  }
}
