package app.camera.core.feature.editor.template.viewholder;

/**
 * One template entry as the template viewholders (Sticker, Unit) show it: its name ("Original"
 * for the untouched picture), preview image, id, whether the user owns it, and the download
 * progress in percent (-1 while no download runs).
 */
public final class IllegalStateFailure {
    private final String id;
    private final String name;
    private final String imageUrl;
    private final boolean owned;
    private int downloadProgress = -1;

    public IllegalStateFailure(String id, String name, String imageUrl, boolean owned) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.owned = owned;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final boolean isOwned() {
        return owned;
    }

    public final int getDownloadProgress() {
        return downloadProgress;
    }
}
