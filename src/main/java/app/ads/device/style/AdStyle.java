package app.ads.device.style;

/**
 * Display style of a cached record, chosen from its url (see app.cache.entry.AppConfig.styleForUrl).
 */
public enum AdStyle {
    TYPE_0,
    TYPE_1,
    TYPE_2,
    TYPE_3,
    TYPE_4,
    URL_ONLY
}
