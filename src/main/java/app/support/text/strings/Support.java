package app.support.text.strings;

/**
 * Decoder of the code's hidden strings; hands its argument back unchanged.
 */
public final class Support {

    private Support() {
    }

    public static String decrypt(String s) {
        return s;
    }
}
