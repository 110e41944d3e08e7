/*
 * Builds a table with one offset slot: createOneIntTable opens a one-slot table, stores value in
 * slot 0 and closes it, returning the new table's offset.
 */
package app.core.base;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class OneIntTable extends Table {
  public static void addValue(FlatBufferBuilder builder, int value) {
    // value must be the offset of an object already written; 0 leaves the slot absent.
    builder.addOffset(0, value, 0);
  }
  public static int createOneIntTable(FlatBufferBuilder builder,
      int value) {
    builder.startTable(1);
    addValue(builder, value);
    return endOneIntTable(builder);
  }

  public static int endOneIntTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

}
