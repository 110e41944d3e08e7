/*
 * Writes a three-slot table of Id, Value and Unit and returns the offset of the finished table.
 */
package app.core.base;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class Metric extends Table {
  public static int createMetric(FlatBufferBuilder builder,
      int Id,
      int Value,
      int Unit) {
    builder.startTable(3);
    // Unit, Value, Id are added in reverse slot order; zero arguments are dropped and read back as
    // 0.
    Metric.addUnit(builder, Unit);
    Metric.addValue(builder, Value);
    Metric.addId(builder, Id);
    return Metric.endMetric(builder);
  }

  public static void addId(FlatBufferBuilder builder, int Id) { builder.addInt(0, Id, 0); }
  public static void addValue(FlatBufferBuilder builder, int Value) { builder.addInt(1, Value, 0); }
  public static void addUnit(FlatBufferBuilder builder, int Unit) { builder.addOffset(2, Unit, 0); }
  public static int endMetric(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
