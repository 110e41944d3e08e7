/*
 * Turns text into a lowercase hex string of its message digest. The algorithm name and the charset
 * come from decrypted strings.
 */
package app.ads.sdk.settings;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.display.hdr.device.StringDecryptor;

public class AppContext {

    /**
     * Hex string of the digest of the given text; empty for empty input or on failure.
     */
    public static String hexDigest(String str) {
        // Null and empty input both return "" without creating a digest.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecryptor.decrypt(""));
            messageDigest.update(str.getBytes(StringDecryptor.decrypt("")));
            byte[] md = messageDigest.digest();
            StringBuffer hexValue = new StringBuffer();

            for (int i = 0; i < md.length; i++) {
                // The mask turns the signed byte into a value from 0 to 255. For example, byte -1
                // becomes 255, giving "ff".
                int val = md[i] & 0xff;
                // A value below 16, such as 10, gives the single digit "a", so a decrypted prefix
                // is appended before it.
                if (Integer.toHexString(val).length() == 1) {
                    hexValue.append(StringDecryptor.decrypt(""));
                    hexValue.append(Integer.toHexString(val));
                } else {
                    hexValue.append(Integer.toHexString(val));
                }

            }
            return hexValue.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // An unknown algorithm or charset also returns "", so callers cannot tell it apart
            // from empty input.
            return "";
        }

    }
}
