package app.display.hdr.template.common;

import java.io.File;

import app.config3.Digests;

/** MD5 checksums of downloaded resource files. */
public final class Md5Utils {
    private Md5Utils() {
    }

    /** The file's MD5 as lower-case hex; null when the file can't be read. */
    public static String getFileMd5(File file) {
        byte[] digest = Digests.digest("MD5", file);
        if (digest.length == 0) {
            return null;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
