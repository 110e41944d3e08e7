package app.sync.policy;

/** How a queued sync item asks to be sent; FLUSH sends the queue at once while online. */
public enum SyncMode {
    FLUSH
}
