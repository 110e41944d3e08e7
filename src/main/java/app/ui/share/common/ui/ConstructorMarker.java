package app.ui.share.common.ui;

/**
 * The defaults object the collage opener hands the picker's config (PictureConfig.Builder.setDefaults);
 * the config only keeps it.
 */
public final class ConstructorMarker {
}
