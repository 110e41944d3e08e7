/*
 * Picks a byte transformer from a case-insensitive mode name, either DeflateCompression or
 * GzipCompression, and forwards encrypt and decrypt to it. A mode that is null or empty leaves
 * type unset, and both methods then return null.
 */
package app.util;

import android.text.TextUtils;

import app.compression.DeflateCompression;
import app.compression.GzipCompression;
import core.common.support.codec.StringDecoder;

public class CipherSelector {
    public static CipherSelector instance;
    public Cipher2 cipher;
    public String type;

    /**
     * Two-way byte transform that the compression classes implement.
     */
    public interface Cipher2 {
        byte[] encrypt(byte[] bArr);

        byte[] decrypt(byte[] bArr);
    }

    public CipherSelector(String mode) {
        if (!TextUtils.isEmpty(mode)) {
            this.type = mode.trim();
            if (StringDecoder.decode("").equalsIgnoreCase(mode)) {
                this.cipher = new DeflateCompression();
            } else if (StringDecoder.decode("").equalsIgnoreCase(mode)) {
                this.cipher = new GzipCompression();
            }
        }
    }

    /**
     * The first call's mode fixes the shared instance, later arguments are ignored, and creation
     * takes no lock.
     */
    public static final CipherSelector getInstance(String str) {
        if (instance == null) {
            instance = new CipherSelector(str);
        }
        return instance;
    }

    public static String getName() {
        return StringDecoder.decode("");
    }

    public byte[] encrypt(byte[] plain) {
        if (TextUtils.isEmpty(this.type)) {
            return null;
        }
        return this.cipher.encrypt(plain);
    }

    public byte[] decrypt(byte[] input) {
        if (TextUtils.isEmpty(this.type)) {
            return null;
        }
        return this.cipher.decrypt(input);
    }
}
