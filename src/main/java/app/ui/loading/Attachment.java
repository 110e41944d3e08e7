/*
 * Lets an object attach to and detach from a ViewHost, then release itself.
 */
package app.ui.loading;

public interface Attachment {
    void attachView(ViewHost host);

    void detachView(ViewHost host);

    void release();
}
