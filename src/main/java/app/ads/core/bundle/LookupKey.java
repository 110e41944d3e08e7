package app.ads.core.bundle;

/** The key a StickerView is asked to find; StickerView reads no member of it. */
public final class LookupKey {
}
