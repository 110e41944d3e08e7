/*
 * Serializes an item into a 28-slot FlatBuffers table, with helpers that pack arrays of already
 * built offsets into vectors. Vectors and any other referenced objects must be finished first,
 * because the builder allows no nesting. Their returned offsets are then passed to
 * createItemTable, which places them in its offset slots and returns the table's offset.
 */
package app.store;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * Builds the table with 28 slots and its vectors; slot 1 is always written as 0.
 */
public final class ItemTable extends Table {

    /**
     * Each element is a 4-byte offset aligned to 4. Elements are pushed last to first because the
     * buffer grows backwards, so for offsets {a, b, c} the vector reads a, b, c. An empty array
     * yields an empty vector.
     */
    public static int createRanksVector(FlatBufferBuilder builder, int[] offsets) {
        builder.startVector(4, offsets.length, 4);
        for (int i = offsets.length - 1; i >= 0; i--) {
            builder.addOffset(offsets[i]);
        }
        return builder.endVector();
    }

    public static int createTagsVector(FlatBufferBuilder builder, int[] offsets) {
        builder.startVector(4, offsets.length, 4);
        for (int i = offsets.length - 1; i >= 0; i--) {
            builder.addOffset(offsets[i]);
        }
        return builder.endVector();
    }

    public static int createIdsVector(FlatBufferBuilder builder, int[] offsets) {
        builder.startVector(4, offsets.length, 4);
        for (int i = offsets.length - 1; i >= 0; i--) {
            builder.addOffset(offsets[i]);
        }
        return builder.endVector();
    }

    public static int createItemTable(FlatBufferBuilder builder,
                                      int pkgId,
                                      long vn,
                                      short vc,
                                      int ico,
                                      int n,
                                      int y,
                                      int x,
                                      int height,
                                      int width,
                                      long timestamp,
                                      long ts,
                                      int level,
                                      int alpha,
                                      int rotation,
                                      int field15,
                                      int state,
                                      int category,
                                      int q,
                                      int priority,
                                      int type,
                                      int status,
                                      int o17,
                                      byte shape,
                                      int o18,
                                      int o19,
                                      int o20,
                                      int o21) {
        // Slots 8, 14 and 17 are written with addOffset, so height, rotation and category must be
        // offsets returned by this builder, such as the vectors above, and a 0 leaves them unset.
        builder.startTable(28);
        // Longs go first, then 4-byte ints and offsets, then the short and the byte, ordering
        // fields by size to limit padding.
        builder.addLong(11, ts, 0L);
        builder.addLong(10, timestamp, 0L);
        builder.addLong(2, vn, 0L);
        builder.addInt(27, o21, 0);
        builder.addInt(26, o20, 0);
        builder.addInt(25, o19, 0);
        builder.addInt(24, o18, 0);
        // Slot 22 holds o17 and slot 23 holds the shape byte, so o18 to o21 fill slots 24 to 27.
        builder.addInt(22, o17, 0);
        builder.addInt(21, status, 0);
        builder.addInt(20, type, 0);
        builder.addInt(19, priority, 0);
        builder.addInt(18, q, 0);
        builder.addOffset(17, category, 0);
        builder.addInt(16, state, 0);
        builder.addInt(15, field15, 0);
        builder.addOffset(14, rotation, 0);
        builder.addInt(13, alpha, 0);
        builder.addInt(12, level, 0);
        builder.addInt(9, width, 0);
        builder.addOffset(8, height, 0);
        builder.addInt(7, x, 0);
        builder.addInt(6, y, 0);
        builder.addInt(5, n, 0);
        builder.addInt(4, ico, 0);
        builder.addInt(1, 0, 0);
        builder.addInt(0, pkgId, 0);
        builder.addShort(3, vc, 0);
        builder.addByte(23, shape, 0);
        return builder.endTable();
    }
}
