/*
 * Builds and reads the response table with five fields: a log id string, integer code and result,
 * a message string and a nested InletResponse table. The field written to slot n is read back
 * through vtable offset 4 + 2n, so code in slot 1 is read at 6 and data in slot 4 at 12. The
 * string and table offsets given to createResponse must already exist in the builder, since
 * FlatBufferBuilder rejects creating objects while a table is open. Readers start at
 * getRootAsResponse and use the accessors, which give 0 or null for absent fields.
 */
package org.lorvaria.mediation.am.flatbuffer;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 请求响应结构<br/>
 * code:请求结果状态码<br/>
 * msg:请求错误信息<br/>
 */
public final class Response extends Table {

    public static void addCode(FlatBufferBuilder builder, int code) {
        // Because the default is 0, a code of 0 is not stored and reads back as 0 through the
        // absent-field path in code().
        builder.addInt(1, code, 0);
    }

    public static void addData(FlatBufferBuilder builder, int dataOffset) {
        builder.addOffset(4, dataOffset, 0);
    }

    public static void addLogId(FlatBufferBuilder builder, int logIdOffset) {
        builder.addOffset(0, logIdOffset, 0);
    }

    public static void addMsg(FlatBufferBuilder builder, int msgOffset) {
        builder.addOffset(3, msgOffset, 0);
    }

    public static void addResult(FlatBufferBuilder builder, int result){
        builder.addInt(2, result, 0);
    }

    public static int createResponse(FlatBufferBuilder builder,
                                     int logIdOffset,
                                     int code,
                                     int result,
                                     int msgOffset,
                                     int dataOffset) {
        // The order of the add calls only changes the byte layout; each field is found later by
        // its slot, not its position.
        builder.startTable(5);
        Response.addData(builder, dataOffset);
        Response.addMsg(builder, msgOffset);
        Response.addResult(builder,result);
        Response.addCode(builder, code);
        Response.addLogId(builder, logIdOffset);
        return Response.endResponse(builder);
    }

    public static int endResponse(FlatBufferBuilder builder) {
        int o = builder.endTable();
        return o;
    }

    public static void finishResponseBuffer(FlatBufferBuilder builder, int offset) {
        builder.finish(offset);
    }

    public static Response getRootAsResponse(ByteBuffer _bb) {
        return getRootAsResponse(_bb, new Response());
    }

    public static void startResponse(FlatBufferBuilder builder) {
        builder.startTable(5);
    }

    public final Response __assign(int _i, ByteBuffer _bb) {
        __init(_i, _bb);
        return this;
    }

    public final void __init(int _i, ByteBuffer _bb) {
        bb_pos = _i;
        bb = _bb;
    }

    public final int code() {
        int o = __offset(6);
        return 0 != o ? bb.getInt(o + bb_pos) : 0;
    }

    public final InletResponse data() {
        // Allocates a new InletResponse on every call; data(InletResponse) lets a caller reuse one
        // object across reads.
        return data(new InletResponse());
    }

    public final String logId() {
        int o = __offset(4);
        return 0 != o ? __string(o + bb_pos) : null;
    }

    public final ByteBuffer logIdAsByteBuffer() {
        // Returns the raw UTF-8 bytes of the log id in slot 0 without building a String.
        return __vector_as_bytebuffer(4, 1);
    }

    public final String msg() {
        int o = __offset(10);
        return 0 != o ? __string(o + bb_pos) : null;
    }

    public final int result() {
        int o = __offset(8);
        // Like code(), an absent result and a stored 0 both read as 0.
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public final ByteBuffer msgAsByteBuffer() {
        return __vector_as_bytebuffer(10, 1);
    }

    public static Response getRootAsResponse(ByteBuffer _bb, Response obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    public final InletResponse data(InletResponse obj) {
        int o = __offset(12);
        // __indirect follows the stored offset from this field to the nested table, so the
        // returned object views the same ByteBuffer.
        return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null;
    }
}
