/*
 * Writes a four-slot table with offsets in slots 1 and 2, a plain int in slot 0 and a byte in slot
 * 3. createMixedTable adds the three 4-byte values, then the byte, then closes the table and
 * returns its offset. Objects referenced by field1 and field2 must exist before startTable.
 */
package app.core.base;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class MixedTable extends Table {
  public static void addField1(FlatBufferBuilder builder, int field1) {
    builder.addOffset(1, field1, 0);
  }
  public static void addField2(FlatBufferBuilder builder, int field2) {
    builder.addOffset(2, field2, 0);
  }
  public static void addField3(FlatBufferBuilder builder, byte field3) {
    builder.addByte(3, field3, 0);
  }
  public static int createMixedTable(FlatBufferBuilder builder,
      int field0,
      int field1,
      int field2,
      byte field3) {
    builder.startTable(4);
    MixedTable.addField2(builder, field2);
    MixedTable.addField1(builder, field1);
    MixedTable.addField0(builder, field0);
    // The byte comes after the 4-byte values to avoid alignment padding.
    MixedTable.addField3(builder, field3);
    return MixedTable.endMixedTable(builder);
  }

  public static int endMixedTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static void addField0(FlatBufferBuilder builder, int field0) {
    // Unlike the offset slots, field0 is stored inline as a number; 0 is the default and is
    // skipped.
    builder.addInt(0, field0, 0);
  }

}
