/*
 * Computes MD5 digests and renders each one as 32 lower-case hex characters. Strings are hashed as
 * their UTF-8 bytes. Files are streamed through the digest in 8 KB chunks, so file size does not
 * matter. Each call takes a fresh MessageDigest, so calls share no state. hash(String) and
 * checksum(File) are aliases.
 */
package app.config3;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests as lower-case hex: ids, cache file names and download checks. */
public final class StringCodec {
    private StringCodec() {
    }

    public static String encode(String text) {
        // A null text throws NullPointerException; this method does not return null.
        return encode(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String encode(byte[] bytes) {
        MessageDigest digest = md5();
        return toHex(digest.digest(bytes));
    }

    public static String hash(String text) {
        return encode(text);
    }

    /** The digest of the file's bytes, or null when it can't be read. */
    public static String hash(File file) {
        MessageDigest digest = md5();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } catch (IOException e) {
            // Unlike the string overloads, a missing or unreadable file gives null, so callers
            // must check for it.
            return null;
        }
        return toHex(digest.digest());
    }

    public static String checksum(File file) {
        return hash(file);
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking undoes sign extension and emits the high nibble first. For example, byte
            // 0xA7 (-89): -89 >> 4 is -6, and -6 & 0xF is 10, giving 'a'. Then -89 & 0xF is 7, so
            // the byte becomes "a7".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
