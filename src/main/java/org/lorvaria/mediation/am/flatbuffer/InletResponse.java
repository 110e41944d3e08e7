/*
 * Builds and reads a FlatBuffers table with a single string field, result data, kept in field slot
 * 0. A writer calls startInletResponse or createInletResponse, adds the string's offset, ends the
 * table and may finish the buffer with it as root. A reader calls getRootAsInletResponse on a
 * finished buffer and then resultData, which finds slot 0 through vtable offset 4.
 */
package org.lorvaria.mediation.am.flatbuffer;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class InletResponse extends Table {

    public static void addResultData(FlatBufferBuilder builder, int resultDataOffset) {
        // With a default of 0, FlatBufferBuilder skips a zero offset, so passing 0 leaves the
        // field absent.
        builder.addOffset(0, resultDataOffset, 0);
    }

    public static int createInletResponse(FlatBufferBuilder builder,
                                          int resultDataOffset) {
        builder.startTable(1);
        InletResponse.addResultData(builder, resultDataOffset);
        return InletResponse.endInletResponse(builder);
    }

    public static int endInletResponse(FlatBufferBuilder builder) {
        int o = builder.endTable();
        return o;
    }

    public static void finishInletResponseBuffer(FlatBufferBuilder builder, int offset) {
        builder.finish(offset);
    }

    public static InletResponse getRootAsInletResponse(ByteBuffer _bb) {
        return getRootAsInletResponse(_bb, new InletResponse());
    }

    public static void startInletResponse(FlatBufferBuilder builder) {
        builder.startTable(1);
    }

    public final InletResponse __assign(int _i, ByteBuffer _bb) {
        __init(_i, _bb);
        return this;
    }

    public final void __init(int _i, ByteBuffer _bb) {
        bb_pos = _i;
        bb = _bb;
    }

    public final String resultData() {
        int o = __offset(4);
        // A zero vtable offset means the field was never written, so null is returned, not an
        // empty string.
        return 0 != o ? __string(o + bb_pos) : null;
    }

    public final ByteBuffer resultDataAsByteBuffer() {
        return __vector_as_bytebuffer(4, 1);
    }

    public static InletResponse getRootAsInletResponse(ByteBuffer _bb, InletResponse obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        // The root offset stored at the buffer's current position is relative to that position, so
        // it is added to give the absolute table start.
        return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }
}
