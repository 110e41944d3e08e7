package app.main.feature.ui.cutout.edit;

/** An item of the main cutout page's menus, shown by its text. */
public class CutoutItem {
    public String text;
}
