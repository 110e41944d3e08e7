/*
 * Writes a table of three ints (slots 0, 3, 4) and two booleans (slots 1, 2) into a
 * FlatBufferBuilder. The add methods run between startTable(5) and endFlagsTable, and
 * createFlagsTable does that whole sequence, returning the table's offset.
 */
package app.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class FlagsTable extends Table {
public static int endFlagsTable(FlatBufferBuilder builder) {
int o = builder.endTable();
return o;
}
/**
 * Each add writes its slot only when the value differs from the given default, so addId(builder,
 * 0) leaves slot 0 absent and a reader gets 0 back.
 */
public static void addId(FlatBufferBuilder builder, int id) { builder.addInt(0, id, 0); }
public static void addEnabled(FlatBufferBuilder builder, boolean enabled) { builder.addBoolean(1, enabled, false); }
public static void addActive(FlatBufferBuilder builder, boolean active) { builder.addBoolean(2, active, false); }
public static void addCount(FlatBufferBuilder builder, int count) { builder.addInt(3, count, 0); }
public static void addTotal(FlatBufferBuilder builder, int total) { builder.addInt(4, total, 0); }
public static int createFlagsTable(FlatBufferBuilder builder,
int id,
boolean enabled,
boolean active,
int count,
int total) {
builder.startTable(5);
FlagsTable.addTotal(builder, total);
FlagsTable.addCount(builder, count);
FlagsTable.addId(builder, id);
FlagsTable.addActive(builder, active);
FlagsTable.addEnabled(builder, enabled);
return FlagsTable.endFlagsTable(builder);
}
}
