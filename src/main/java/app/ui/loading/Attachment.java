package app.ui.loading;

/**
 * Attach and detach take the same host; release takes no host.
 */
public interface Attachment {
    void attach(ViewHost host);

    void detach(ViewHost host);

    void release();
}
