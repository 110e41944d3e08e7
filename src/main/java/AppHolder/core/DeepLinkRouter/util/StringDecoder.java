package AppHolder.core.DeepLinkRouter.util;

/** Look-up for hidden strings: nothing is decoded, each call hands its argument back as given. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decrypt(String value) {
        return value;
    }
}
