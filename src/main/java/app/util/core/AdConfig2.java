/*
 * Checks text against a regular expression and builds a formatted key/value string. The pattern,
 * the fallback values and the format template all come from StringDecryptor at run time.
 */
package app.util.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.Strings;

import java.util.regex.Pattern;

import app.display.hdr.device.StringDecryptor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AdConfig2 {

    public static final String PATTERN = StringDecryptor.decrypt("");

    public static boolean matches(@Nullable String text) {
        // Null or empty text returns false before any regex work; otherwise Pattern.matches
        // requires the whole text to match, not just a part of it.
        if (Strings.isNullOrEmpty(text)) return false;
        return Pattern.matches(PATTERN, text);
    }

    @NonNull
    public static String format(@Nullable String key, @Nullable String value) {
        // A null or empty key or value is replaced by a fallback string, so lenientFormat always
        // gets two non-null arguments.
        if (Strings.isNullOrEmpty(key)) key = StringDecryptor.decrypt("");
        if (Strings.isNullOrEmpty(value)) value = StringDecryptor.decrypt("");
        return Strings.lenientFormat(StringDecryptor.decrypt(""), key, value);
    }

}
