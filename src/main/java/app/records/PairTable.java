/*
 * Writes a four-slot table of an int key, two offset fields and a flag; createPairTable adds them
 * largest first and returns the offset from endPairTable.
 */
package app.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class PairTable extends Table {
public static int endPairTable(FlatBufferBuilder builder) {
int o = builder.endTable();
return o;
}
public static void addKey(FlatBufferBuilder builder, int key) { builder.addInt(0, key, 0); }
/**
 * first and second take offsets returned earlier by the same builder, for example from
 * createString, and those objects must exist before startTable is called.
 */
public static void addFirst(FlatBufferBuilder builder, int first) { builder.addOffset(1, first, 0); }
public static void addSecond(FlatBufferBuilder builder, int second) { builder.addOffset(2, second, 0); }
public static void addFlag(FlatBufferBuilder builder, boolean flag) { builder.addBoolean(3, flag, false); }
public static int createPairTable(FlatBufferBuilder builder,
int key,
int first,
int second,
boolean flag) {
builder.startTable(4);
PairTable.addSecond(builder, second);
PairTable.addFirst(builder, first);
PairTable.addKey(builder, key);
PairTable.addFlag(builder, flag);
return PairTable.endPairTable(builder);
}
}
