/*
 * Builds a three-field table with key, flags and version in slots 0 to 2. It also offers an int
 * vector helper, whose result must be created before the table is opened.
 */
package tables;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class RecordHeader extends Table {
  public static void addKey(FlatBufferBuilder builder, int key) {
    builder.addInt(0, key, 0);
  }

  public static void addFlags(FlatBufferBuilder builder, int flags) {
    builder.addInt(1, flags, 0);
  }

  public static void addVersion(FlatBufferBuilder builder, int version) {
    builder.addInt(2, version, 0);
  }

  /**
   * Adds the elements last to first, so the vector reads back in array order.
   */
  public static int createSourceVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--)
      builder.addInt(data[i]);
    return builder.endVector();
  }

  public static int endRecordHeader(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static int createRecordHeader(FlatBufferBuilder builder, int key, int flags, int version) {
    builder.startTable(3);
    RecordHeader.addVersion(builder, version);
    RecordHeader.addFlags(builder, flags);
    RecordHeader.addKey(builder, key);
    return RecordHeader.endRecordHeader(builder);
  }
}
