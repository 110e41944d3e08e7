package AppHolder.text.channel;

/** Holder of the string decoder that some of the code calls under this name. */
public final class ActionKeys {

    private ActionKeys() {
    }

    /** Hands its argument back unchanged (the code's hidden strings stay as they are). */
    public static final class StringDecryptor {

        private StringDecryptor() {
        }

        public static String decode(String value) {
            return value;
        }
    }
}
