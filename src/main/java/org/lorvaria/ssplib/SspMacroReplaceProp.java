/*
 * Reads three boolean switches from PropFile, each defaulting to false when the entry is absent,
 * and logs the value when SspSdkKt.DEBUG is on. The methods keep no state of their own, so they
 * can be called in any order through the shared INSTANCE.
 */
package org.lorvaria.ssplib;

import android.util.Log;

import app.display.hdr.device.StringDecryptor;

public final class SspMacroReplaceProp {

    public static final SspMacroReplaceProp INSTANCE = new SspMacroReplaceProp();

    /**
     * 是否配置了 主view响应点击
     *
     * @return true 需要进行宏替换
     */
    public final boolean isMainViewEnable() {
        // The false fallback means the main view does not take part unless the property file turns
        // it on; the other two switches below follow the same rule.
        boolean enable = PropFile.INSTANCE.getBoolean(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), false);
        if (SspSdkKt.DEBUG) {
            Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + enable + "\"");
        }
        return enable;
    }

    /**
     * 是否配置了 按钮响应点击
     *
     * @return true 需要进行宏替换
     */
    public final boolean isButtonViewEnable() {
        boolean enable = PropFile.INSTANCE.getBoolean(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), false);
        if (SspSdkKt.DEBUG) {
            Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + enable + "\"");
        }
        return enable;
    }

    /**
     * 是否配置了 自定义广告区域响应点击
     *
     * @return true 需要进行宏替换
     */
    public final boolean isClickViewEnable() {
        boolean enable = PropFile.INSTANCE.getBoolean(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), false);
        if (SspSdkKt.DEBUG) {
            Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + enable + "\"");
        }
        return enable;
    }

}
