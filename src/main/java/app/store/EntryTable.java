/*
 * Builds FlatBuffers data for a 28-slot item-menu table and the int vectors it can reference.
 * Vectors and other objects referenced by offset must be finished before createItemMenu starts its
 * table, since FlatBuffers forbids nested construction.
 */
package app.store;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class EntryTable extends Table {

    public static int createFlagsVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        // The builder writes back to front, so adding from the last index puts data[0] first: {7,
        // 8, 9} is added as 9, 8, 7 and reads back as 7, 8, 9.
        for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
        return builder.endVector();
    }

    public static int createTagsVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
        return builder.endVector();
    }

    public static int createIdsVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
        return builder.endVector();
    }

    public static int createItemMenu(FlatBufferBuilder builder, int id, long timestamp, short flags, int group_id, int order, int menu_id, int shortcut_key, int title, int summary, long timestamp_id, long timestamp1, int checkable, int visible, int sound, int icon, int enable, int index, int hash, int height, int size, int version, int width, int status, int subtitle, int cover, int desc, int tag) {
        builder.startTable(28);
        // Eight-byte fields go first and the short last, so larger values precede smaller ones and
        // less alignment padding is needed.
        builder.addLong(11, timestamp1, 0L);
        builder.addLong(10, timestamp_id, 0L);
        builder.addLong(2, timestamp, 0L);
        builder.addInt(27, tag, 0);
        builder.addInt(26, desc, 0);
        builder.addInt(25, cover, 0);
        builder.addInt(24, subtitle, 0);
        builder.addInt(23, status, 0);
        builder.addInt(22, width, 0);
        builder.addInt(21, version, 0);
        builder.addInt(20, size, 0);
        builder.addInt(19, height, 0);
        // Slots 18, 17 and 8 take offsets to objects already in the buffer, unlike the plain int
        // slots around them.
        builder.addOffset(18, hash, 0);
        builder.addOffset(17, index, 0);
        builder.addInt(16, enable, 0);
        builder.addInt(15, icon, 0);
        builder.addInt(14, sound, 0);
        builder.addInt(13, visible, 0);
        builder.addInt(12, checkable, 0);
        builder.addInt(9, summary, 0);
        builder.addOffset(8, title, 0);
        builder.addInt(7, shortcut_key, 0);
        builder.addInt(6, menu_id, 0);
        builder.addInt(5, order, 0);
        builder.addInt(4, group_id, 0);
        // Slot 1 is given 0, equal to its default, so nothing is stored and readers see the
        // default.
        builder.addInt(1, 0, 0);
        builder.addInt(0, id, 0);
        builder.addShort(3, flags, 0);
        return builder.endTable();
    }

    // Writes a one-element vector holding data[0].
    public static int createEmptyVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, 1, 4);
        // The body runs exactly once: i starts at 0, passes the test, then becomes -1; an empty
        // array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i >= 0; i--) builder.addInt(data[0]);
        return builder.endVector();
    }
}
