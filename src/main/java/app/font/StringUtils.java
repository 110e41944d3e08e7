package app.font;

/**
 * One entry of the font / collage lists: its name (the key the lists select by), the preview
 * image resource and how many items it holds.
 */
public class StringUtils {
    public final String name;
    public final int imageRes;
    public final int count;

    public StringUtils(String name, int imageRes, int count) {
        this.name = name;
        this.imageRes = imageRes;
        this.count = count;
    }

    public final String getName() {
        return name;
    }

    public final int getImageRes() {
        return imageRes;
    }

    public final int getCount() {
        return count;
    }
}
