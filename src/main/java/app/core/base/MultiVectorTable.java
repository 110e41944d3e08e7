/*
 * Serializes an eight-slot table in which each slot holds an offset. Eight create-vector helpers
 * each build a vector of offsets from an int array. Their results, together with any other
 * finished objects, are passed to createMultiVectorTable, which adds slots 7 down to 0 and closes
 * the table. All vectors, and the objects their elements point to, have to be finished before
 * startTable, because the builder refuses to start a vector or table while another is open.
 * Arguments map to slots in parameter order: ids to slot 0, name to slot 1, and on through weights
 * to slot 7.
 */
package app.core.base;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class MultiVectorTable extends Table {
  public static void addField5(FlatBufferBuilder builder, int field5) {
    builder.addOffset(5, field5, 0);
  }
  public static int createWeightsVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    // Each element must be the offset of an object already in the buffer, because addOffset
    // rewrites it as a distance from its own position. Writing from last to first leaves data[0]
    // as the first element.
    for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
    return builder.endVector();
  }
  public static int createNamesVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
    return builder.endVector();
  }
  public static int createItemsVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
    return builder.endVector();
  }
  public static void addField3(FlatBufferBuilder builder, int field3) {
    builder.addOffset(3, field3, 0);
  }
  public static int createOffsetsVector(FlatBufferBuilder builder, int[] data) {
    // Like the other vector helpers here, it uses 4-byte elements and 4-byte alignment and takes
    // its length from data.length, so an empty array yields an empty vector.
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
    return builder.endVector();
  }
  public static void addField1(FlatBufferBuilder builder, int field1) {
    builder.addOffset(1, field1, 0);
  }
  public static void addField7(FlatBufferBuilder builder, int field7) {
    builder.addOffset(7, field7, 0);
  }
  public static int createListVector(FlatBufferBuilder builder, int[] data) {
    // A null array throws NullPointerException at data.length before anything is written to the
    // builder.
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
    return builder.endVector();
  }
  public static int createCodesVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
    return builder.endVector();
  }
  public static int createIdsVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
    return builder.endVector();
  }
  public static int createMultiVectorTable(FlatBufferBuilder builder,
      int ids,
      int name,
      int nodes,
      int codes,
      int items,
      int offsets,
      int list,
      int weights) {
    // Every slot is a 4-byte offset, so the order adds no padding, and an offset of 0 leaves its
    // slot absent.
    builder.startTable(8);
    MultiVectorTable.addField7(builder, weights);
    MultiVectorTable.addField6(builder, list);
    MultiVectorTable.addField5(builder, offsets);
    MultiVectorTable.addField4(builder, items);
    MultiVectorTable.addField3(builder, codes);
    MultiVectorTable.addField2(builder, nodes);
    MultiVectorTable.addField1(builder, name);
    MultiVectorTable.addField0(builder, ids);
    return MultiVectorTable.endMultiVectorTable(builder);
  }

  public static int endMultiVectorTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static void addField0(FlatBufferBuilder builder, int field0) {
    builder.addOffset(0, field0, 0);
  }

  public static void addField2(FlatBufferBuilder builder, int field2) {
    builder.addOffset(2, field2, 0);
  }

  public static void addField6(FlatBufferBuilder builder, int field6) {
    builder.addOffset(6, field6, 0);
  }

  /**
   * The result is meant for the nodes argument, which createMultiVectorTable stores in slot 2.
   */
  public static int createNodesVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
    return builder.endVector();
  }

  public static void addField4(FlatBufferBuilder builder, int field4) {
    builder.addOffset(4, field4, 0);
  }

}
