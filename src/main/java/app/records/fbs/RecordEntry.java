package app.records.fbs;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/** One key/value entry of a {@link RecordList}. */
public final class RecordEntry extends Table {
  public RecordEntry assign(int _i, ByteBuffer _bb) {
    __reset(_i, _bb);
    return this;
  }

  public String getKey() {
    int o = __offset(4);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public String getValue() {
    int o = __offset(6);
    return o != 0 ? __string(o + bb_pos) : null;
  }
}
