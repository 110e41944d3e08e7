/*
 * Writes a seven-slot table of an eight-byte timestamp followed by six int fields (Id, Left,
 * Bottom, Top, Label, Right) and returns its offset. The constructor's parameter order differs
 * from the slot order, so callers must match arguments by name.
 */
package app.core.base;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class Region2 extends Table {
  public static int createRegion2(FlatBufferBuilder builder,
      long timestamp,
      int Id,
      int Left,
      int Bottom,
      int Top,
      int Label,
      int Right) {
    builder.startTable(7);
    // The eight-byte timestamp is added before the ints so it is aligned first and needs no
    // padding after the smaller fields.
    Region2.addTimestamp(builder, timestamp);
    Region2.addRight(builder, Right);
    Region2.addLabel(builder, Label);
    Region2.addTop(builder, Top);
    Region2.addBottom(builder, Bottom);
    Region2.addLeft(builder, Left);
    Region2.addId(builder, Id);
    return Region2.endRegion2(builder);
  }

  /**
   * Slots run timestamp 0, Id 1, Left 2, Bottom 3, Top 4, Label 5, Right 6; the constructor adds
   * the ints from slot 6 down to slot 1.
   */
  public static void addTimestamp(FlatBufferBuilder builder, long Timestamp) { builder.addLong(0, Timestamp, 0L); }
  public static void addId(FlatBufferBuilder builder, int Id) { builder.addInt(1, Id, 0); }
  public static void addLeft(FlatBufferBuilder builder, int Left) { builder.addInt(2, Left, 0); }
  public static void addBottom(FlatBufferBuilder builder, int Bottom) { builder.addInt(3, Bottom, 0); }
  public static void addTop(FlatBufferBuilder builder, int Top) { builder.addInt(4, Top, 0); }
  public static void addLabel(FlatBufferBuilder builder, int Label) { builder.addInt(5, Label, 0); }
  public static void addRight(FlatBufferBuilder builder, int Right) { builder.addInt(6, Right, 0); }
  public static int endRegion2(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
