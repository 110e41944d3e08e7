/*
 * Writes a two-int table into a FlatBufferBuilder, with id in slot 0 and value in slot 1.
 * createItem opens the table, adds both values and returns the finished offset.
 */
package tables;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Item extends Table {
  /**
   * An id of 0 equals the default, so it is not written and readers get 0 back.
   */
  public static void addId(FlatBufferBuilder builder, int id) {
    builder.addInt(0, id, 0);
  }

  public static void addValue(FlatBufferBuilder builder, int value) {
    builder.addInt(1, value, 0);
  }

  public static int endItem(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static int createItem(FlatBufferBuilder builder, int id, int value) {
    builder.startTable(2);
    Item.addValue(builder, value);
    Item.addId(builder, id);
    return Item.endItem(builder);
  }
}
