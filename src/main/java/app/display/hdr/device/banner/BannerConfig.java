package app.display.hdr.device.banner;

/**
 * The agreement banner: whether it shows, and the image it loads. Hidden, with no image, until
 * set.
 */
public final class BannerConfig {
    private BannerConfig() {
    }

    public static boolean bannerVisible;

    public static String agreementUrl = "";

    public static boolean isBannerVisible() {
        return bannerVisible;
    }

    public static String getAgreementUrl() {
        return agreementUrl;
    }
}
