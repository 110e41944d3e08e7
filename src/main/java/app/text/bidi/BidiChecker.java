/*
 * Decides whether text is right-to-left from its first strongly directional character.
 */
package app.text.bidi;

public final class BidiChecker {
    public static final BidiChecker INSTANCE = new BidiChecker();

    public final boolean hasRtlCharacters(String text) {
        if (text == null) {
            return false;
        }
        int n = text.length();
        for (int i = 0; i < n; ++i) {
            byte dir = Character.getDirectionality(text.charAt(i));
            // Classes 1, 2, 16 and 17 are Character's R, AL, RLE and RLO directionalities.
            boolean bl = dir == 1 || dir == 2 || dir == 16 || dir == 17;
            if (bl) {
                return true;
            }
            // L, LRE or LRO seen first gives false; null, empty or neutral-only text also gives
            // false.
            bl = dir == 0 || dir == 14 || dir == 15;
            if (bl) {
                return false;
            }
        }
        return false;
    }
}
