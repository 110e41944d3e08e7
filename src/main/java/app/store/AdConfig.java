package app.store;

import java.io.File;

public final class AdConfig {

    public final FileRecord record;

    /**
     * Sibling of the record's file, suffixed with the current time
     */
    public final File file;

    public AdConfig(FileRecord record) {
        this.record = record;
        // The timestamp separates instances made in different milliseconds; two within one
        // millisecond share a path.
        file = new File(record.toFile().getParentFile(), record.fileName + '.' + System.currentTimeMillis());
    }
}
