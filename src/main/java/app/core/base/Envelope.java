/*
 * Writes a two-field table with an int Value in slot 0 and a Size in slot 1, returning the table
 * offset.
 */
package app.core.base;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class Envelope extends Table {
  public static int createEnvelope(FlatBufferBuilder builder,
      int Value,
      int Size) {
    builder.startTable(2);
    // Size goes in first, then Value; a value of 0 is left out of the table.
    Envelope.addSize(builder, Size);
    Envelope.addValue(builder, Value);
    return Envelope.endEnvelope(builder);
  }

  public static void addValue(FlatBufferBuilder builder, int Value) { builder.addInt(0, Value, 0); }
  public static void addSize(FlatBufferBuilder builder, int Size) { builder.addOffset(1, Size, 0); }
  public static int endEnvelope(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
