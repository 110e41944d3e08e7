package app.bridge.query;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import app.io.StreamCloser;

/**
 * 二进制封包：支持长度前缀、Deflate 压缩以及异或加 CRC32 封装，可链式调用。
 */

public class BytePacket {

    public byte[] data;

    public BytePacket(byte[] bytes) {
        this.data = bytes;
    }

    public BytePacket withLengthPrefix() {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataOutputStream dataOutput = new DataOutputStream(byteStream);

        try {
            dataOutput.writeShort(this.data.length & 65535);
            dataOutput.write(this.data);
            dataOutput.flush();
        } catch (Exception error) {
            onError(error);
        } finally {
            StreamCloser.close(byteStream);
            StreamCloser.close(dataOutput);
        }
        this.data = byteStream.toByteArray();
        return this;
    }

    public BytePacket deflate() {
        // 定义字节数组输出流（底层存储区）
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // 创建Deflate压缩输出流（核心）
        // Deflater.BEST_COMPRESSION：最高压缩率；true：nowrap，输出不带 zlib 头和校验的原始 Deflate 数据
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION, true);
        DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(byteStream, deflater);
        try {
            deflaterOutputStream.write(this.data);
        } catch (Exception exception) {
            onError(exception);
        }

        try {
            // 关键：结束压缩流，确保所有数据写出
            deflaterOutputStream.finish();
            deflaterOutputStream.flush();
        } catch (IOException exception) {
            onError(exception);
        } finally {
            StreamCloser.close(deflaterOutputStream);
            StreamCloser.close(byteStream);
        }

        this.data = byteStream.toByteArray();
        return this;
    }

    public BytePacket pack(int messageType, int xorKey) {
        ByteArrayOutputStream byteArrayLoader = new ByteArrayOutputStream();
        DataOutputStream dataOutputBuffer = new DataOutputStream(byteArrayLoader);

        try {
            dataOutputBuffer.write(messageType);
            int dataLength = this.data.length;
            dataOutputBuffer.writeInt(dataLength);

            /*
             * 对原始有效载荷逐字节执行异或（直接修改原数组）。
             */
            for (int i = 0; i < dataLength; i++) {
                this.data[i] = (byte) (this.data[i] ^ xorKey);
            }

            /*
             * 对 XOR 后的数据计算 CRC32 校验值。
             */
            CRC32 checksum = new CRC32();
            checksum.update(this.data);
            dataOutputBuffer.writeInt((int) checksum.getValue());
            dataOutputBuffer.write(this.data);
            dataOutputBuffer.flush();
        } catch (Exception error) {
            onError(error);
        } finally {
            StreamCloser.close(byteArrayLoader);
            StreamCloser.close(dataOutputBuffer);
        }

        this.data = byteArrayLoader.toByteArray();
        return this;
    }

    public byte[] getData() {
        return this.data;
    }

    public static void onError(Throwable throwable) {}

}
