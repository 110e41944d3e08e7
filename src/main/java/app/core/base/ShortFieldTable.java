/*
 * Builds a five-slot table with offsets in slots 0, 1, 3 and 4 and a short in slot 2.
 * createItemsVector writes a vector of plain ints, and its offset can be passed as items, which
 * createShortFieldTable stores in slot 4. That method adds the 4-byte slots from 4 down to 0, then
 * the short, and then closes the table. Every referenced object, the vector included, must be
 * finished before startTable.
 */
package app.core.base;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class ShortFieldTable extends Table {
  public static void addCount(FlatBufferBuilder builder, int count) {
    builder.addOffset(3, count, 0);
  }
  public static void addValue(FlatBufferBuilder builder, short value) {
    builder.addShort(2, value, 0);
  }
  public static void addField1(FlatBufferBuilder builder, int field1) {
    builder.addOffset(1, field1, 0);
  }
  public static int createItemsVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    // Elements here are plain ints stored as given, not offsets; they are added in reverse so
    // data[0] comes first.
    for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
    return builder.endVector();
  }
  public static int createShortFieldTable(FlatBufferBuilder builder,
      int field0,
      int field1,
      short value,
      int count,
      int items) {
    builder.startTable(5);
    ShortFieldTable.addField4(builder, items);
    ShortFieldTable.addCount(builder, count);
    ShortFieldTable.addField1(builder, field1);
    ShortFieldTable.addField0(builder, field0);
    // The short is added after the 4-byte values to keep padding small.
    ShortFieldTable.addValue(builder, value);
    return ShortFieldTable.endShortFieldTable(builder);
  }

  public static int endShortFieldTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static void addField0(FlatBufferBuilder builder, int field0) {
    builder.addOffset(0, field0, 0);
  }

  public static void addField4(FlatBufferBuilder builder, int field4) {
    builder.addOffset(4, field4, 0);
  }

}
