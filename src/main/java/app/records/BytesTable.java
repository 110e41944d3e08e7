/*
 * Writes one five-field table into a FlatBufferBuilder: createBytesTable opens the table, calls
 * the add method for each field, then closes it and returns its offset. The add methods can also
 * be called directly between builder.startTable(5) and endBytesTable.
 */
package app.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class BytesTable extends Table {
public static int endBytesTable(FlatBufferBuilder builder) {
int o = builder.endTable();
return o;
}
public static void addFirstByte(FlatBufferBuilder builder, byte firstByte) { builder.addByte(0, firstByte, 0); }
public static void addSecondByte(FlatBufferBuilder builder, byte secondByte) { builder.addByte(1, secondByte, 0); }
public static void addSize(FlatBufferBuilder builder, int size) { builder.addInt(2, size, 0); }
public static void addThirdByte(FlatBufferBuilder builder, byte thirdByte) { builder.addByte(3, thirdByte, 0); }
public static void addCount(FlatBufferBuilder builder, int count) { builder.addInt(4, count, 0); }
public static int createBytesTable(FlatBufferBuilder builder,
byte firstByte,
byte secondByte,
int size,
byte thirdByte,
int count) {
builder.startTable(5);
// The two int fields go in before the three bytes so the larger values are placed first and
// alignment padding stays small.
BytesTable.addCount(builder, count);
BytesTable.addSize(builder, size);
BytesTable.addThirdByte(builder, thirdByte);
BytesTable.addSecondByte(builder, secondByte);
BytesTable.addFirstByte(builder, firstByte);
return BytesTable.endBytesTable(builder);
}
}
