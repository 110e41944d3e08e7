/*
 * Adapts entry models to the list sync: entries are created from the config, resolved through the
 * resolver, and looked up in the holder record of an incremental node. Moves and removals are
 * reported to the event tracker as single-item operations.
 */
package app.core.index.list.sync.adapter.impl;

import app.core.index.keys.model.Entry;
import app.index.keys.Node;
import app.index.keys.Tracker;
import app.core.index.keys.model.config.AppConfig;
import app.core.index.list.sync.config.ConfigHolder;
import app.core.index.list.sync.io.EventTracker;
import app.core.index.list.sync.io.Resolver;

public class StringDecoder extends Sticker<Entry> {
    /**
     * These stay null until a non-null incremental node is passed in, and lookup needs both.
     */
    public Tracker.Record record = null;
    public Node.Holder holder = null;

    public StringDecoder(ConfigHolder cfgHolder, Node root, Node incremental, EventTracker cache) {
        super(cfgHolder, root, cache);
        // Bind to the record of the incremental node when there is one.
        if (incremental != null) {
            record = incremental.getRecord().holder;
            holder = incremental.attach(record);
        }
    }

    @Override
    public Tracker.Record getHolder(Node root) {
        return root.getRecord().holder;
    }

    @Override
    public int lookup(Entry src) {
        // The attempt is counted on the shared record even when indexOf then finds nothing.
        record.attemptCount++;
        return holder.indexOf(src);
    }

    @Override
    public Entry fetch(AppConfig config) {
        return config.createEntry();
    }

    @Override
    public Entry load(Resolver resolver, Entry meta) {
        return resolver.resolveEntry(meta);
    }

    @Override
    public void onMove(EventTracker cache, int fromPos, int toPos, int dataStart, int dataEnd) {
        // No move is reported when the source already equals the data start, so a reorder that
        // changes nothing sends no event.
        if (fromPos != dataStart) {
            cache.moveItem(fromPos, dataStart);
        }
    }

    @Override
    public void onRemove(EventTracker cache, int position, int count) {
        cache.removeAt(position);
    }
}
