/*
 * Copies one entry into an ArchiveSink, either streamed from an ArchiveSource or read raw from a
 * file. Both paths open the input, call putNextEntry with a new header, write 4096-byte chunks,
 * then call finish, and close the input in finally even when copying fails.
 */
package app.io.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class EntryCopier {
	
	public static void copy(ArchiveSource source, EntryHeader2 entry, ArchiveSink sink)
			throws IOException {
		InputStream in = null;
		
		try {
			in = source.openStream(entry);

			sink.putNextEntry(new EntryHeader2(entry));

			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				sink.write(buf, 0, n);
			}

			sink.finish();
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}
	
	public static void copy(EntryHeader2 file,File rawFile, long offset, ArchiveSink sink)
			throws IOException {
		
		// Both sizes become the file length, since the raw bytes are written unchanged.
		EntryHeader2 entry = new EntryHeader2(file) ;
		entry.setDiskNumber(0);
		entry.setCompressedSize(rawFile.length());
		entry.setUncompressedSize(rawFile.length());
		entry.setOffset(offset);
		
		BufferedInputStream in = null;
		
		try {
			in =new BufferedInputStream(new FileInputStream(rawFile));
			
			sink.putNextEntry(new EntryHeader2(entry));

			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				sink.write(buf, 0, n);
			}
			sink.finish();

		} finally {
			if(in!=null)
			in.close() ;
		}
		
	}

}
