/*
 * Chooses the index character for a name, keeping a shared Transliterator and the last CharIndexer
 * in static fields. getIndex returns DEFAULT_INDEX's first character for blank input. Otherwise it
 * transliterates the name and uses the first character of the result, dropping to a locale-chosen
 * CharIndexer when transliteration is unavailable, is skipped for one language, or throws. A
 * result equal to DEFAULT_INDEX goes to PlainCharIndexer instead, and reset clears both static
 * fields.
 */
package app.ui.index.lang;

import android.content.Context;

import java.util.Locale;

import app.ui.common.util.locale.LocaleUtils;
import app.display.hdr.device.StringDecryptor;

public class IndexHelper {
    public static final String DEFAULT_INDEX;

    public static Transliterator transliterator;
    public static CharIndexer charIndexer;

    // 释放内存
    public static void reset() {
        if (charIndexer != null) {
            charIndexer = null;
        }

        if (transliterator != null) {
            transliterator = null;
        }
    }

    static {
        DEFAULT_INDEX = StringDecryptor.decrypt("g+qb");
    }

    public static Character getPlainIndex(Context context, CharSequence name) {
        // A new indexer is built on each call, so the resource map is reloaded every time.
        return new PlainCharIndexer(context).getIndex(name);
    }

    /**
     * Replaces the stored charIndexer on every call with one matched to the default locale's
     * language.
     */
    public static Character getLocaleIndex(Context context, CharSequence name) {
        String language = Locale.getDefault().getLanguage();

        if (language.equals(StringDecryptor.decrypt("ABg="))) {
            charIndexer = new RegionalCharIndexer(context);
        } else if (language.equals(StringDecryptor.decrypt("FQI="))) {
            charIndexer = new ThaiCharIndexer(context);
        } else {
            charIndexer = new DefaultCharIndexer(context);
        }

        return charIndexer.getIndex(name);
    }

    public static Character getIndex(Context context, CharSequence name) {
        if (name == null || name.length() == 0 || name.toString().trim().isEmpty() || name.toString().trim().equals(""))
            return DEFAULT_INDEX.charAt(0);

        String language = LocaleUtils.getLocale().getLanguage();

        if (transliterator == null) {
            // Built once and reused until reset clears it.
            transliterator = new Transliterator(context);
        }

        boolean skipTransliteration = language.equals(StringDecryptor.decrypt("GwI="));

        try {
            if (transliterator == null || transliterator.isUnavailable() || skipTransliteration) {
                return getLocaleIndex(context, name);
            }

            String hanyu = transliterator.transliterate(name).trim();

            if (hanyu.equals(DEFAULT_INDEX)) {
                return getPlainIndex(context, name);
            }

            // Either this fixed value or an empty result maps to the default index character, so
            // hanyu.charAt(0) below never sees an empty string.
            if (StringDecryptor.decrypt("g+qf").equals(hanyu) || "".equals(hanyu))
                return DEFAULT_INDEX.charAt(0);

            return hanyu.charAt(0);
        } catch (Exception e) {
            // 回退到本地化方案
            return getLocaleIndex(context, name);
        }
    }
}
