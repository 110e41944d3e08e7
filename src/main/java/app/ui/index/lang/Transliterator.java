package app.ui.index.lang;

import android.content.Context;

/**
 * Writes names in Latin capitals (Chinese characters as pinyin), so that a name's index letter is
 * its first character. Unavailable when the platform has no such transform.
 */
public class Transliterator {

    private final android.icu.text.Transliterator transform;

    public Transliterator(Context context) {
        android.icu.text.Transliterator t;
        try {
            t = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper");
        } catch (RuntimeException e) {
            t = null;
        }
        this.transform = t;
    }

    public boolean isUnavailable() {
        return transform == null;
    }

    public String transliterate(CharSequence text) {
        return transform.transliterate(text.toString());
    }
}
