package app.cache.entry2;

/**
 * A media item of the cached content lists, as the content parser reads it from its JSON; a pushed
 * message's item also carries its title, position and link, and a shown notification its id, tag, display
 * mode, icon and image links, texts and priority.
 */
public class MediaMetadata {
    public int width;
    public int type;
    public int level;
    public boolean enabled;
    public int count;
    public String artist;
    public String album;
    public String source;
    public String author;
    public String description;
    public String subtitle;
    public String subtitleUrl;
    public String updated;
    public int status;
    public String cover;
    public String link;
    public String preview;
    public String extra;
    public String title;
    public int position;
    public String url;
    public int notificationId;
    public String tag;
    public int mode;
    public String iconUrl;
    public String imageUrl;
    public String body;
    public String summary;
    public int priority;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSubtitleUrl(String subtitleUrl) {
        this.subtitleUrl = subtitleUrl;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }

    public String getUrl() {
        return url;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getTag() {
        return tag;
    }

    public int getMode() {
        return mode;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBody() {
        return body;
    }

    public String getSummary() {
        return summary;
    }

    public int getPriority() {
        return priority;
    }
}
