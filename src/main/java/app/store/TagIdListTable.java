/*
 * Builds FlatBuffers data for a three-slot tag-id list table and a vector of offsets to already
 * written objects.
 */
package app.store;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class TagIdListTable extends Table {
    public static int createIdsVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        // addOffset stores each element relative to its own position, so every data[i] must name a
        // finished object.
        for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
        return builder.endVector();
    }

    public static int createTagIdList(FlatBufferBuilder builder, int id, int count, int nextPage) {
        builder.startTable(3);
        builder.addOffset(2, nextPage, 0);
        builder.addInt(1, count, 0);
        builder.addInt(0, id, 0);
        return builder.endTable();
    }
}
