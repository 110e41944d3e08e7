package app.net.auth;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of the signed cookie values: AES under the MD5 of the session secret, carried as
 * Base64. signWith seals a value, decryptWith opens one; either answers null when it fails.
 */
public final class AppContext {
    private AppContext() {
    }

    public static String signWith(String plain, String secret) {
        try {
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, secret).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(sealed, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decryptWith(String sealed, String secret) {
        try {
            byte[] plain = cipher(Cipher.DECRYPT_MODE, secret).doFinal(Base64.decode(sealed, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String secret) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }
}
