package app.avatar.option.model.feature.cartoon.option.helper;

/**
 * What an avatar generation asks for: the page's ids and type, the picture and the chosen option.
 */
public final class AdEventObserver {
    public String id = "";
    public String extId = "";
    public String type = "";
    public String imagePath = "";
    public String menuId = "";
    public String selectedId = "";

    public void setId(String id) {
        this.id = id;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }
}
