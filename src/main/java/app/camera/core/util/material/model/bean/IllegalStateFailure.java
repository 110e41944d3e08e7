package app.camera.core.util.material.model.bean;

/**
 * One camera material of the material list: its file path (the key it is selected by), preview
 * image, title and the group (tab) it belongs to.
 */
public class IllegalStateFailure {
    public final String path;
    public final String imageUrl;
    public final String title;
    public final String groupName;

    public IllegalStateFailure(String path, String imageUrl, String title, String groupName) {
        this.path = path;
        this.imageUrl = imageUrl;
        this.title = title;
        this.groupName = groupName;
    }

    public String getPath() {
        return path;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getGroupName() {
        return groupName;
    }
}
