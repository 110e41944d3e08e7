package app.cache.policy.keys;

import app.config3.NibbleCodec;

import app.display.hdr.device.StringDecryptor;

public class KeyConstants {
    public static final String KEY;

    static {
        StringDecryptor.load("");
        StringDecryptor.load("");
        KEY = NibbleCodec.decode(new byte[]{});
    }
}
