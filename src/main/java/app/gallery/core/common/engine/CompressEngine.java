package app.gallery.core.common.engine;

/** The compress engine handed to the picture picker's config (the picker hands the picked file on as it is). */
public final class CompressEngine {
}
