/*
 * Reads and writes a small FlatBuffers table of a one-byte mask, an eight-byte timestamp and a
 * one-byte flags value. Writers call createChunkHeader, or startTable, the add methods and
 * endChunkHeader in that order, and get back the table's offset; readers wrap a finished buffer
 * with getRootAsChunkHeader and then use the accessors.
 */
package app.core.base;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class ChunkHeader extends Table {
  public static ChunkHeader getRootAsChunkHeader(ByteBuffer _bb) { return getRootAsChunkHeader(_bb, new ChunkHeader()); }
  /**
   * Forces the caller's buffer to little-endian, then reads the root offset stored at the current
   * position and adds that position: with position 0 and a stored 12, the table starts at byte 12.
   */
  public static ChunkHeader getRootAsChunkHeader(ByteBuffer _bb, ChunkHeader obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public ChunkHeader init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /**
   * The vtable entry for slot n sits at byte 4 + 2n, so 6 is slot 1; a lookup of 0 means the field
   * was never written and the default 0 comes back.
   */
  public long timestamp() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public byte flags() { int o = __offset(8); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public byte mask() { int o = __offset(4); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public static int createChunkHeader(FlatBufferBuilder builder,
      byte Mask,
      long Timestamp,
      byte Flags) {
    builder.startTable(3);
    ChunkHeader.addTimestamp(builder, Timestamp);
    ChunkHeader.addFlags(builder, Flags);
    ChunkHeader.addMask(builder, Mask);
    return ChunkHeader.endChunkHeader(builder);
  }

  public static void addTimestamp(FlatBufferBuilder builder, long Timestamp) { builder.addLong(1, Timestamp, 0L); }
  public static void addFlags(FlatBufferBuilder builder, byte Flags) { builder.addByte(2, Flags, 0); }
  public static void addMask(FlatBufferBuilder builder, byte Mask) { builder.addByte(0, Mask, 0); }
  public static int endChunkHeader(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
