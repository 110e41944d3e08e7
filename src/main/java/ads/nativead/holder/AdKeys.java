/*
 * Holds six keys produced by StringDecryptor.decrypt at class load, and key, their concatenation
 * from KEY_1 to KEY_6, which is built once and not rebuilt if a KEY_ field changes later.
 */
package ads.nativead.holder;

import app.display.hdr.device.StringDecryptor;

public class AdKeys {

    public static String KEY_1 = StringDecryptor.decrypt("UQ==");
    public static String KEY_2 = StringDecryptor.decrypt("UA==");
    public static String KEY_3 = StringDecryptor.decrypt("Uw==");
    public static String KEY_4 = StringDecryptor.decrypt("Ug==");
    public static String KEY_5 = StringDecryptor.decrypt("VQ==");
    public static String KEY_6 = StringDecryptor.decrypt("VA==");

    /** Default click-area set: every one of the six areas. */
    public static String key = KEY_1 + KEY_2 + KEY_3 + KEY_4 + KEY_5 + KEY_6;

}
