/*
 * Holds the property file name and three key strings, each produced once by
 * StringDecryptor.decrypt when the class is initialised.
 */
package org.lorvaria.ssplib;

import app.display.hdr.device.StringDecryptor;

public final class SspMacroReplacePropKt {
    // 默认配置 prop
    public static final String PROP_FILE = StringDecryptor.decrypt("EhlJCgAACUs6MhMPSTkMAg9mNkMRGFYl");

    public static final String KEY_MAIN_VIEW_XY_ENABLE = StringDecryptor.decrypt("DERPewg=");

    public static final String KEY_BUTTON_VIEW_XY_ENABLE = StringDecryptor.decrypt("A0RPewg=");

    public static final String KEY_CLICK_VIEW_XY_ENABLE = StringDecryptor.decrypt("AkRPewg=");
}
