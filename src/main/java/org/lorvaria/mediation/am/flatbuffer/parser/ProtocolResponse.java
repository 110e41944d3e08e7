/*
 * Compresses a byte payload with raw deflate at the fastest level, passing an XOR key to the
 * output stream, and frames the result with a nine-byte header: a 0x04 marker, a four-byte body
 * length and a four-byte CRC32. serialize builds a fresh array from the instance buffer, while
 * serialize2XALBuffer writes the header into the StreamBuffer's own array. Both feed data through
 * copy, which reuses a per-thread scratch array.
 */
package org.lorvaria.mediation.am.flatbuffer.parser;

import com.google.common.io.Closeables;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import org.lorvaria.mediation.am.flatbuffer.utils.BytesToIntUtil;
import org.lorvaria.mediation.am.flatbuffer.utils.StreamBuffer;
import org.lorvaria.mediation.am.flatbuffer.utils.XORByteArrayOutputStream;

import app.display.hdr.device.StringDecryptor;

public class ProtocolResponse {
    public static final String TAG = StringDecryptor.decode("MRhWIQICBVUHCBIaVjseBA==");
    public static final boolean DEBUG = false;

    public byte[] buffer;

    /**
     * Each thread gets its own 8 KiB scratch array, so copy allocates nothing per call and threads
     * never share it.
     */
    public static final ThreadLocal<byte[]> LOCAL_BUFFER = new ThreadLocal<byte[]>() {
        @Override
        public final byte[] initialValue() {
            return new byte[8 * 1024];
        }
    };

    /**
     * Reads until end of stream and writes each chunk; neither stream is closed here, so callers
     * must finish and close the output themselves.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = LOCAL_BUFFER.get();
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }

    public static StreamBuffer serialize2XALBuffer(byte[] buffer, byte xorKey) throws IOException {
        InputStream in = new ByteArrayInputStream(buffer);
        StreamBuffer alStrings = new StreamBuffer(buffer.length / 3, xorKey);
        // The true flag selects raw deflate, with no zlib header or trailer around the compressed
        // data.
        Deflater deflater = new Deflater(Deflater.BEST_SPEED, true);
        DeflaterOutputStream out = new DeflaterOutputStream(alStrings, deflater);
        copy(in, out);
        out.finish();
        out.close();
        // Ending the supplied Deflater frees its native memory, which closing the
        // DeflaterOutputStream does not do for a caller-supplied deflater.
        deflater.end();
        byte[] bytes = alStrings.getBuffer();
        int length = alStrings.bodySize();
        int crc32 = (int) alStrings.getCRC32();
        // Overwrites the first nine bytes of the StreamBuffer's array in place; the length and CRC
        // come from the StreamBuffer's own bodySize and getCRC32.
        bytes[0] = 0x04;
        byte[] lengthArray = BytesToIntUtil.intToByteArray(length);
        bytes[1] = lengthArray[0];
        bytes[2] = lengthArray[1];
        bytes[3] = lengthArray[2];
        bytes[4] = lengthArray[3];
        byte[] crc32Array = BytesToIntUtil.intToByteArray(crc32);
        bytes[5] = crc32Array[0];
        bytes[6] = crc32Array[1];
        bytes[7] = crc32Array[2];
        bytes[8] = crc32Array[3];
        return alStrings;
    }

    public ProtocolResponse(byte[] buffer) {
        this.buffer = buffer;
    }

    public byte[] serialize(byte xorKey) {
        InputStream in = new ByteArrayInputStream(buffer);
        XORByteArrayOutputStream out = new XORByteArrayOutputStream(buffer.length / 3, xorKey);
        Deflater deflater = new Deflater(Deflater.BEST_SPEED, true);
        DeflaterOutputStream dos = new DeflaterOutputStream(out, deflater);
        byte[] bytes = null;
        try {
            copy(in, dos);
            // finish must run before toByteArray, or the last compressed block would be missing
            // from the body.
            dos.finish();
            dos.close();
            bytes = out.toByteArray();
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked, so serialize declares no exceptions.
            throw new IllegalStateException(e);
        } finally {
            Closeables.closeQuietly(in);
            deflater.end();
        }
        int length = bytes.length;
        CRC32 crc32c = new CRC32();
        // The CRC covers only the compressed body, not the header.
        crc32c.update(bytes);
        int crc32c_int = (int) crc32c.getValue();
        // For example, a 100-byte compressed body gives a 109-byte result, with the body copied to
        // indices 9 through 108.
        byte[] result = new byte[9 + bytes.length];
        result[0] = 0x04;
        byte[] lengthArray = BytesToIntUtil.intToByteArray(length);
        result[1] = lengthArray[0];
        result[2] = lengthArray[1];
        result[3] = lengthArray[2];
        result[4] = lengthArray[3];
        byte[] crc32cArray = BytesToIntUtil.intToByteArray(crc32c_int);
        result[5] = crc32cArray[0];
        result[6] = crc32cArray[1];
        result[7] = crc32cArray[2];
        result[8] = crc32cArray[3];
        System.arraycopy(bytes, 0, result, 9, bytes.length);
        return result;
    }
}
