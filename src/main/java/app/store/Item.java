package app.store;

import com.google.flatbuffers.Table;

/** One key/value entry of a {@link Reader} answer. */
public final class Item extends Table {
    Item at(int pos, java.nio.ByteBuffer buffer) {
        __reset(pos, buffer);
        return this;
    }

    public String getKey() {
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public String getValue() {
        int o = __offset(6);
        return o != 0 ? __string(o + bb_pos) : null;
    }
}
