/*
 * Mutable holder of six string fields (name, id, path, url, title, extra), each with a plain
 * getter and setter. The setters store whatever they are given without checks.
 */
package app.cartoon.magic.core.data.feature.magic.callback;

public final class AdEventObserver {
    /**
     * Every field starts as an empty string, so a fresh instance returns non-null from every
     * getter until a setter stores null.
     */
    public String name = "";
    public String id = "";
    public String path = "";
    public String url = "";
    public String title = "";
    public String extra = "";

    public final void setId(String str) {
        this.id = str;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getPath() {
        return this.path;
    }

    public final String getId() {
        return this.id;
    }

    public final void setUrl(String str) {
        this.url = str;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getName() {
        return this.name;
    }

    public final void setExtra(String str) {
        this.extra = str;
    }

    public final void setPath(String str) {
        this.path = str;
    }
}
