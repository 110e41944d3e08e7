/*
 * Builds a one-int table holding a tag, plus createDataVector for writing an int array as a
 * vector; createTagsTable wraps startTable(1), addTag and endTagsTable and returns the table's
 * offset.
 */
package app.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class TagsTable extends Table {
public static int endTagsTable(FlatBufferBuilder builder) {
int o = builder.endTable();
return o;
}
public static void addTag(FlatBufferBuilder builder, int tag) { builder.addInt(0, tag, 0); }
// Vector elements are added from last to first.
public static int createDataVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector();
}
public static int createTagsTable(FlatBufferBuilder builder,
int tag) {
builder.startTable(1);
TagsTable.addTag(builder, tag);
return TagsTable.endTagsTable(builder);
}
}
