package app.cache.entry;

import com.google.common.base.Optional;

import app.ads.core.style.AdStyle;

/**
 * One item of a cached ad strategy, as stored in one database row. Its key is the poster (image) url;
 * the type is the row (orientation) and the type id the column (serial) of its batch.
 */
public class ContentItem {
    public String title;
    public int type;
    public int status;
    public long duration;
    public String postUrl;
    public String viewUrl;
    public String order;
    public String more;
    public Integer cache;
    public String imageUrl;
    public int displayWidth;
    public int typeId;
    public int mode;
    public String postName;
    public String name;
    public String placementId;
    public String network;
    public AdStyle style;

    public ContentItem() {
    }

    public String getKey() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The row of the item's batch. */
    public int getWidth() {
        return type;
    }

    /** The column of the item's batch. */
    public int getHeight() {
        return typeId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setOrderWithUrl(String order, String viewUrl) {
        this.order = order;
        this.viewUrl = viewUrl;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public Optional<Integer> getCache() {
        return Optional.fromNullable(cache);
    }

    public void setCache(int cache) {
        this.cache = cache;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getName() {
        return name;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getNetwork() {
        return network;
    }

    public AdStyle getStyle() {
        return style;
    }
}
