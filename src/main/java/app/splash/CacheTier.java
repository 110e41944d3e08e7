package app.splash;

/**
 * Ordinal order is HOT, COLD, FIRST; the codes are not kept.
 */
public enum CacheTier {
    HOT(1),
    COLD(2),
    FIRST(3);

    // The code is accepted but not stored.
    CacheTier(int code) {}
}
