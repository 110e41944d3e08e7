package app.ads.loader.core;

/** The listener of a shown ad: the ad events of {@link AdListener}. */
public interface DimenUtils extends AdListener {
}
