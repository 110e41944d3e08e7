/*
 * Serializes nine scalar fields, made up of ints, two longs and a short, as one table.
 * createItemTable opens a nine-slot table, writes the longs first, then the ints, then the short,
 * and closes it with endItemTable. createDataVector separately writes an int array as a vector
 * whose offset the caller keeps.
 */
package app.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ItemTable extends Table {
public static int endItemTable(FlatBufferBuilder builder) {
int o = builder.endTable();
return o;
}
public static void addId(FlatBufferBuilder builder, int id) { builder.addInt(0, id, 0); }
public static void addSku(FlatBufferBuilder builder, int sku) { builder.addInt(1, sku, 0); }
public static void addQuantity(FlatBufferBuilder builder, int quantity) { builder.addInt(2, quantity, 0); }
public static void addPrice(FlatBufferBuilder builder, long price) { builder.addLong(3, price, 0L); }
public static void addCost(FlatBufferBuilder builder, long cost) { builder.addLong(4, cost, 0L); }
public static void addWeight(FlatBufferBuilder builder, short weight) { builder.addShort(5, weight, 0); }
public static void addStock(FlatBufferBuilder builder, int stock) { builder.addInt(6, stock, 0); }
/**
 * tags and label are plain ints here, not offsets, so they hold values directly rather than
 * references to other objects in the buffer.
 */
public static void addTags(FlatBufferBuilder builder, int tags) { builder.addInt(7, tags, 0); }
// Vector elements are added from last to first.
public static int createDataVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector();
}
public static void addLabel(FlatBufferBuilder builder, int label) { builder.addInt(8, label, 0); }
public static int createItemTable(FlatBufferBuilder builder,
int id,
int sku,
int quantity,
long price,
long cost,
short weight,
int stock,
int tags,
int label) {
builder.startTable(9);
// Writing cost and price first places the eight-byte values before smaller ones, which reduces
// alignment padding.
ItemTable.addCost(builder, cost);
ItemTable.addPrice(builder, price);
ItemTable.addLabel(builder, label);
ItemTable.addTags(builder, tags);
ItemTable.addStock(builder, stock);
ItemTable.addQuantity(builder, quantity);
ItemTable.addSku(builder, sku);
ItemTable.addId(builder, id);
ItemTable.addWeight(builder, weight);
return ItemTable.endItemTable(builder);
}
}
