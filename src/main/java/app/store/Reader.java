package app.store;

import java.nio.ByteBuffer;

import app.records.fbs.RecordEntry;

/** Reads a key/value answer table: field 0 the status, field 1 the list of {@link RecordEntry} items. */
public final class Reader extends AnswerTable {
    private int items;

    public static Reader wrap(ByteBuffer buffer) {
        Reader reader = new Reader();
        reader.source = buffer;
        return reader;
    }

    /** Moves to the item list. */
    public void skip() {
        int o = __offset(6);
        items = o != 0 ? o : 0;
    }

    public int getCount() {
        return items != 0 ? __vector_len(items) : 0;
    }

    public RecordEntry getItem(int i) {
        return new RecordEntry().assign(__indirect(__vector(items) + i * 4), bb);
    }
}
