package org.lorvaria.ssplib;

import android.util.Base64;

import org.json.JSONObject;

import app.display.hdr.device.StringDecryptor;

public class SspEncryptHelper {

    public static final String TAG = StringDecryptor.decrypt("MhlJEAMCGEAlGSkPVSUIEw==");
    public static final boolean DEBUG = false;

    public static final String DES_SECRET = StringDecryptor.decrypt("AElJcRg/GR8=");

    public static String encryptJson(JSONObject jsonObject) {
        try {
            String jsonStr = jsonObject.toString();
            return Base64.encodeToString(CipherUtil.DES_encrypt(jsonStr, DES_SECRET), 1);
        } catch (Exception e) {
            // any failure yields an empty result
        }
        return "";
    }
}
