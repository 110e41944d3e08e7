/*
 * Builds a two-slot table of offsets, with first in slot 0 and second in slot 1; a 0 offset leaves
 * its slot empty.
 */
package app.store;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class StatsTable extends Table {
    public static int createStatsTable(FlatBufferBuilder builder, int first, int second) {
        builder.startTable(2);
        builder.addOffset(1, second, 0);
        builder.addOffset(0, first, 0);
        return builder.endTable();
    }
}
