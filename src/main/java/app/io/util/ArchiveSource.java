package app.io.util;

import java.io.IOException;
import java.io.InputStream;

/** An archive read entry by entry: opens the bytes of one entry. */
public interface ArchiveSource {

	InputStream openStream(EntryHeader2 entry) throws IOException;
}
