package lib.common.core.ad.event;

/**
 * The ad events' shared state: the page link an ad is shown on at the moment.
 */
public class AppContext {
    public static String bannerUrl;
}
