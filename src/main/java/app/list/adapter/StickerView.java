/*
 * Adapts the shared NodeAdapter steps to ShortArrayKey entries. Each override sends its call to
 * the short-array method of RankSelectMap, EntryLoader, Key or Node.Holder. The constructor caches
 * the node's faceFusionResultLive tracker record and its holder; markDirty depends on both being
 * set.
 */
package app.list.adapter;

import app.index.keys.Node;
import app.index.keys.ShortArrayKey;
import app.index.keys.Tracker;
import app.core.data.index.index.keys.Key;
import app.core.data.storage.index.bits.EntryLoader;
import app.core.data.storage.index.bits.RankSelectMap;
import app.core.data.storage.index.storage.AppConfig;

public class StickerView extends NodeAdapter<ShortArrayKey> {
    /**
     * Stays null when the constructor gets a null node, so markDirty can run only on an adapter
     * built with a node.
     */
    public Tracker.Record record = null;
    public Node.Holder holder = null;

    public StickerView(AppConfig loader, Node parent, Node node, RankSelectMap selectMap) {
        super(loader, parent, selectMap);

        // Bind the tracker record and its holder from the source node
        if (node != null) {
            record = node.getTracker().faceFusionResultLive;
            holder = node.holderOf(record);
        }
    }

    @Override
    public void shiftSlot(RankSelectMap selectMap, int i, int k, int destK, int delta) {
        // With equal source and destination positions nothing would move, so the bit shift is
        // skipped.
        if (k != destK) {
            selectMap.shiftShortArrayBits(k, destK);
        }
    }

    @Override
    public Tracker.Record getRecord(Node node) {
        return node.getTracker().faceFusionResultLive;
    }

    @Override
    public void setSlot(RankSelectMap selectMap, int i, int rank) {
        selectMap.setShortArrayRank(rank);
    }

    @Override
    public int markDirty(ShortArrayKey key) {
        // The record's attempt count rises before the holder marks the key, so every call is
        // counted whatever dirtyShortArray returns.
        record.attemptCount++;
        return holder.dirtyShortArray(key);
    }

    @Override
    public ShortArrayKey load(EntryLoader loader, ShortArrayKey key) {
        return loader.fetchShortArray(key);
    }

    @Override
    public ShortArrayKey copy(Key key) {
        return key.createShortArray();
    }
}
