package app.editor.base.module.store.data.model;

/** A sticker store category: its ids, its name and the key its tab title is looked up by. */
public class AppConfig {
    public int id;
    public int categoryId;
    public String name;
    public String key;
}
