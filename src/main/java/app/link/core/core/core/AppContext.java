package app.link.core.core.core;

/**
 * What the deep-link router asks the app: whether it is ready to open links.
 */
public interface AppContext {
    boolean isReady();
}
