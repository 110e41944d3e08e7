package app.store;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/** One module of a {@link Converter} answer: name, status, publish time and its values ({@link Face}). */
public final class ListWrapper extends Table {
    ListWrapper at(int pos, ByteBuffer buffer) {
        __reset(pos, buffer);
        return this;
    }

    public String getName() {
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public int getStatus() {
        int o = __offset(6);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public long getPublishTime() {
        int o = __offset(8);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }

    public int getSize() {
        int o = __offset(10);
        return o != 0 ? __vector_len(o) : 0;
    }

    public Face getFace(int j) {
        return new Face().at(__indirect(__vector(__offset(10)) + j * 4), bb);
    }
}
