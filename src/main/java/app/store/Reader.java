package app.store;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Reads a key/value answer table: field 0 the status, field 1 the list of {@link Item}s. */
public final class Reader extends Table {
    private ByteBuffer source;
    private int items;

    public static Reader wrap(ByteBuffer buffer) {
        Reader reader = new Reader();
        reader.source = buffer;
        return reader;
    }

    /** Points the reader at the root table of its buffer. */
    public void init() {
        source.order(ByteOrder.LITTLE_ENDIAN);
        __reset(source.getInt(source.position()) + source.position(), source);
    }

    public short getStatus() {
        int o = __offset(4);
        return o != 0 ? bb.getShort(o + bb_pos) : 0;
    }

    /** Moves to the item list. */
    public void skip() {
        int o = __offset(6);
        items = o != 0 ? o : 0;
    }

    public int getCount() {
        return items != 0 ? __vector_len(items) : 0;
    }

    public Item getItem(int i) {
        return new Item().at(__indirect(__vector(items) + i * 4), bb);
    }
}
