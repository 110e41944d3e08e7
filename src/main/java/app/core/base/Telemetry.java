/*
 * Writes a three-slot table of an int Id and two eight-byte values, Start and End, and offers a
 * helper that builds a vector of eight-byte samples.
 */
package app.core.base;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class Telemetry extends Table {
  public static int createTelemetry(FlatBufferBuilder builder,
      int Id,
      long Start,
      long End) {
    builder.startTable(3);
    // End and Start, the eight-byte fields, are added before the four-byte Id to keep alignment
    // without extra padding.
    Telemetry.addEnd(builder, End);
    Telemetry.addStart(builder, Start);
    Telemetry.addId(builder, Id);
    return Telemetry.endTelemetry(builder);
  }

  public static void addId(FlatBufferBuilder builder, int Id) { builder.addInt(0, Id, 0); }
  public static void addStart(FlatBufferBuilder builder, long Start) { builder.addLong(1, Start, 0L); }
  public static void addEnd(FlatBufferBuilder builder, long End) { builder.addLong(2, End, 0L); }
  /**
   * Uses eight-byte elements with eight-byte alignment and pushes from last to first, so data[0]
   * is stored first; it must run before startTable.
   */
  public static int createSamplesVector(FlatBufferBuilder builder, long[] data) { builder.startVector(8, data.length, 8); for (int i = data.length - 1; i >= 0; i--) builder.addLong(data[i]); return builder.endVector(); }
  public static int endTelemetry(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
