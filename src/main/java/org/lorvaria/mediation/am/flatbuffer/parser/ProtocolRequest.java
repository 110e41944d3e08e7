/*
 * Decodes a framed message from an InputStream or a byte array: one flag byte, a 4-byte body
 * length, a 4-byte CRC32, then the body. The CRC32 of the body is checked first, then each byte is
 * XORed with the key, the result is inflated, and FlatBuffersUtil turns it into an instance of
 * clazz. The frame layout matches what ProtocolResponse writes.
 */
package org.lorvaria.mediation.am.flatbuffer.parser;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.zip.CRC32;

import org.lorvaria.mediation.am.flatbuffer.utils.BytesToIntUtil;
import org.lorvaria.mediation.am.flatbuffer.utils.FlatBuffersUtil;
import org.lorvaria.mediation.am.flatbuffer.utils.GZipUtils;

import app.display.hdr.device.StringDecryptor;

public class ProtocolRequest {
    public static final String TAG = StringDecryptor.decode("MRhWIQICBVUHCBAfXCYZ");
    public static final boolean DEBUG = false;

    public InputStream in;
    public byte[] buffer;
    public Class<?> clazz;

    public ProtocolRequest(InputStream in, Class<?> clazz) {
        this.in = in;
        this.clazz = clazz;
    }

    public ProtocolRequest(byte[] buffer, Class<?> clazz) {
        this.buffer = buffer;
        this.clazz = clazz;
    }

    public Object deserialize(byte xorKey) throws IOException {
        // header: 1 flag byte, 4 bytes body length, 4 bytes CRC32 of the body
        int crc32;
        byte[] body;
        if (in != null) {
            DataInputStream dis = new DataInputStream(in);
            dis.readByte();
            int length = dis.readInt();
            crc32 = dis.readInt();
            body = readBody(dis, length);
        } else {
            body = null;
            crc32 = 0;
        }
        // When a byte array is set, the body is everything from index 9 to the end, so the length
        // field at indexes 1 to 4 is parsed but not used.
        if (buffer != null) {
            BytesToIntUtil.byteArrayToInt(Arrays.copyOfRange(buffer, 1, 5));
            crc32 = BytesToIntUtil.byteArrayToInt(Arrays.copyOfRange(buffer, 5, 9));
            body = Arrays.copyOfRange(buffer, 9, buffer.length);
        }
        CRC32 crc = new CRC32();
        crc.update(body);
        // getValue holds the unsigned 32-bit CRC in a long; the int cast keeps the same bits so it
        // compares with the signed header value.
        if (crc32 != (int) crc.getValue()) {
            return null;
        }
        // The key is removed only after the check, because the CRC was taken over the keyed bytes.
        for (int i = 0; i < body.length; i++) {
            body[i] ^= xorKey;
        }
        byte[] inflated = GZipUtils.inflate(body);
        try {
            return FlatBuffersUtil.execute(inflated, clazz);
        } catch (Exception e) {
            Log.e(StringDecryptor.decode("EQtLJghBDFU0GQMfXzMIExkZMB8TBUs="),
                    String.valueOf(e.getLocalizedMessage()));
            // On any parse failure the inflated bytes are returned instead, so callers must check
            // the type of the result.
            return inflated;
        }
    }

    /**
     * Reads exactly length bytes in chunks of at most 8 KiB; a negative length throws IOException
     * and an early end of stream throws EOFException.
     */
    private static byte[] readBody(DataInputStream dis, int length) throws IOException {
        if (length < 0) {
            throw new IOException("Invalid body length: " + length);
        }
        byte[] chunk = new byte[8 * 1024];
        // The initial capacity is capped at 8 KiB, so a large declared length is not allocated
        // before its bytes arrive.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, chunk.length));
        int remaining = length;
        while (remaining > 0) {
            int n = dis.read(chunk, 0, Math.min(chunk.length, remaining));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
}
