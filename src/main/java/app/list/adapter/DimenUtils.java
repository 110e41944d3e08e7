/*
 * Adapts the shared NodeAdapter steps to dimen keys. Each override sends its call to the
 * dimen-specific method of RankSelectMap, EntryLoader, Key or Node.Holder. The constructor caches
 * the node's dimen tracker record and that record's holder, which markDirty later uses.
 */
package app.list.adapter;

import app.core.data.index.index.DimenKey;
import app.index.keys.Node;
import app.index.keys.Tracker;
import app.core.data.index.index.keys.Key;
import app.core.data.storage.index.bits.EntryLoader;
import app.core.data.storage.index.bits.RankSelectMap;
import app.core.data.storage.index.storage.AppConfig;

public class DimenUtils extends NodeAdapter<DimenKey> {

    /**
     * Stays null when the constructor gets a null node, so markDirty needs an adapter that was
     * built with a node.
     */
    public Tracker.Record record = null;
    public Node.Holder holder = null;

    public DimenUtils(AppConfig loader, Node parent, Node node, RankSelectMap selectMap) {
        super(loader, parent, selectMap);

        // Bind the tracker record and its holder from the source node
        if (node != null) {
            record = node.getTracker().dimenRecord;
            holder = node.holderOf(record);
        }
    }

    @Override
    public void shiftSlot(RankSelectMap selectMap, int i, int k, int destK, int delta) {
        // Equal source and destination positions mean nothing moves, so the bit shift is skipped.
        if (k != destK) {
            selectMap.shiftDimenBits(k, destK);
        }
    }

    @Override
    public Tracker.Record getRecord(Node node) {
        return node.getTracker().dimenRecord;
    }

    @Override
    public void setSlot(RankSelectMap selectMap, int i, int rank) {
        selectMap.setDimenRank(rank);
    }

    @Override
    public int markDirty(DimenKey dimen) {
        // The attempt count is raised first, so each call counts even when dirtyDimen returns
        // early.
        record.attemptCount++;
        return holder.dirtyDimen(dimen);
    }

    @Override
    public DimenKey load(EntryLoader loader, DimenKey dimen) {
        return loader.fetchDimen(dimen);
    }

    @Override
    public DimenKey copy(Key key) {
        return key.createDimen();
    }
}
