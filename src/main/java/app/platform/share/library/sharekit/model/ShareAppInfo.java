package app.platform.share.library.sharekit.model;

/**
 * One entry of the share sheet: an app's share activity, or a header or "more" entry drawn from an
 * icon resource and a label.
 */
public class ShareAppInfo {
    public String label;
    public int iconRes;
    public String packageName;
    public String activityName;
    public boolean header;
    public boolean more;

    public String getLabel() {
        return label;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getActivityName() {
        return activityName;
    }

    public boolean isHeader() {
        return header;
    }

    public boolean isMore() {
        return more;
    }
}
