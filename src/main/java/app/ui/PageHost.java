package app.ui;

/** What hosts a page. */
public final class PageHost {
    private PageHost() {
    }

    /** The container that shows a page; closing it closes the page. */
    public interface Container {
        void close();
    }
}
