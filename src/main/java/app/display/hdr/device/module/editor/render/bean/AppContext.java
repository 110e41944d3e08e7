/*
 * Holds one template as immutable ids, names, URLs, flags and payload given once through the
 * constructor, plus a width and height that stay changeable and are filled in afterwards through
 * their setters. Only some fields have getters; the rest are read directly as public fields.
 */
package app.display.hdr.device.module.editor.render.bean;

/** A template as the renderer takes it: ids, names, where its zip and cover are, and its size. */
public class AppContext {
    public final String templateId;
    public final int categoryId;
    public final String categoryName;
    public final int type;
    public final String tag;
    public final String templateName;
    public final String description;
    public final String zipUrl;
    public final String coverUrl;
    public final boolean free;
    public final String previewUrl;
    /**
     * This is the render bean's own Layer enum, whose only value is LOCAL, not the bitmap layer of
     * the editor model.
     */
    public final Layer source;
    public final int sort;
    public final int version;
    public final String extra;
    public final String config;
    public final int flags;
    public final Object payload;
    /**
     * Not set by the constructor, so width and height read 0 until setWidth and setHeight are
     * called; code that divides by them must wait for those calls.
     */
    public int width;
    public int height;

    /**
     * Arguments are positional and many share the String or int type, so swapping two of them,
     * such as zipUrl and coverUrl, still compiles but stores each in the other's field.
     */
    public AppContext(String templateId, int categoryId, String categoryName, int type, String tag,
                      String templateName, String description, String zipUrl, String coverUrl, boolean free,
                      String previewUrl, Layer source, int sort, int version, String extra, String config,
                      int flags, Object payload) {
        this.templateId = templateId;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.type = type;
        this.tag = tag;
        this.templateName = templateName;
        this.description = description;
        this.zipUrl = zipUrl;
        this.coverUrl = coverUrl;
        this.free = free;
        this.previewUrl = previewUrl;
        this.source = source;
        this.sort = sort;
        this.version = version;
        this.extra = extra;
        this.config = config;
        this.flags = flags;
        this.payload = payload;
    }

    public String getTemplateId() {
        return templateId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
