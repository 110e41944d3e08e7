/*
 * Three static helpers read an InputStream to its end and return the content as a byte array, or
 * null if any exception is thrown. One inflates raw deflate data as text, one copies bytes
 * unchanged, and one decompresses gzip. Each releases its wrappers in a finally block, so cleanup
 * runs on both success and failure.
 */
package app.net.http;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import common.io.core.stream.StreamCloser;

public class StreamUtils {
    public static byte[] readInflatedText(InputStream rawInputStream) {
        InflaterInputStream inflaterInputStream = null;
        BufferedReader bufferedReader = null;
        // The true flag expects raw deflate data with no zlib header or checksum.
        Inflater inflater = new Inflater(true);

        try {
            inflaterInputStream = new InflaterInputStream(rawInputStream,
                    inflater);

            // The reader decodes with the platform default charset, but the result is re-encoded
            // as UTF-8.
            bufferedReader = new BufferedReader(new InputStreamReader(inflaterInputStream));

            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // readLine drops line terminators, so "a\nb" becomes "ab".
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            return stringBuilder.toString().getBytes("utf-8");
        } catch (Exception ignored) {
            return null;
        } finally {
            StreamCloser.closeQuietly(null);
            StreamCloser.closeStream(inflaterInputStream);
            StreamCloser.closeReader(bufferedReader);
            // Frees the Inflater's native memory, which stream closing alone may not release.
            inflater.end();
        }

    }


    public static byte[] readAllBytes(final InputStream input) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            // available() is only an estimate, used here as the initial capacity.
            byteArrayOutputStream = new ByteArrayOutputStream(input.available());
            final byte[] buffer = new byte[8000];
            int read = input.read(buffer);
            while (read > 0) {
                byteArrayOutputStream.write(buffer, 0, read);
                read = input.read(buffer);
            }
            byteArrayOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            StreamCloser.closeQuietly(null);
            StreamCloser.closeQuietly(null);
            StreamCloser.closeOutput(byteArrayOutputStream);
        }
    }

    public static byte[] gunzip(final InputStream input) {
        GZIPInputStream gis = null;
        ByteArrayOutputStream output = null;
        try {
            // The constructor reads the gzip header, so non-gzip input throws here and the method
            // returns null.
            gis = new GZIPInputStream(input);
            output = new ByteArrayOutputStream(gis.available());
            final byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = gis.read(buffer, 0, buffer.length)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
            return output.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            StreamCloser.closeStream(gis);
            StreamCloser.closeOutput(output);
        }
    }


}
