/*
 * Maps the first meaningful character of a name to an index character. The constructor fills
 * indexMap from a string-array resource, where the first character of each entry becomes the index
 * for every character in that entry. getIndex picks one character through the overridable hooks
 * getStartIndex, getOffset and normalize, then looks it up, falling back to '#' or OTHER_CHAR when
 * the map has no entry.
 */
package app.ui.index.lang;

import android.content.Context;

import java.util.HashMap;

import app.ui.index.AppConfig;
import app.display.hdr.device.StringDecryptor;

public abstract class CharIndexer {
    public static final String OTHER_CHAR;

    static {
        OTHER_CHAR = StringDecryptor.decrypt("");
    }

    public HashMap<Character, Character> indexMap;
    public boolean hashUnknown = true;
    public Context context;

    public CharIndexer(Context context) {
        StringDecryptor.decrypt("");
        this.context = context;
        if (indexMap == null) {
            indexMap = new HashMap<>();
            loadIndexMap();
        }
    }

    /**
     * Existing keys are never overwritten, so a character listed in two entries keeps the index of
     * the first; e.g. "Aaá" maps A, a and á to A. An empty entry throws at charAt(0).
     */
    public final void loadIndexMap() {
        for (String chars : context.getResources().getStringArray(AppConfig.all_char_index_array)) {
            int count = chars.length();
            char index = chars.charAt(0);
            for (int i = 0; i < count; i++) {
                char ch = chars.charAt(i);
                if (!indexMap.containsKey(ch)) {
                    indexMap.put(ch, index);
                }
            }
        }
    }

    public Character getIndex(CharSequence name) {
        String nameStr = name.toString().trim();
        int startIndex = getStartIndex(nameStr);
        // A blank name throws here, since nothing is left after trimming.
        char ch = nameStr.charAt(startIndex + getOffset(nameStr.charAt(startIndex)));
        ch = normalize(ch);

        Character index = indexMap.get(ch);

        if (index != null) return index;

        // 其他
        if (hashUnknown) return '#';

        // Reached only when hashUnknown is false; while it is true, every unmapped character,
        // digit or not, becomes '#'.
        if (ch >= '0' && ch <= '9') return '#';

        return OTHER_CHAR.charAt(0);
    }

    public char normalize(char ch) {
        return ch;
    }

    public int getOffset(char c) {
        return 0;
    }

    public int getStartIndex(String name) {
        return 0;
    }
}
