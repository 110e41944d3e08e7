package app.editor.adjust;

/**
 * Plain mutable holder; every field starts at its Java default (0, null or false).
 */
public class UnlockInfo {
    public int type;
    /** The filter feature the item stands for (FilterManager keys its items by it). */
    public int id;
    public app.gl.filter.SizeAwareFilter sizeFilter;
    public boolean unlocked;
    public boolean vipEnabled;
    public int iconRes;
    public String label;
    public int textRes;
    public boolean showAd;
    public boolean enabled;
    public boolean selected;
    public boolean downloading;
    public int progress;
    /** Where the downloaded filter file lies once its download finished. */
    public String path;
}
