/*
 * Serializes an eleven-slot record into a FlatBufferBuilder: a long hash, a byte status, one
 * offset (slot 6) and eight ints. Callers either call startTable(11), then any add methods, then
 * endRecordTable in that order, or use createRecordTable, which does all three and returns the
 * table's offset.
 */
package app.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class RecordTable extends Table {
public static int endRecordTable(FlatBufferBuilder builder) {
int o = builder.endTable();
return o;
}
public static void addId(FlatBufferBuilder builder, int id) { builder.addInt(0, id, 0); }
public static void addKind(FlatBufferBuilder builder, int kind) { builder.addInt(1, kind, 0); }
public static void addHash(FlatBufferBuilder builder, long hash) { builder.addLong(2, hash, 0L); }
public static void addStatus(FlatBufferBuilder builder, byte status) { builder.addByte(3, status, 0); }
public static void addCreated(FlatBufferBuilder builder, int created) { builder.addInt(4, created, 0); }
public static void addUpdated(FlatBufferBuilder builder, int updated) { builder.addInt(5, updated, 0); }
/**
 * notes must already be finished in the builder before this table starts; passing 0 leaves the
 * field out.
 */
public static void addNotes(FlatBufferBuilder builder, int notes) { builder.addOffset(6, notes, 0); }
public static void addVersion(FlatBufferBuilder builder, int version) { builder.addInt(7, version, 0); }
public static void addParentId(FlatBufferBuilder builder, int parentId) { builder.addInt(8, parentId, 0); }
public static void addSourceId(FlatBufferBuilder builder, int sourceId) { builder.addInt(9, sourceId, 0); }
public static void addOwnerId(FlatBufferBuilder builder, int ownerId) { builder.addInt(10, ownerId, 0); }
public static int createRecordTable(FlatBufferBuilder builder,
int id,
int kind,
long hash,
byte status,
int created,
int updated,
int notes,
int version,
int parentId,
int sourceId,
int ownerId) {
builder.startTable(11);
// The 8-byte hash is added first and the 1-byte status last, so larger fields are placed before
// smaller ones and less alignment padding is needed; the ints and offset in between all share one
// size.
RecordTable.addHash(builder, hash);
RecordTable.addOwnerId(builder, ownerId);
RecordTable.addSourceId(builder, sourceId);
RecordTable.addParentId(builder, parentId);
RecordTable.addVersion(builder, version);
RecordTable.addNotes(builder, notes);
RecordTable.addUpdated(builder, updated);
RecordTable.addCreated(builder, created);
RecordTable.addKind(builder, kind);
RecordTable.addId(builder, id);
RecordTable.addStatus(builder, status);
return RecordTable.endRecordTable(builder);
}
}
