package app.base.core;

/**
 * An open editor page, as the screen sees it when back is pressed: closing it is all that is asked.
 */
public interface PagePresenter {
    void close();
}
