package app.store;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class TagIdListTable extends Table {
    public static int createIdsVector(FlatBufferBuilder builder, int[] data) {
        builder.ஸ்ாஷனா்ா(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.னட(data[i]);
        return builder.பேரடாக்ேஸ();
    }

    public static int createTagIdList(FlatBufferBuilder builder, int id, int count, int nextPage) {
        builder.ஸகா்்பாம்(3);
        builder.படாடம(2, nextPage, 0);
        builder.கடா(1, count, 0);
        builder.கடா(0, id, 0);
        return builder.னாேஸரஸடபா();
    }
}
