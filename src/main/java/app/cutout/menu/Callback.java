package app.cutout.menu;

/** Told by the cutout page's menu. */
public interface Callback {
}
