/*
 * Builds a seventeen-field configuration table in a FlatBufferBuilder. createConfigTable starts a
 * table with 17 slots, writes each field through the matching add method, and finishes with
 * endConfigTable. That call returns the table's offset, which can serve as a root or as a field of
 * another table. The name, host and tags arguments are offsets, so whatever they point at must be
 * written before the table is started, because the builder rejects nested object construction.
 */
package app.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ConfigTable extends Table {
public static int endConfigTable(FlatBufferBuilder builder) {
int o = builder.endTable();
return o;
}
/**
 * Each add method passes the schema default as its last argument; a value equal to it, such as id
 * 0 or strict false, is left out of the buffer unless the builder forces defaults, and readers
 * then get the default back.
 */
public static void addId(FlatBufferBuilder builder, int id) { builder.addInt(0, id, 0); }
public static void addStrict(FlatBufferBuilder builder, boolean strict) { builder.addBoolean(1, strict, false); }
public static void addLevel(FlatBufferBuilder builder, byte level) { builder.addByte(2, level, 0); }
public static void addMode(FlatBufferBuilder builder, byte mode) { builder.addByte(3, mode, 0); }
public static void addRetries(FlatBufferBuilder builder, int retries) { builder.addInt(4, retries, 0); }
public static void addBatchSize(FlatBufferBuilder builder, int batchSize) { builder.addInt(5, batchSize, 0); }
public static void addTimeoutMs(FlatBufferBuilder builder, int timeoutMs) { builder.addInt(6, timeoutMs, 0); }
public static void addDeadline(FlatBufferBuilder builder, long deadline) { builder.addLong(7, deadline, 0L); }
public static void addPriority(FlatBufferBuilder builder, short priority) { builder.addShort(8, priority, 0); }
public static void addName(FlatBufferBuilder builder, int name) { builder.addOffset(9, name, 0); }
public static void addHost(FlatBufferBuilder builder, int host) { builder.addOffset(10, host, 0); }
public static void addPort(FlatBufferBuilder builder, int port) { builder.addInt(11, port, 0); }
public static void addEnabled(FlatBufferBuilder builder, boolean enabled) { builder.addBoolean(12, enabled, false); }
public static void addVerbose(FlatBufferBuilder builder, boolean verbose) { builder.addBoolean(13, verbose, false); }
public static void addStartedAt(FlatBufferBuilder builder, long startedAt) { builder.addLong(14, startedAt, 0L); }
public static void addUpdatedAt(FlatBufferBuilder builder, long updatedAt) { builder.addLong(15, updatedAt, 0L); }
public static void addTags(FlatBufferBuilder builder, int tags) { builder.addOffset(16, tags, 0); }
public static int createConfigTable(FlatBufferBuilder builder,
int id,
boolean strict,
byte level,
byte mode,
int retries,
int batchSize,
int timeoutMs,
long deadline,
short priority,
int name,
int host,
int port,
boolean enabled,
boolean verbose,
long startedAt,
long updatedAt,
int tags) {
builder.startTable(17);
// Fields are written from widest to narrowest: the three longs first, then offsets and ints, then
// the short, the booleans and the bytes. This keeps alignment padding small and does not change
// the slot each field lands in.
ConfigTable.addUpdatedAt(builder, updatedAt);
ConfigTable.addStartedAt(builder, startedAt);
ConfigTable.addDeadline(builder, deadline);
ConfigTable.addTags(builder, tags);
ConfigTable.addPort(builder, port);
ConfigTable.addHost(builder, host);
ConfigTable.addName(builder, name);
ConfigTable.addTimeoutMs(builder, timeoutMs);
ConfigTable.addBatchSize(builder, batchSize);
ConfigTable.addRetries(builder, retries);
ConfigTable.addId(builder, id);
ConfigTable.addPriority(builder, priority);
ConfigTable.addVerbose(builder, verbose);
ConfigTable.addEnabled(builder, enabled);
ConfigTable.addMode(builder, mode);
ConfigTable.addLevel(builder, level);
ConfigTable.addStrict(builder, strict);
return ConfigTable.endConfigTable(builder);
}
}
