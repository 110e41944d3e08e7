/*
 * Writes a three-field table of two ints in slots 0 and 1 and a boolean flag in slot 2.
 * createPair2 opens, fills and closes it in one call.
 */
package tables;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Pair2 extends Table {
  public static void addFirst(FlatBufferBuilder builder, int first) {
    builder.addInt(0, first, 0);
  }

  public static void addSecond(FlatBufferBuilder builder, int second) {
    builder.addInt(1, second, 0);
  }

  /**
   * A false flag equals the default and is not stored, so readers get false back.
   */
  public static void addFlag(FlatBufferBuilder builder, boolean flag) {
    builder.addBoolean(2, flag, false);
  }

  public static int endPair2(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static int createPair2(FlatBufferBuilder builder, int first, int second, boolean flag) {
    builder.startTable(3);
    Pair2.addSecond(builder, second);
    Pair2.addFirst(builder, first);
    Pair2.addFlag(builder, flag);
    return Pair2.endPair2(builder);
  }
}
