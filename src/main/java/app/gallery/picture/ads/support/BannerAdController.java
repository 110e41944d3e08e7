package app.gallery.picture.ads.support;

/** The picker's banner-ad hook for pickers opened from a deep link; the picker config only holds it. */
public final class BannerAdController {
}
