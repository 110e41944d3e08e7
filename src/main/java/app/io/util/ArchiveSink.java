package app.io.util;

import java.io.IOException;

/** An archive written entry by entry: start an entry, write its bytes, finish it. */
public interface ArchiveSink {

	void putNextEntry(EntryHeader2 entry) throws IOException;

	void write(byte[] b, int off, int len) throws IOException;

	void finish() throws IOException;
}
