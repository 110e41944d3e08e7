/*
 * Builds a one-field FlatBuffers table whose slot 0 holds an offset, such as a string already
 * written to the builder.
 */
package app.store;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class TextFieldTable extends Table {
    public static int createTextFieldEntry(final FlatBufferBuilder flatBufferBuilder, final int n) {
        flatBufferBuilder.startTable(1);
        flatBufferBuilder.addOffset(0, n, 0);
        return flatBufferBuilder.endTable();
    }
}
