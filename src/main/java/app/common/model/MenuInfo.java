package app.common.model;

/** A menu entry's tool id. */
public class MenuInfo {
    public final int id;

    public MenuInfo(int id) {
        this.id = id;
    }
}
