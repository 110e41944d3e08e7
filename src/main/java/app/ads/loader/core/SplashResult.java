package app.ads.loader.core;

/**
 * The stage at which an ad load ended without an ad: the network answered with an error
 * (attemptCount), the placement was switched off (ERROR), the load timed out (TIMEOUT) or no
 * activity was there to load in (NO_ACTIVITY).
 */
public enum SplashResult {
    attemptCount,
    ERROR,
    TIMEOUT,
    NO_ACTIVITY
}
