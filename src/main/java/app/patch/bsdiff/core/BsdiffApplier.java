package app.patch.bsdiff.core;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

/**
 * The class which itself does the actual bspatch work.
 */
public class BsdiffApplier {

	public static byte[] applyPatch(byte[] oldBytes, int oldSize, byte[] patchBytes, int patchSize,
			int maxMemoryUse) throws IOException {

		// File format:
		// 0 8 header magic
		// 8 8 X
		// 16 8 Y
		// 24 8 sizeof(newfile)
		// 32 X gzip(control block)
		// 32+X Y gzip(diff block)
		// 32+X+Y ??? gzip(extra block)
		// with control block a set of triples (x,y,z) meaning "add x bytes
		// from oldfile to x bytes from the diff block; copy y bytes from the
		// extra block; seek forwards in oldfile by z bytes".

		long controlLength, diffLength;
		int newSize;

		// read header
		DataInputStream headerStream = new DataInputStream(new ByteArrayInputStream(patchBytes, 0, patchSize));
		headerStream.skip(8); // skip magic
		controlLength = headerStream.readLong();
		diffLength = headerStream.readLong();
		long headerNewSize = headerStream.readLong();
		headerStream.close();
		if (controlLength < 0 || diffLength < 0 || headerNewSize < 0 || headerNewSize > Integer.MAX_VALUE) {
			throw new IOException("Corrupt by wrong patch file.");
		}
		newSize = (int) headerNewSize;

		// open control, diff and extra streams
		InputStream rawControlStream = new ByteArrayInputStream(patchBytes, 0, patchSize);
		// skip header
		rawControlStream.skip(32);

		DataInputStream controlStream = new DataInputStream(new GZIPInputStream(
				rawControlStream));

		InputStream diffStream = null;
		InputStream extraStream = null;
		try {
		InputStream rawDiffStream = new ByteArrayInputStream(patchBytes, 0, patchSize);
		// skip header and control block
		rawDiffStream.skip(32 + controlLength);
		diffStream = new GZIPInputStream(rawDiffStream);

		InputStream rawExtraStream = new ByteArrayInputStream(patchBytes, 0, patchSize);
		// skip header, control block and diff block
		rawExtraStream.skip(32 + controlLength + diffLength);
		extraStream = new GZIPInputStream(rawExtraStream);

		// output buffer of newSize bytes
		byte[] newBuf = new byte[newSize];
		int oldPos, newPos;
		int[] ctrl = new int[3];
		int i;

		oldPos = 0;
		newPos = 0;
		while (newPos < newSize) {
			// read control data
			for (i = 0; i <= 2; i++) {
				ctrl[i] = controlStream.readInt();
			}

			// sanity-check
			if (ctrl[0] < 0 || ctrl[0] > newSize - newPos) {
				throw new IOException("Corrupt by wrong patch file.");
			}

			// read diff string
			boolean isEnd = AppContext.readFully(diffStream, newBuf, newPos, ctrl[0]);
			if (!isEnd) {
				throw new IOException("Corrupt by wrong patch file.");
			}

			// add old data to diff string
			for (i = 0; i < ctrl[0]; i++) {
				if ((oldPos + i >= 0) && (oldPos + i < oldSize)) {
					newBuf[newPos + i] += oldBytes[oldPos + i];
				}
			}

			// adjust pointers
			newPos += ctrl[0];
			oldPos += ctrl[0];

			// sanity-check
			if (ctrl[1] < 0 || ctrl[1] > newSize - newPos) {
				throw new IOException("Corrupt by wrong patch file.");
			}

			// read extra string
			isEnd = AppContext.readFully(extraStream, newBuf, newPos, ctrl[1]);
			if (!isEnd) {
				throw new IOException("Corrupt by wrong patch file.");
			}

			// adjust pointers
			newPos += ctrl[1];
			oldPos += ctrl[2];
		}

		return newBuf;
		} finally {
			// clean up the streams
			controlStream.close();
			if (diffStream != null) {
				diffStream.close();
			}
			if (extraStream != null) {
				extraStream.close();
			}
		}
	}

	/**
	 * a very simple interface to apply patches.
	 * 
	 * @param oldFileInputStream
	 *            the existing, old file
	 * @param patchFileInputStream
	 *            the patch file
	 * @param newFile
	 *            the output file name
	 * @return the status of the operation: 1 on success, 2 without patch stream,
	 *         3 without old stream, 4 without output file
	 * 
	 */
	public static int patchFile(InputStream oldFileInputStream, InputStream patchFileInputStream,
			File newFile) throws IOException {

		if (oldFileInputStream == null) {
			return 3;
		}

		if (newFile == null) {
			return 4;
		}

		if (patchFileInputStream == null) {
			return 2;
		}

		int ret = 1;
		byte[] oldArr = AppContext.readAll(oldFileInputStream);
		byte[] patchArr = AppContext.readAll(patchFileInputStream);

		byte[] newArr = applyPatch(oldArr, oldArr.length, patchArr, patchArr.length, 0);

		// now write the stuff out...
		OutputStream out = new FileOutputStream(newFile);
		try {
			out.write(newArr);
		} finally {
			out.close();
		}

		return ret;
	}
}
