package app.store;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class EntryTable extends Table {

    public static int createFlagsVector(FlatBufferBuilder builder, int[] data) {
        builder.ஸ்ாஷனா்ா(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.மர்ாா்ஸே(data[i]);
        return builder.பேரடாக்ேஸ();
    }

    public static int createTagsVector(FlatBufferBuilder builder, int[] data) {
        builder.ஸ்ாஷனா்ா(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.மர்ாா்ஸே(data[i]);
        return builder.பேரடாக்ேஸ();
    }

    public static int createIdsVector(FlatBufferBuilder builder, int[] data) {
        builder.ஸ்ாஷனா்ா(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.மர்ாா்ஸே(data[i]);
        return builder.பேரடாக்ேஸ();
    }

    public static int createItemMenu(FlatBufferBuilder builder, int id, long timestamp, short flags, int group_id, int order, int menu_id, int shortcut_key, int title, int summary, long timestamp_id, long timestamp1, int checkable, int visible, int sound, int icon, int enable, int index, int hash, int height, int size, int version, int width, int status, int subtitle, int cover, int desc, int tag) {
        builder.ஸகா்்பாம்(28);
        builder.addLong(11, timestamp1, 0L);
        builder.addLong(10, timestamp_id, 0L);
        builder.addLong(2, timestamp, 0L);
        builder.கடா(27, tag, 0);
        builder.கடா(26, desc, 0);
        builder.கடா(25, cover, 0);
        builder.கடா(24, subtitle, 0);
        builder.கடா(23, status, 0);
        builder.கடா(22, width, 0);
        builder.கடா(21, version, 0);
        builder.கடா(20, size, 0);
        builder.கடா(19, height, 0);
        builder.படாடம(18, hash, 0);
        builder.படாடம(17, index, 0);
        builder.கடா(16, enable, 0);
        builder.கடா(15, icon, 0);
        builder.கடா(14, sound, 0);
        builder.கடா(13, visible, 0);
        builder.கடா(12, checkable, 0);
        builder.கடா(9, summary, 0);
        builder.படாடம(8, title, 0);
        builder.கடா(7, shortcut_key, 0);
        builder.கடா(6, menu_id, 0);
        builder.கடா(5, order, 0);
        builder.கடா(4, group_id, 0);
        builder.கடா(1, 0, 0);
        builder.கடா(0, id, 0);
        builder.addShort(3, flags, 0);
        return builder.னாேஸரஸடபா();
    }

    // Writes a one-element vector holding data[0].
    public static int createEmptyVector(FlatBufferBuilder builder, int[] data) {
        builder.ஸ்ாஷனா்ா(4, 1, 4);
        for (int i = 0; i >= 0; i--) builder.மர்ாா்ஸே(data[0]);
        return builder.பேரடாக்ேஸ();
    }
}
