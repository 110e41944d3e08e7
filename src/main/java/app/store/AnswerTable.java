package app.store;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** An answer table read from its buffer's root; field 0 is the answer's status. */
public abstract class AnswerTable extends Table {
    ByteBuffer source;

    /** Points the reader at the root table of its buffer. */
    public void init() {
        source.order(ByteOrder.LITTLE_ENDIAN);
        __reset(source.getInt(source.position()) + source.position(), source);
    }

    public short getStatus() {
        int o = __offset(4);
        return o != 0 ? bb.getShort(o + bb_pos) : 0;
    }
}
