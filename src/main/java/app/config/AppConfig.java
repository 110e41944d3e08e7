package app.config;

import android.content.Context;

import app.display.hdr.device.StringDecryptor;

public class AppConfig {

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    } 

    public static boolean isEnabled(Context ctx) {
        return true;
    }
}
