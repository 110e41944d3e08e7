/*
 * Builds an eight-slot table of seven ints and one offset (slot 3) in a FlatBufferBuilder. The add
 * methods must run between startTable(8) and endLinkTable, and createLinkTable runs the full
 * sequence and returns the finished table's offset.
 */
package app.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class LinkTable extends Table {
public static int endLinkTable(FlatBufferBuilder builder) {
int o = builder.endTable();
return o;
}
public static void addId(FlatBufferBuilder builder, int id) { builder.addInt(0, id, 0); }
public static void addRank(FlatBufferBuilder builder, int rank) { builder.addInt(1, rank, 0); }
public static void addSource(FlatBufferBuilder builder, int source) { builder.addInt(2, source, 0); }
/**
 * label is the offset of an object already finished in the same builder, so it has to be created
 * before startTable; passing 0 equals the default and leaves the field out.
 */
public static void addLabel(FlatBufferBuilder builder, int label) { builder.addOffset(3, label, 0); }
public static void addPrev(FlatBufferBuilder builder, int prev) { builder.addInt(4, prev, 0); }
public static void addScore(FlatBufferBuilder builder, int score) { builder.addInt(5, score, 0); }
public static void addNext(FlatBufferBuilder builder, int next) { builder.addInt(6, next, 0); }
public static void addHead(FlatBufferBuilder builder, int head) { builder.addInt(7, head, 0); }
public static int createLinkTable(FlatBufferBuilder builder,
int id,
int rank,
int source,
int label,
int prev,
int score,
int next,
int head) {
builder.startTable(8);
LinkTable.addHead(builder, head);
LinkTable.addNext(builder, next);
LinkTable.addScore(builder, score);
LinkTable.addPrev(builder, prev);
LinkTable.addLabel(builder, label);
LinkTable.addSource(builder, source);
LinkTable.addRank(builder, rank);
LinkTable.addId(builder, id);
return LinkTable.endLinkTable(builder);
}
}
