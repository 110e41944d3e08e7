package app.studio.core.feature.cutout.edit;

/** An item of the cutout page's menus, known by its id. */
public class EditItem {
    public String id;
}
