/*
 * Writes a three-slot table with an offset in slot 0 and bytes in slots 1 and 2.
 * createBytePairTable opens it, adds the offset before the two bytes, and returns the offset
 * endTable produces. The object behind field0 must be finished before the table starts.
 */
package app.core.base;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class BytePairTable extends Table {
  public static void addField2(FlatBufferBuilder builder, byte field2) {
    builder.addByte(2, field2, 0);
  }
  public static void addField1(FlatBufferBuilder builder, byte field1) {
    builder.addByte(1, field1, 0);
  }
  public static int createBytePairTable(FlatBufferBuilder builder,
      int field0,
      byte field1,
      byte field2) {
    builder.startTable(3);
    // The 4-byte offset is added before the bytes so they do not force padding in front of it.
    BytePairTable.addField0(builder, field0);
    BytePairTable.addField2(builder, field2);
    BytePairTable.addField1(builder, field1);
    return BytePairTable.endBytePairTable(builder);
  }

  public static int endBytePairTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static void addField0(FlatBufferBuilder builder, int field0) {
    builder.addOffset(0, field0, 0);
  }

}
