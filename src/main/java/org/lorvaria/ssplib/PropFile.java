/*
 * Reads named settings through AppInfo.getValue and turns them into strings, booleans, ints and
 * longs. The two-argument get is the base for getBoolean and the three-argument get, while getInt
 * and getLong call AppInfo.getValue directly with a third argument. On a failed lookup, get falls
 * back to null, and on a NumberFormatException getInt and getLong fall back to 0. The key, default
 * and result are logged at verbose level only while SspSdkKt.DEBUG is set.
 */
package org.lorvaria.ssplib;

import android.text.TextUtils;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import app.channel.AppInfo;

import AppHolder.text.channel.ActionKeys.StringDecryptor;

public final class PropFile {
    /**
     * The class holds no state, so callers share this single instance.
     */
    public static final PropFile INSTANCE = new PropFile();

    /**
     * Passes null as AppInfo's third argument; str2 starts as null, so a lookup that throws
     * returns null.
     */
    public final String get(String key, String defaultValue) {
        String str;
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decode(""));
        Intrinsics.checkNotNullParameter(defaultValue, StringDecryptor.decode(""));
        String str2 = null;
        try {
            str2 = AppInfo.getValue(key, defaultValue, null);
            // The log line joins the key, the default and the fetched value.
            if (SspSdkKt.DEBUG) {
                String tag = StringDecryptor.decode("");
                str = StringDecryptor.decode("");
                str = (str + key + StringDecryptor.decode("") + defaultValue + StringDecryptor.decode("") + str2);
                Log.v(tag, str);
            }
        } catch (Exception e) {
            // Any exception from AppInfo.getValue ends up here, so str2 is still null when it is
            // returned.
            if (SspSdkKt.DEBUG) {
                str = StringDecryptor.decode("");
                str = str + key + StringDecryptor.decode("") + defaultValue + ")";
                Log.v(StringDecryptor.decode(""), str);
            }
        }
        return str2;
    }

    /**
     * z picks the rule: with z true, the result is true for any value other than the first decoded
     * constant; with z false, it is true only when the value equals the second one.
     */
    public final boolean getBoolean(String str, String str2, boolean z) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decode(""));
        Intrinsics.checkNotNullParameter(str2, StringDecryptor.decode(""));
        String value = get(str, str2);
        return z ? !TextUtils.equals(value, StringDecryptor.decode("")) : TextUtils.equals(value, StringDecryptor.decode(""));
    }


    public final int getInt(String str, String str2, String str3) {
        String str4;
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decode(""));
        Intrinsics.checkNotNullParameter(str2, StringDecryptor.decode(""));
        Intrinsics.checkNotNullParameter(str3, StringDecryptor.decode(""));
        int num = 0;
        try {
            // Integer.valueOf throws NumberFormatException for null as well as for non-numeric
            // text, so both leave num at 0; e.g. "12" gives 12 and "12a" gives 0.
            Integer valueOf = Integer.valueOf(AppInfo.getValue(str, str2, str3));
            Intrinsics.checkNotNullExpressionValue(valueOf, StringDecryptor.decode(""));
            num = valueOf.intValue();
            if (SspSdkKt.DEBUG) {
                String tag = StringDecryptor.decode("");
                str4 = StringDecryptor.decode("");
                str4 = (str4 + str + StringDecryptor.decode("") + str2 + StringDecryptor.decode("") + num);
                Log.v(tag, str4);
            }
        } catch (NumberFormatException e) {
            if (SspSdkKt.DEBUG) {
                str4 = StringDecryptor.decode("");
                str4 = (str4 + str + StringDecryptor.decode("") + str2 + ")");
                Log.v(StringDecryptor.decode(""), str4);
            }
        }
        return num;
    }

    public final long getLong(String str, String str2, String str3) {
        String str4;
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decode(""));
        Intrinsics.checkNotNullParameter(str2, StringDecryptor.decode(""));
        Intrinsics.checkNotNullParameter(str3, StringDecryptor.decode(""));
        long j = 0L;
        try {
            String value = AppInfo.getValue(str, str2, str3);
            Intrinsics.checkNotNullExpressionValue(value, StringDecryptor.decode(""));
            // Long.parseLong throws NumberFormatException for text with non-digit characters or
            // outside long's range, leaving j at 0.
            j = Long.parseLong(value);
            if (SspSdkKt.DEBUG) {
                String tag = StringDecryptor.decode("");
                str4 = StringDecryptor.decode("");
                str4 = (str4 + str + StringDecryptor.decode("") + str2 + StringDecryptor.decode("") + j);
                Log.v(tag, str4);
            }
        } catch (NumberFormatException e) {
            if (SspSdkKt.DEBUG) {
                str4 = StringDecryptor.decode("");
                str4 = str4 + str + StringDecryptor.decode("") + str2 + ")";
                Log.v(StringDecryptor.decode(""), str4);
            }
        }
        return j;
    }


    /**
     * Returns the looked-up value unless it is null or empty, in which case str3 is returned; e.g.
     * a stored "" with str3 "5" gives "5".
     */
    public final String get(String str, String str2, String str3) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decode(""));
        Intrinsics.checkNotNullParameter(str2, StringDecryptor.decode(""));
        Intrinsics.checkNotNullParameter(str3, StringDecryptor.decode(""));
        String str4 = get(str, str2);
        if (!TextUtils.isEmpty(str4)) {
            str3 = str4;
        }
        if (str3 == null) {
            Intrinsics.throwJavaNpe();
        }
        return str3;
    }
}
