package app.resource.loader;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import app.io.StreamCloser;
import app.config3.LengthLruCache;

import app.display.hdr.device.StringDecryptor;

public class ResourceLoader {

    static {
        StringDecryptor.decrypt("TxoL");
        new LengthLruCache(1024);
    }

    public static FileLocator locator;

    public interface FileLocator {
        File locate(Context ctx, String name);
    }

    public static void setLocator(FileLocator l) {
        locator = l;
    }

    public static int readVersion(InputStream in) {
        try {
            if (in.read() != 2) return -1;
            DataInputStream dis = new DataInputStream(in);
            return dis.readInt();
        } catch (Exception e) {
            return -1;
        }
    }

    public static ByteBuffer readCompressed(InputStream in) {
        InflaterInputStream iis = null;
        long crcHi;
        long crcLo;
        ByteBuffer buffer = null;
        CRC32 crc = new CRC32();
        try {
            DataInputStream dis = new DataInputStream(in);
            int length = dis.readUnsignedShort();
            crcHi = dis.readUnsignedShort();
            crcLo = dis.readUnsignedShort();
            byte[] fileData = new byte[length];
            iis = new InflaterInputStream(in, new Inflater(true));
            StreamCloser.readFully(iis, fileData);
            crc.update(fileData);
            long crcValue = crc.getValue();
            if (crcValue != (crcHi << 16 | crcLo)) {
                return null;
            }
            buffer = ByteBuffer.wrap(fileData);
            return buffer;
        } catch (Exception e) {
        } finally {
            StreamCloser.close(iis);
        }
        return null;
    }

    public static InputStream openStream(Context app_classLoader, String s_name) {
        final int version;
        InputStream in = null;
        File f;
        int sdV = 0;
        try {
            in = app_classLoader.getAssets().open(s_name);
            sdV = readVersion(in);
        } catch (Exception e) {
        }
        version = sdV;
        if (locator != null) {
            f = locator.locate(app_classLoader, s_name);
        } else {
            f = app_classLoader.getFileStreamPath(s_name);
        }
        if (f != null && f.isFile()) {
            try {
                FileInputStream fis_ = new FileInputStream(f);
                int sdV1 = readVersion(fis_);
                if (sdV1 > version) {
                    StreamCloser.close(in);
                    in = fis_;
                } else {
                    StreamCloser.close(fis_);
                }
            } catch (Exception e) {
            }
        }
        return in;
    }

    public static ByteBuffer load(Context app_classLoader, String s_name) {
        InputStream in = openStream(app_classLoader, s_name);
        if (in != null) {
            ByteBuffer buf = readCompressed(in);
            StreamCloser.close(in);
            return buf;
        } else {
            return null;
        }
    }

}
