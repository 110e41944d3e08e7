/*
 * Builds a two-slot table of offsets. createTagsVector and createItemsVector each write a vector
 * of plain ints in reverse, so data[0] lands first. Their returned offsets can be given to
 * createVectorTable as field0 and field1, which go into slots 0 and 1. Both vectors must be
 * finished before startTable(2) is called.
 */
package app.core.base;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class VectorTable extends Table {
  public static int createTagsVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
    return builder.endVector();
  }
  public static void addField1(FlatBufferBuilder builder, int field1) {
    builder.addOffset(1, field1, 0);
  }
  public static int createItemsVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
    return builder.endVector();
  }
  public static int createVectorTable(FlatBufferBuilder builder,
      int field0,
      int field1) {
    // Slot 1 is added before slot 0; both are 4-byte offsets, so the order has no effect on
    // padding.
    builder.startTable(2);
    VectorTable.addField1(builder, field1);
    VectorTable.addField0(builder, field0);
    return VectorTable.endVectorTable(builder);
  }

  public static int endVectorTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static void addField0(FlatBufferBuilder builder, int field0) {
    builder.addOffset(0, field0, 0);
  }

}
