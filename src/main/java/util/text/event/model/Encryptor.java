package util.text.event.model;

/**
 * Decoder of the code's hidden strings; hands its argument back unchanged.
 */
public final class Encryptor {

    private Encryptor() {
    }

    public static String decrypt(String s) {
        return s;
    }
}
