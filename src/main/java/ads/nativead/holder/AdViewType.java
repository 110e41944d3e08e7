package ads.nativead.holder;

/**
 * The part of a native ad layout a tracked view shows.
 */
public enum AdViewType {
    TITLE,
    DESCRIPTION,
    CTA,
    ICON,
    MEDIA
}
