/*
 * Writes a FlatBuffers table whose slot 0 holds the bmps vector offset and slot 1 the duration
 * vector offset.
 */
package app.store;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class BitmapResult extends Table {

    // Builds a two-field table from the given offsets
    public static int createVec(FlatBufferBuilder builder, int bmpsVecOffset, int durationVecOffset) {
        builder.startTable(2);
        // The slot index, not the call order, places each field; an offset equal to the default 0
        // is left out.
        builder.addOffset(1, durationVecOffset, 0);
        builder.addOffset(0, bmpsVecOffset, 0);
        return builder.endTable();
    }
}
