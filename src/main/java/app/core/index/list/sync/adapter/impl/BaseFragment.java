/*
 * Adapts fragment models for the sync list: fetch builds one from the app config, load resolves it
 * through a Resolver, and lookup counts an attempt on the bound record before querying the
 * attached holder. Moves and removals are forwarded to the event tracker as group operations.
 */
package app.core.index.list.sync.adapter.impl;

import app.index.keys.Node;
import app.index.keys.Tracker;
import app.core.index.keys.model.config.AppConfig;
import app.core.index.list.sync.config.ConfigHolder;
import app.core.index.list.sync.io.EventTracker;
import app.core.index.list.sync.io.Resolver;

public class BaseFragment extends Sticker<app.core.index.keys.model.BaseFragment> {

    @Override
    public app.core.index.keys.model.BaseFragment fetch(AppConfig config) {
        return config.create();
    }

    public Tracker.Record record = null;
    public Node.Holder holder = null;

    public BaseFragment(ConfigHolder cfgHolder, Node root, Node cpare, EventTracker cache) {
        super(cfgHolder, root, cache);
        // Bind to the record of the incremental node when there is one.
        if (cpare != null) {
            record = cpare.getRecord().fragment;
            holder = cpare.attach(record);
        }
    }

    @Override
    public Tracker.Record getHolder(Node root) {
        // Reads the fragment record from the given root, whereas the constructor takes it from
        // cpare.
        return root.getRecord().fragment;
    }

    @Override
    public int lookup(app.core.index.keys.model.BaseFragment src) {
        // Every lookup is counted before the holder is queried, whatever the result.
        record.attemptCount++;
        return holder.contains(src);
    }

    @Override
    public app.core.index.keys.model.BaseFragment load(Resolver resolver, app.core.index.keys.model.BaseFragment meta) {
        return resolver.resolveFragment(meta);
    }

    @Override
    public void onMove(EventTracker cache, int from, int pos, int to, int start) {
        // Only pos and start matter here; when they are equal no move is sent.
        if (pos != start) {
            cache.moveGroup(pos, start);
        }
    }

    @Override
    public void onRemove(EventTracker cache, int pos, int offs) {
        // offs is not used; only the group at pos is removed.
        cache.removeGroup(pos);
    }
}
