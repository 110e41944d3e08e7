/*
 * Builds a five-slot table of four longs, in slots 0, 2, 3 and 4 (slot 4 named timestamp), plus a
 * short in slot 1. createLongTable adds the longs from slot 4 down to 0, then the short, then
 * calls endTable. All values are scalars, so no other objects need building first.
 */
package app.core.base;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class LongTable extends Table {
  public static void addTimestamp(FlatBufferBuilder builder, long timestamp) {
    builder.addLong(4, timestamp, 0);
  }
  public static void addField2(FlatBufferBuilder builder, long field2) {
    builder.addLong(2, field2, 0);
  }
  public static void addField3(FlatBufferBuilder builder, long field3) {
    builder.addLong(3, field3, 0);
  }
  public static void addField0(FlatBufferBuilder builder, long field0) {
    builder.addLong(0, field0, 0);
  }
  public static int createLongTable(FlatBufferBuilder builder,
      long field0,
      short field1,
      long field2,
      long field3,
      long timestamp) {
    builder.startTable(5);
    // Adding the 8-byte values first keeps them 8-byte aligned without padding between them.
    LongTable.addTimestamp(builder, timestamp);
    LongTable.addField3(builder, field3);
    LongTable.addField2(builder, field2);
    LongTable.addField0(builder, field0);
    // The short goes last so its 2 bytes do not push padding in front of the longs.
    LongTable.addField1(builder, field1);
    return LongTable.endLongTable(builder);
  }

  public static int endLongTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static void addField1(FlatBufferBuilder builder, short field1) {
    builder.addShort(1, field1, 0);
  }

}
