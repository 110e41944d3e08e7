/*
 * Abstract base declaring a single method that receives an int resource id.
 */
package app.download.ids.ui;

public abstract class IconSetter {
    public abstract void setIconRes(int resId);
}
