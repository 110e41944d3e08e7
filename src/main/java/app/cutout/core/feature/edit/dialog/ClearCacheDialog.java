package app.cutout.core.feature.edit.dialog;

/** The cutout page's dialog that asks to clear its cache. */
public class ClearCacheDialog {
}
