package app.store;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/** One config value of a {@link ListWrapper} module: key, value and type. */
public final class Face extends Table implements FaceDetector2 {
    Face at(int pos, ByteBuffer buffer) {
        __reset(pos, buffer);
        return this;
    }

    @Override
    public String key() {
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    @Override
    public String value() {
        int o = __offset(6);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    @Override
    public int type() {
        int o = __offset(8);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }
}
