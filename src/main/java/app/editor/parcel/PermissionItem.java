package app.editor.parcel;

/**
 * 单个权限项
 */
public class PermissionItem {
    /**
     * Plain mutable holder with no validation; fields default to 0, false and null.
     */
    public String[] permissions;
    public boolean required;
    public int titleRes;
    public int descriptionRes;
    /** The icon shown once granted; unselectedIconRes is shown, tinted, until then. */
    public int iconRes;
    public int unselectedIconRes;

    public int selectedTextColor;
    public int selectedSubTextColor;
    public int selectedBgColor;
    public int unselectedTextColor;
    public int unselectedSubTextColor;
    public int unselectedBgColor;
}
