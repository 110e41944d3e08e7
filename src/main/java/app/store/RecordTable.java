/*
 * Builds a four-slot FlatBuffers record: ints in slots 0 and 2, an offset in slot 1, a boolean in
 * 3.
 */
package app.store;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class RecordTable extends Table {

    public static int createRecord(FlatBufferBuilder flatBufferBuilder, int init, int init2, int init3) {
        flatBufferBuilder.startTable(4);
        flatBufferBuilder.addInt(2, init3, 0);
        flatBufferBuilder.addOffset(1, init2, 0);
        flatBufferBuilder.addInt(0, init, 0);
        // Equal to its default, this flag is omitted unless the builder forces defaults.
        flatBufferBuilder.addBoolean(3, false, false);
        return flatBufferBuilder.endTable();
    }
}
