/*
 * Builds a five-slot table where slots 1, 2 and 4 hold offsets and slots 0 and 3 hold plain ints.
 * createIntTable adds slots from 4 down to 0 and then closes the table with endTable, returning
 * its offset. Any object referenced by an offset slot must be finished before startTable.
 */
package app.core.base;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class IntTable extends Table {
  public static void addHeight(FlatBufferBuilder builder, int height) {
    // height must be an offset returned by an earlier build call, since addOffset stores it as a
    // distance relative to its own position.
    builder.addOffset(4, height, 0);
  }
  public static void addField2(FlatBufferBuilder builder, int field2) {
    builder.addOffset(2, field2, 0);
  }
  public static void addField3(FlatBufferBuilder builder, int field3) {
    builder.addInt(3, field3, 0);
  }
  public static void addField0(FlatBufferBuilder builder, int field0) {
    // Plain ints are stored as given, and 0 matches the default so it is omitted.
    builder.addInt(0, field0, 0);
  }
  public static int createIntTable(FlatBufferBuilder builder,
      int field0,
      int field1,
      int field2,
      int field3,
      int height) {
    builder.startTable(5);
    IntTable.addHeight(builder, height);
    IntTable.addField3(builder, field3);
    IntTable.addField2(builder, field2);
    IntTable.addField1(builder, field1);
    IntTable.addField0(builder, field0);
    return IntTable.endIntTable(builder);
  }

  public static int endIntTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static void addField1(FlatBufferBuilder builder, int field1) {
    builder.addOffset(1, field1, 0);
  }

}
