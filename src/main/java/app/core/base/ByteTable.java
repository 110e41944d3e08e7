/*
 * Builds a five-slot table with offsets in slots 2 and 4 and bytes in slots 0, 1 and 3.
 * createByteTable adds the offsets first, then the bytes, then closes the table with endTable and
 * returns its position. Objects referenced by field2 and field4 have to be built before
 * startTable, because the builder cannot nest them inside an open table.
 */
package app.core.base;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class ByteTable extends Table {
  public static void addTag(FlatBufferBuilder builder, byte tag) {
    // Zero is the default, so a zero tag is left out of the buffer unless the builder forces
    // defaults.
    builder.addByte(3, tag, 0);
  }
  public static void addField1(FlatBufferBuilder builder, byte field1) {
    builder.addByte(1, field1, 0);
  }
  public static void addField4(FlatBufferBuilder builder, int field4) {
    builder.addOffset(4, field4, 0);
  }
  public static void addField0(FlatBufferBuilder builder, byte field0) {
    builder.addByte(0, field0, 0);
  }
  public static int createByteTable(FlatBufferBuilder builder,
      byte field0,
      byte field1,
      int field2,
      byte tag,
      int field4) {
    builder.startTable(5);
    // Offsets go in before the bytes, keeping the 4-byte values aligned without padding between
    // them.
    ByteTable.addField4(builder, field4);
    ByteTable.addField2(builder, field2);
    ByteTable.addTag(builder, tag);
    ByteTable.addField1(builder, field1);
    ByteTable.addField0(builder, field0);
    return ByteTable.endByteTable(builder);
  }

  public static int endByteTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static void addField2(FlatBufferBuilder builder, int field2) {
    builder.addOffset(2, field2, 0);
  }

}
