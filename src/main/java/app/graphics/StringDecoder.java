package app.graphics;

/** Look-up for hidden strings: nothing is decoded, each call hands its text back as given. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String value, int key) {
        return value;
    }
}
