/*
 * Writes a two-int table through createSimpleTable, which opens two slots, adds second then first,
 * and returns the offset from endSimpleTable; either field is omitted when it is zero.
 */
package app.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class SimpleTable extends Table {
public static int endSimpleTable(FlatBufferBuilder builder) {
int o = builder.endTable();
return o;
}
public static void addFirst(FlatBufferBuilder builder, int first) { builder.addInt(0, first, 0); }
public static void addSecond(FlatBufferBuilder builder, int second) { builder.addInt(1, second, 0); }
public static int createSimpleTable(FlatBufferBuilder builder,
int first,
int second) {
builder.startTable(2);
SimpleTable.addSecond(builder, second);
SimpleTable.addFirst(builder, first);
return SimpleTable.endSimpleTable(builder);
}
}
