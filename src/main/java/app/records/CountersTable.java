/*
 * Serializes four int counters as one table: createCountersTable opens a four-slot table, adds
 * misses, hits, seq and id, and returns the offset from endCountersTable.
 */
package app.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class CountersTable extends Table {
public static int endCountersTable(FlatBufferBuilder builder) {
int o = builder.endTable();
return o;
}
/**
 * A counter value of zero matches the default and is omitted from the buffer, so a reader cannot
 * tell a stored zero from an absent field.
 */
public static void addId(FlatBufferBuilder builder, int id) { builder.addInt(0, id, 0); }
public static void addSeq(FlatBufferBuilder builder, int seq) { builder.addInt(1, seq, 0); }
public static void addHits(FlatBufferBuilder builder, int hits) { builder.addInt(2, hits, 0); }
public static void addMisses(FlatBufferBuilder builder, int misses) { builder.addInt(3, misses, 0); }
public static int createCountersTable(FlatBufferBuilder builder,
int id,
int seq,
int hits,
int misses) {
builder.startTable(4);
CountersTable.addMisses(builder, misses);
CountersTable.addHits(builder, hits);
CountersTable.addSeq(builder, seq);
CountersTable.addId(builder, id);
return CountersTable.endCountersTable(builder);
}
}
