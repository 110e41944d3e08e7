package app.report3;

import java.util.List;

import data.event.model.SyncItem;

/** One batch of the sync queue as it is uploaded: its items, an extra note, the network type and a flag. */
public class SyncSnapshot {
    public final List<SyncItem> items;
    public final String extra;
    public final int networkType;
    public final int flags;

    public SyncSnapshot(List<SyncItem> items, String extra, int networkType, int flags) {
        this.items = items;
        this.extra = extra;
        this.networkType = networkType;
        this.flags = flags;
    }
}
