/*
 * Plain data holder for one permission entry: display resource ids and colors for normal and
 * selected states, the required flag, and its permission strings.
 */
package app.editor.parcel;

/**
 * 单个权限项
 */
public class PermissionItem {
    public int titleRes;
    public boolean required;
    public int        subtitleRes;
    public int iconRes;
    public int selectedIconRes;
    public String[] permissions;

    public int titleColor;
    public int textColor;
    public int selectedTitleColor;
    public int selectedTextColor;
    public int accentColor;
    public int commonColor;
}
