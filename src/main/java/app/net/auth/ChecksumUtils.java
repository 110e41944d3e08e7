package app.net.auth;

import java.util.zip.CRC32;

/** The CRC-32 of the bytes a signed value covers. */
public final class ChecksumUtils {
    private ChecksumUtils() {
    }

    public static long checksum(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        return crc.getValue();
    }
}
