package app.base.panel;

/** A tool panel of an editor page; closing it goes back to the page's menu. */
public interface Panel {
    void close();
}
