/*
 * Serializes a seventeen-slot table that mixes offsets, an inline int in slot 2, longs in slots 11
 * and 12, and a byte in slot 14. createLargeTable takes every field as an argument, opens the
 * table with startTable(17), adds each slot once and closes it with endTable. Every offset it
 * receives, including any vector from createValuesVector, must be created beforehand, since the
 * builder rejects starting objects inside an open table. The slot each helper writes is fixed by
 * its body: addGamma writes slot 1 and addBeta slot 2.
 */
package app.core.base;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class LargeTable extends Table {
  public static void addField7(FlatBufferBuilder builder, int field7) {
    builder.addOffset(7, field7, 0);
  }
  public static void addBeta(FlatBufferBuilder builder, int beta) {
    // beta is stored inline as a number, not as an offset, so any int value is accepted; 0 is
    // omitted as the default.
    builder.addInt(2, beta, 0);
  }
  public static void addGamma(FlatBufferBuilder builder, int gamma) {
    builder.addOffset(1, gamma, 0);
  }
  public static void addField16(FlatBufferBuilder builder, int field16) {
    builder.addOffset(16, field16, 0);
  }
  public static void addField10(FlatBufferBuilder builder, int field10) {
    builder.addOffset(10, field10, 0);
  }
  public static void addField3(FlatBufferBuilder builder, int field3) {
    builder.addOffset(3, field3, 0);
  }
  public static void addField0(FlatBufferBuilder builder, int field0) {
    builder.addOffset(0, field0, 0);
  }
  /**
   * Long slots take 8 bytes and need 8-byte alignment in the buffer.
   */
  public static void addField11(FlatBufferBuilder builder, long field11) {
    builder.addLong(11, field11, 0);
  }
  public static void addField13(FlatBufferBuilder builder, int field13) {
    builder.addOffset(13, field13, 0);
  }
  /**
   * Example: data {7, 8, 9} is pushed as 9, 8, 7, and because the buffer grows from the back a
   * reader sees 7, 8, 9.
   */
  public static int createValuesVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
    return builder.endVector();
  }
  public static void addField6(FlatBufferBuilder builder, int field6) {
    builder.addOffset(6, field6, 0);
  }
  public static void addField4(FlatBufferBuilder builder, int field4) {
    builder.addOffset(4, field4, 0);
  }
  public static int createLargeTable(FlatBufferBuilder builder,
      int field0,
      int gamma,
      int beta,
      int field3,
      int field4,
      int field5,
      int field6,
      int field7,
      int field8,
      int field9,
      int field10,
      long field11,
      long field12,
      int field13,
      byte field14,
      int field15,
      int field16) {
    // Values are added widest first: the two longs, then the 4-byte slots from 16 down to 0, then
    // the single byte, so the builder inserts as little alignment padding as possible.
    builder.startTable(17);
    LargeTable.addField12(builder, field12);
    LargeTable.addField11(builder, field11);
    LargeTable.addField16(builder, field16);
    LargeTable.addField15(builder, field15);
    LargeTable.addField13(builder, field13);
    LargeTable.addField10(builder, field10);
    LargeTable.addField9(builder, field9);
    LargeTable.addField8(builder, field8);
    LargeTable.addField7(builder, field7);
    LargeTable.addField6(builder, field6);
    LargeTable.addField5(builder, field5);
    LargeTable.addField4(builder, field4);
    LargeTable.addField3(builder, field3);
    LargeTable.addBeta(builder, beta);
    LargeTable.addGamma(builder, gamma);
    LargeTable.addField0(builder, field0);
    LargeTable.addField14(builder, field14);
    return LargeTable.endLargeTable(builder);
  }

  /**
   * endTable writes the vtable for the slots added since startTable and returns the table's
   * offset; calling it without a matching startTable makes the builder fail.
   */
  public static int endLargeTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static void addField14(FlatBufferBuilder builder, byte field14) {
    builder.addByte(14, field14, 0);
  }

  public static void addField12(FlatBufferBuilder builder, long field12) {
    builder.addLong(12, field12, 0);
  }

  public static void addField9(FlatBufferBuilder builder, int field9) {
    builder.addOffset(9, field9, 0);
  }

  public static void addField8(FlatBufferBuilder builder, int field8) {
    builder.addOffset(8, field8, 0);
  }

  public static void addField15(FlatBufferBuilder builder, int field15) {
    builder.addOffset(15, field15, 0);
  }

  public static void addField5(FlatBufferBuilder builder, int field5) {
    builder.addOffset(5, field5, 0);
  }

}
