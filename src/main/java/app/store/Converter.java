package app.store;

import java.nio.ByteBuffer;

/** Reads the module report answer: status, interval, ad count, time, token and the modules ({@link ListWrapper}). */
public final class Converter extends AnswerTable {

    public static Converter wrap(ByteBuffer buffer) {
        Converter reader = new Converter();
        reader.source = buffer;
        return reader;
    }

    public short getTtl() {
        int o = __offset(6);
        return o != 0 ? bb.getShort(o + bb_pos) : 0;
    }

    public int getAdCount() {
        int o = __offset(8);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public long getTimestamp() {
        int o = __offset(10);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }

    public String getToken() {
        int o = __offset(12);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public int getCount() {
        int o = __offset(14);
        return o != 0 ? __vector_len(o) : 0;
    }

    public ListWrapper getItem(int i) {
        return new ListWrapper().at(__indirect(__vector(__offset(14)) + i * 4), bb);
    }
}
