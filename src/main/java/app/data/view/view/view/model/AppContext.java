package app.data.view.view.view.model;

/**
 * One wallpaper of the home wallpaper grid: its id, the category (or deeplink route) a click
 * opens, and the picture shown.
 */
public final class AppContext {
    public final String id;
    public final String categoryId;
    public final String imageUrl;

    public AppContext(String id, String categoryId, String imageUrl) {
        this.id = id;
        this.categoryId = categoryId;
        this.imageUrl = imageUrl;
    }

    public final String getId() {
        return id;
    }

    public final String getCategoryId() {
        return categoryId;
    }

    public final String getImageUrl() {
        return imageUrl;
    }
}
