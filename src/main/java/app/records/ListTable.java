/*
 * Builds a two-int table of id and count; createDataVector writes an int vector separately, and
 * createListTable does not attach it, so its offset stays with the caller.
 */
package app.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ListTable extends Table {
public static int endListTable(FlatBufferBuilder builder) {
int o = builder.endTable();
return o;
}
public static void addId(FlatBufferBuilder builder, int id) { builder.addInt(0, id, 0); }
public static void addCount(FlatBufferBuilder builder, int count) { builder.addInt(1, count, 0); }
// Vector elements are added from last to first.
public static int createDataVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector();
}
public static int createListTable(FlatBufferBuilder builder,
int id,
int count) {
// Both fields are four bytes, so adding count before id only affects their buffer positions, not
// their slots.
builder.startTable(2);
ListTable.addCount(builder, count);
ListTable.addId(builder, id);
return ListTable.endListTable(builder);
}
}
