package app.cache.entry;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

import org.json.JSONObject;

import app.ads.device.style.AdStyle;

import app.display.hdr.device.StringDecryptor;

/**
 * Represents a content item.
 */
public class AppConfig  implements Cloneable {

    @Nullable
    public Integer flag;

    public int typeId = -1; // default is -1
    public String label;
    public int position;
    public String id;
    public String extra;
    public String source;
    public AdStyle style;
    public String name;
    public String subtitle;
    public String url;
    public String fileName;

    public String imageUrl; // image url
    public int index, width;
    public long duration;
    public int count;
    // The strategy row's own columns (see app.cache.strategy.RecordMapper).
    public String title;
    public int status;
    public String postUrl;
    public String viewUrl;
    public String order;
    public String more;
    public int displayWidth;
    public int mode;
    public String postName;

    public static @NonNull
    Optional<AdStyle> styleForUrl(@Nullable String url) {
        if (Strings.isNullOrEmpty(url)) {
            return Optional.absent();
        }
        AdStyle style;
        if (url.contains(StringDecryptor.decrypt(""))) {
            style = AdStyle.TYPE_0;
        } else if (url.contains(StringDecryptor.decrypt(""))) {
            style = AdStyle.TYPE_1;
        } else if (url.contains(StringDecryptor.decrypt(""))) {
            style = AdStyle.TYPE_4;
        } else if (url.contains(StringDecryptor.decrypt(""))) {
            style = AdStyle.TYPE_2;
        } else if (url.contains(StringDecryptor.decrypt(""))) {
            style = AdStyle.TYPE_3;
        } else if (url.contains(StringDecryptor.decrypt(""))) {
            style = AdStyle.URL_ONLY;
        } else {
            return Optional.absent();
        }
        return Optional.of(style);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public void setFlag(@Nullable Integer flag) {
        if (flag != null && (flag == 1 || flag == 0)) this.flag = flag;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setImageUrl(String imgUrl) { this.imageUrl = imgUrl; }

    public void setId(String id) { this.id = id; }

    public void setSource(String source) {
        this.source = source;
    }

    public long getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getId() {
        return id;
    }
    public void setIndex(int index) {
        this.index = index;
    }

    @NonNull
    public Optional<Integer> getFlag() {
        return Optional.fromNullable(flag);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setUrl(String url) {
        this.url = url;
        this.fileName = lastSegment(url);
    }

    public String getUrl() {
        return url;
    }

    public int getCount() {
        return count<=0 ? 1 : count;
    }

    public final String lastSegment(String url) {
        String fileName = "";
        try {
            String[] parts = url.split(StringDecryptor.decrypt(""));
            fileName = parts[parts.length-1];
        } catch (Exception ignore) { }
        return fileName;
    }

    public String getImageUrl() { return this.imageUrl; }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getName() {
        return name;
    }

    public AdStyle getStyle() {
        return style;
    }

    public String getImage() {
        return this.imageUrl;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getLabel() {
        return label;
    }

    public String getSource() {
        return source;
    }

    public int getPosition() {
        return position;
    }

    public String getExtra() {
        return extra;
    }

    public String getFileName() {
        return fileName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void parse(String url, String extra) {
        try {
            AdStyle style = null;
            if (!TextUtils.isEmpty(extra)) {
                JSONObject extraJson = new JSONObject(extra);
                String value = extraJson.optString(StringDecryptor.decrypt(""));
                this.label = TextUtils.isEmpty(value) ? "" : value;
                int type = extraJson.optInt(StringDecryptor.decrypt(""), -1);
                if(type == 0) {
                    style = AdStyle.TYPE_0;
                } else if (type == 1) {
                    style = AdStyle.TYPE_1;
                } else if (type == 2) {
                    style = AdStyle.TYPE_2;
                } else if (type == 3) {
                    style = AdStyle.TYPE_3;
                } else if (type == 4) {
                    style = AdStyle.TYPE_4;
                } else {
                    style = null;
                }
            }
            // Fall back to the style derived from the url
            if (style==null && !TextUtils.isEmpty(url)) {
                style = styleForUrl(url).or(AdStyle.TYPE_0);
            }
            this.style = style;
            if (style != null) {
                this.subtitle = style.name();
            }
        } catch (Exception ignore) { }
    }

    public int getIndex() {
        return index;
    }

    public void setLastAccess(long timeStamp) {
    }

    /** The key of a strategy row: its poster (image) url. */
    public String getKey() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The row of the item's batch; {@link #getWidth()} reads it back. */
    public void setType(int type) {
        this.width = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    /** The row's cache flag, kept as {@link #flag}. */
    public void setCache(int cache) {
        setFlag(cache);
    }

    public Optional<Integer> getCache() {
        return getFlag();
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }
}
