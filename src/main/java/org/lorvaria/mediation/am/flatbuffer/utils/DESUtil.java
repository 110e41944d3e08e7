package org.lorvaria.mediation.am.flatbuffer.utils;

import android.text.TextUtils;
import android.util.Base64;

import app.config3.CryptoUtils;

import app.display.hdr.device.StringDecryptor;

public class DESUtil {
    public static final String KEY = StringDecryptor.decode("AElJcRg/GR8=");

    /**
     * Null or empty input returns "" without calling CryptoUtils. NO_WRAP output has no line breaks, and
     * detrypt decodes with the same flag.
     */
    public static String entrypt(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return Base64.encodeToString(CryptoUtils.encrypt(str, KEY), Base64.NO_WRAP);
    }

    public static String detrypt(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Bytes become a String in the platform default charset.
        return new String(CryptoUtils.decrypt(Base64.decode(str, Base64.NO_WRAP), KEY));
    }
}
