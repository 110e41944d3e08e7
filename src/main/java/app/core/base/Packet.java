/*
 * Writes a three-field record into a FlatBuffers builder: ints in slots 0 and 1 and a byte in slot
 * 2. createPacket opens the table, fills it through the per-slot add methods and returns the
 * offset from endPacket.
 */
package app.core.base;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class Packet extends Table {
  public static int createPacket(FlatBufferBuilder builder,
      int Id,
      int Len,
      byte Flag) {
    builder.startTable(3);
    Packet.addLen(builder, Len);
    Packet.addId(builder, Id);
    Packet.addFlag(builder, Flag);
    return Packet.endPacket(builder);
  }

  public static void addId(FlatBufferBuilder builder, int Id) { builder.addInt(0, Id, 0); }
  public static void addLen(FlatBufferBuilder builder, int Len) { builder.addInt(1, Len, 0); }
  public static void addFlag(FlatBufferBuilder builder, byte Flag) { builder.addByte(2, Flag, 0); }
  /**
   * Pushes the offsets from last to first because the builder fills back to front, so {a,b,c} ends
   * up stored as a,b,c.
   */
  public static int createPayloadVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static int endPacket(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
