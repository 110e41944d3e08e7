/*
 * Reads one byte or an exact byte count, reporting an early end as -1 or EOFException.
 */
package app.io.util;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;

public final class StreamUtils {

	private static AtomicReference<byte[]> byteBuff = new AtomicReference<>();
	
	/** 读取1个字节 */
	public static int readByte(InputStream in) throws IOException {
		
		byte[] b  = new byte[1] ;
		
    	int r = in.read(b , 0, 1) ;
    	
    	// Masking maps 0xFF to 255, keeping it apart from -1.
    	return r != -1 ? b[0] & 0xFF : -1 ;
    }

    public static void readFully(InputStream in, byte[] dst, int offset, int byteCount)
            throws IOException {
        // Returns before the null checks, so nulls pass when byteCount is 0.
        if (byteCount == 0) {
            return;
        }
        if (in == null) {
            throw new NullPointerException("in == null");
        }
        if (dst == null) {
            throw new NullPointerException("dst == null");
        }
        BoundsChecker.check(dst.length, offset, byteCount);
        // read may return fewer bytes than requested, so it loops until none remain.
        while (byteCount > 0) {
            int bytesRead = in.read(dst, offset, byteCount);
            if (bytesRead < 0) {
                throw new EOFException();
            }
            offset += bytesRead;
            byteCount -= bytesRead;
        }
    }
}
