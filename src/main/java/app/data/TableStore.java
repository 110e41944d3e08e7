package app.data;

import com.google.flatbuffers.FlatBufferBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The reporting core's record store: each finished FlatBuffers record is kept as its bytes,
 * together with the record type it was inserted under.
 */
public final class TableStore {
    public final List<Integer> types = new ArrayList<>();
    public final List<byte[]> records = new ArrayList<>();

    public synchronized void insert(FlatBufferBuilder builder, int type) {
        types.add(type);
        records.add(builder.sizedByteArray());
    }
}
