/*
 * Reads a table from a ByteBuffer: getRootAsValueTable sets little-endian order, adds the root
 * offset stored at the buffer's position to that position, and binds this view there for value()
 * to read.
 */
package app.records;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ValueTable extends Table {
public static ValueTable getRootAsValueTable(ByteBuffer _bb) { return getRootAsValueTable(_bb, new ValueTable()); }
public static ValueTable getRootAsValueTable(ByteBuffer _bb, ValueTable obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
public ValueTable __assign(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

/**
 * __offset(6) looks up the vtable entry for field index 1, since entries start at byte 4 and take
 * two bytes each; a result of 0 means the field was not written.
 */
public int value() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
}
