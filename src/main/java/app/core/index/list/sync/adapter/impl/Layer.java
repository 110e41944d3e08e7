/*
 * Adapts layer models to the list sync: new layers come from the config's empty value, lookups go
 * to the layer record of an incremental node, and loading goes through the resolver.
 */
package app.core.index.list.sync.adapter.impl;

import app.index.keys.Node;
import app.index.keys.Tracker;
import app.core.index.keys.model.config.AppConfig;
import app.core.index.list.sync.config.ConfigHolder;
import app.core.index.list.sync.io.EventTracker;
import app.core.index.list.sync.io.Resolver;

public class Layer extends Sticker<app.core.index.keys.model.Layer> {

    @Override
    public app.core.index.keys.model.Layer fetch(AppConfig config) {
        return config.empty();
    }

    /**
     * These are set only when the constructor gets a non-null incremental node, which lookup
     * relies on.
     */
    public Tracker.Record record = null;
    public Node.Holder holder = null;

    public Layer(ConfigHolder cfgHolder, Node root, Node cpare, EventTracker cache) {
        super(cfgHolder, root, cache);
        // Bind to the record of the incremental node when there is one.
        if (cpare != null) {
            record = cpare.getRecord().layer;
            holder = cpare.attach(record);
        }
    }

    @Override
    public Tracker.Record getHolder(Node root) {
        return root.getRecord().layer;
    }

    @Override
    public int lookup(app.core.index.keys.model.Layer src) {
        // Each call raises the record's attempt count, then asks the holder for the position.
        record.attemptCount++;
        return holder.positionOf(src);
    }

    @Override
    public app.core.index.keys.model.Layer load(Resolver resolver, app.core.index.keys.model.Layer meta) {
        return resolver.resolveLayer(meta);
    }
}
