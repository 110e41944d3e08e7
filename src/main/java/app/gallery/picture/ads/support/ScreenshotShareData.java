package app.gallery.picture.ads.support;

/** The share data of a picker opened from a deep link without an edit mode; the picker config only holds it. */
public final class ScreenshotShareData {
}
