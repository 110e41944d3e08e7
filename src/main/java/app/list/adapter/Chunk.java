/*
 * Adapts the shared NodeAdapter steps to chunk keys. Each override sends its call to the
 * chunk-specific method of RankSelectMap, EntryLoader, Key or Node.Holder. The constructor caches
 * the node's chunk tracker record and that record's holder, and markDirty later relies on both.
 */
package app.list.adapter;

import app.core.data.index.index.ChunkKey;
import app.index.keys.Node;
import app.index.keys.Tracker;
import app.core.data.index.index.keys.Key;
import app.core.data.storage.index.bits.EntryLoader;
import app.core.data.storage.index.bits.RankSelectMap;
import app.core.data.storage.index.storage.AppConfig;

public class Chunk extends NodeAdapter<ChunkKey> {
    /**
     * Stays null when the constructor gets a null node, so markDirty works only on an adapter
     * built with a node.
     */
    public Tracker.Record record = null;
    public Node.Holder holder = null;

    public Chunk(AppConfig loader, Node parent, Node node, RankSelectMap selectMap) {
        super(loader, parent, selectMap);

        // Bind the tracker record and its holder from the source node
        if (node != null) {
            record = node.getTracker().chunkRecord;
            holder = node.holderOf(record);
        }
    }

    @Override
    public void shiftSlot(RankSelectMap selectMap, int i, int k, int destK, int delta) {
        // When source and destination positions are equal there is nothing to move, so the bit
        // shift is skipped.
        if (k != destK) {
            selectMap.shiftChunkBits(k, destK);
        }
    }

    @Override
    public Tracker.Record getRecord(Node node) {
        return node.getTracker().chunkRecord;
    }

    @Override
    public void setSlot(RankSelectMap selectMap, int i, int rank) {
        selectMap.setChunkRank(rank);
    }

    @Override
    public int markDirty(ChunkKey chunkKey) {
        // The attempt count rises before the holder is asked, so every call is counted whatever
        // dirtyChunk returns.
        record.attemptCount++;
        return holder.dirtyChunk(chunkKey);
    }

    @Override
    public ChunkKey load(EntryLoader loader, ChunkKey chunkKey) {
        return loader.fetchChunk(chunkKey);
    }

    @Override
    public ChunkKey copy(Key key) {
        return key.createChunk();
    }
}
