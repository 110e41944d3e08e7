package app.template.list.module.data.util.core.bean;

/**
 * One template of the editor's template strip: its badge type (1 new, 2 hot, else none), how many
 * of its effects are paid (above 0: a paid template), and the address of its icon.
 */
public class AppContext {
    public int type;
    public int tipCount;
    public String imageUrl;

    public int getType() {
        return type;
    }

    public int getTipCount() {
        return tipCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
