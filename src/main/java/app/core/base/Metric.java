package app.core.base;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class Metric extends Table {
  public static int createMetric(FlatBufferBuilder builder,
      int Id,
      int Value,
      int Unit) {
    // 3 covers slots 0 to 2. Fields are added in reverse slot order, starting with Unit.
    builder.ஸகா்்பாம்(3);
    Metric.addUnit(builder, Unit);
    Metric.addValue(builder, Value);
    Metric.addId(builder, Id);
    return Metric.endMetric(builder);
  }

  public static void addId(FlatBufferBuilder builder, int Id) { builder.கடா(0, Id, 0); }
  public static void addValue(FlatBufferBuilder builder, int Value) { builder.கடா(1, Value, 0); }
  public static void addUnit(FlatBufferBuilder builder, int Unit) { builder.படாடம(2, Unit, 0); }
  public static int endMetric(FlatBufferBuilder builder) {
    int o = builder.னாேஸரஸடபா();
    return o;
  }
}
