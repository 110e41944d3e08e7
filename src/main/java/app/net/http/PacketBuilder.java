/*
 * Transforms a byte array through chained steps that each replace data with a new encoding and
 * return the builder, so call order sets the layering. prefixLength adds a two-byte length,
 * deflate compresses, and frame XORs the bytes and wraps them with a flag, length and checksum.
 * getData returns the current result.
 */
package app.net.http;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import app2.IoUtils.net.util.StreamCloser;

public class PacketBuilder {

    public byte[] data;

    public PacketBuilder(byte[] data) {
        this.data = data;
    }


    public PacketBuilder prefixLength() {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream os = new DataOutputStream(baos);
        try {
            // writeShort keeps only the low 16 bits big-endian, so 300 bytes gives header 0x01
            // 0x2C and 302 bytes in all; lengths above 65535 wrap.
            os.writeShort(data.length);

            os.write(data);
            os.flush();
        } catch (Exception e) {
            logError(e);
        } finally {
            StreamCloser.closeQuietly(baos);
            StreamCloser.closeQuietly(os);
        }

        // If a write throws, whatever bytes reached the buffer still replace data.
        data = baos.toByteArray();
        return this;
    }

    public PacketBuilder deflate() {
        // The true flag produces raw deflate with no zlib header or checksum, so the reader must
        // inflate in the same nowrap mode.
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION, true);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DeflaterOutputStream os = new DeflaterOutputStream(baos, deflater);
        try {
            os.write(data);
        } catch (Exception e) {
            logError(e);
        }

        try {
            // finish must run before toByteArray, or the final compressed block stays inside the
            // deflater and the output is cut short.
            os.finish();
            os.flush();
        } catch (IOException e) {
            logError(e);
        } finally {
            StreamCloser.closeQuietly(os);
            StreamCloser.closeQuietly(baos);
            deflater.end();
        }

        data = baos.toByteArray();
        return this;
    }


    public static void logError(Throwable e) {
    }

    /*格式[byte---1位flag][int---4位长度][int---4位CRC32校验][byte---N位异或后的内容]*/
    public PacketBuilder frame(int flags, int accessFlag) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream os = new DataOutputStream(baos);
        try {
            // Only the low byte of flags is written.
            os.write(flags);

            int len = data.length;
            // The length is written before XOR, and the output is always 9 bytes longer than data.
            os.writeInt(len);
            for (int i = 0; i < len; i++) {
                // XOR uses the low byte of accessFlag and overwrites data in place, changing the
                // array the builder was given or last produced.
                data[i] = (byte) (data[i] ^ accessFlag);
            }
            CRC32 crc = new CRC32();

            // The checksum covers the XORed bytes, not the original content.
            crc.update(data);
            os.writeInt((int) crc.getValue());

            os.write(data);
            os.flush();
        } catch (Exception e) {
            logError(e);
        } finally {
            StreamCloser.closeQuietly(baos);
            StreamCloser.closeQuietly(os);
        }

        data = baos.toByteArray();
        return this;
    }


    public byte[] getData() {
        return data;
    }
}
