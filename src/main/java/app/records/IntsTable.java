/*
 * Builds a one-field table holding a single int; createIntsTable wraps startTable(1), addValue and
 * endIntsTable, and createDataVector separately writes an int array as a vector and returns its
 * offset.
 */
package app.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class IntsTable extends Table {
public static int endIntsTable(FlatBufferBuilder builder) {
int o = builder.endTable();
return o;
}
public static void addValue(FlatBufferBuilder builder, int value) { builder.addInt(0, value, 0); }
// Vector elements are added from last to first.
public static int createDataVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector();
}
public static int createIntsTable(FlatBufferBuilder builder,
int value) {
builder.startTable(1);
IntsTable.addValue(builder, value);
return IntsTable.endIntsTable(builder);
}
}
