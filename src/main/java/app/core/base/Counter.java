/*
 * Writes a two-field table of an int Id and an int Value and returns its offset in the builder.
 */
package app.core.base;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class Counter extends Table {
  public static int createCounter(FlatBufferBuilder builder,
      int Id,
      int Value) {
    builder.startTable(2);
    // Any argument equal to the default 0 is skipped entirely, and readers then see 0 for it.
    Counter.addValue(builder, Value);
    Counter.addId(builder, Id);
    return Counter.endCounter(builder);
  }

  public static void addId(FlatBufferBuilder builder, int Id) { builder.addInt(0, Id, 0); }
  public static void addValue(FlatBufferBuilder builder, int Value) { builder.addInt(1, Value, 0); }
  public static int endCounter(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
