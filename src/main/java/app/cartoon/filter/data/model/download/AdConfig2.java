package app.cartoon.filter.data.model.download;

/**
 * A filter category as the category list shows it: name, number of filters, description and
 * cover image.
 */
public class AdConfig2 {
    public final String name;
    public final int count;
    public final String desc;
    public final String imageUrl;

    public AdConfig2(String name, int count, String desc, String imageUrl) {
        this.name = name;
        this.count = count;
        this.desc = desc;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
