/*
 * Wraps an input stream and keeps a running total in count of the bytes consumed by each read and
 * skip. All reads go straight to the wrapped stream, so each byte is counted once.
 */
package app.net.http;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream extends FilterInputStream {
    public long count;
    public InputStream inputStream;

    public CountingInputStream(InputStream inputStream) {
        super(inputStream);

        this.count = 0;
        this.inputStream = inputStream;
    }

    @Override
    public int read() throws IOException {
        int result = inputStream.read();
        if (result != -1) {
            // A return of -1 marks end of stream and adds nothing, so count stays equal to the
            // bytes actually delivered.
            count = count + 1;
        }
        return result;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long result = inputStream.skip(byteCount);
        // The amount skipped is added as reported, which may be less than requested or zero.
        count = count + result;
        return result;
    }

    @Override
    public int read(byte[] bytes, int i, int i1) throws IOException {
        int result = inputStream.read(bytes, i, i1);
        if (result != -1) {
            count = count + result;
        }
        return result;
    }

    @Override
    public int read(byte[] b) throws IOException {
        int result = inputStream.read(b);
        if (result != -1) {
            count = count + result;
        }
        return result;
    }


}
