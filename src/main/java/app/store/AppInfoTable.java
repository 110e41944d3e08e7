/*
 * Serializes one app record into a FlatBuffers table by mapping twenty parameters onto fixed slot
 * numbers and returning the finished table's offset. The caller owns the builder and must finish
 * it or use the returned offset afterwards, and no other table may be open when the method is
 * called.
 */
package app.store;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * Builds the table with 21 slots; slot 1 is always written as 0.
 */
public final class AppInfoTable extends Table {

    /**
     * Parameter order differs from slot order: vn goes to slot 2, vc to slot 3, shape to slot 14,
     * and slots 9 and 10 take timestamp and ts.
     */
    public static int createAppInfoTable(FlatBufferBuilder builder,
                                         int pkgId,
                                         long vn,
                                         short vc,
                                         int n,
                                         int y,
                                         int x,
                                         int height,
                                         int width,
                                         long timestamp,
                                         long ts,
                                         int rotation,
                                         int level,
                                         int alpha,
                                         byte shape,
                                         int q,
                                         int borderWidth,
                                         int cornerRadius,
                                         int status,
                                         int type,
                                         int style) {
        builder.startTable(21);
        // Adding fields by size, longs first and then ints, the short and the byte, keeps padding
        // small in the buffer.
        builder.addLong(10, ts, 0L);
        builder.addLong(9, timestamp, 0L);
        builder.addLong(2, vn, 0L);
        builder.addInt(20, style, 0);
        builder.addInt(19, type, 0);
        builder.addInt(18, status, 0);
        builder.addInt(17, cornerRadius, 0);
        builder.addInt(16, borderWidth, 0);
        builder.addInt(15, q, 0);
        builder.addInt(13, alpha, 0);
        builder.addInt(12, level, 0);
        builder.addInt(11, rotation, 0);
        builder.addInt(8, width, 0);
        builder.addInt(7, height, 0);
        builder.addInt(6, x, 0);
        builder.addInt(5, y, 0);
        builder.addInt(4, n, 0);
        // A zero argument is skipped like any default unless the builder forces defaults, so
        // readers see 0 here either way.
        builder.addInt(1, 0, 0);
        builder.addInt(0, pkgId, 0);
        builder.addShort(3, vc, 0);
        builder.addByte(14, shape, 0);
        return builder.endTable();
    }
}
