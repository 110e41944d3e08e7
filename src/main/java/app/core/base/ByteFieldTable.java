/*
 * Builds a FlatBuffers table with six slots: offsets in slots 0, 1, 3, 4 and 5 and a byte in slot
 * 2, plus an int vector meant for slot 4. createByteFieldTable opens the table, adds every field
 * and closes it, so any vector it refers to must be finished beforehand.
 */
package app.core.base;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class ByteFieldTable extends Table {
  public static void addTotal(FlatBufferBuilder builder, int total) {
    // Slot numbers must stay below the six given to startTable; a zero offset equals the default
    // and is normally not written.
    builder.addOffset(5, total, 0);
  }
  public static void addCount(FlatBufferBuilder builder, int count) {
    builder.addOffset(3, count, 0);
  }
  public static void addField0(FlatBufferBuilder builder, int field0) {
    builder.addOffset(0, field0, 0);
  }
  public static void addField1(FlatBufferBuilder builder, int field1) {
    builder.addOffset(1, field1, 0);
  }
  public static int createItemsVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    // Elements go in last to first because the builder fills its buffer backward, so readers see
    // the original order.
    for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
    return builder.endVector();
  }
  public static int createByteFieldTable(FlatBufferBuilder builder,
      int field0,
      int field1,
      byte value,
      int count,
      int items,
      int total) {
    builder.startTable(6);
    ByteFieldTable.addTotal(builder, total);
    ByteFieldTable.addField4(builder, items);
    ByteFieldTable.addCount(builder, count);
    ByteFieldTable.addField1(builder, field1);
    ByteFieldTable.addField0(builder, field0);
    // The byte goes in after the 4-byte offsets, which lets the builder pack the table with less
    // padding.
    ByteFieldTable.addByteValue(builder, value);
    return ByteFieldTable.endByteFieldTable(builder);
  }

  public static int endByteFieldTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static void addByteValue(FlatBufferBuilder builder, byte byteValue) {
    builder.addByte(2, byteValue, 0);
  }

  public static void addField4(FlatBufferBuilder builder, int field4) {
    builder.addOffset(4, field4, 0);
  }

}
