package app.ui.loader.core.ui.widget.common;

/**
 * A page that may take the back press first: its host asks it before its own back handling.
 */
public interface AppContext {
    /** True when the page has used the back press itself. */
    boolean shouldIntercept();
}
