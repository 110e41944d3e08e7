package app.studio.base.feature.edit.common;

/** The dialog that clears the cutout page's cache. */
public class ClearCacheDialog {
}
