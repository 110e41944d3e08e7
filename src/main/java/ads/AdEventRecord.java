package ads;

import java.io.IOException;

import okio.BufferedSource;

/** An answer's body as a record parser reads it: a short header, then the record's bytes. */
public class AdEventRecord {

    public final BufferedSource source;

    public AdEventRecord(BufferedSource source) {
        this.source = source;
    }

    public short readShort() throws IOException {
        return source.readShort();
    }

    /** The bytes left after the header. */
    public byte[] readRecord() throws IOException {
        return source.readByteArray();
    }
}
