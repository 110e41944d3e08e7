package app.common.model;

/** A menu entry's tool id and title. */
public class MenuInfo {
    public final int id;
    public final int titleRes;

    public MenuInfo(int id, int titleRes) {
        this.id = id;
        this.titleRes = titleRes;
    }
}
