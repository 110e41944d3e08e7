package AppHolder.deeplink.DeepLinkRouter.Strings;

/** Look-up for hidden strings: nothing is decoded, each call hands its argument back as given. */
public final class StringDecryptor {
    private StringDecryptor() {
    }

    public static String decrypt(String value) {
        return value;
    }
}
