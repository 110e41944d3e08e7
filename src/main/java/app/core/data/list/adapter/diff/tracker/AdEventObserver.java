/*
 * Adapts StickerItem items for NodeAdapter, bound to the key record of the renderer's tracker and
 * the holder found for it. indexOf bumps that record's count on every lookup, while moves,
 * removals, wrapping and building from a Key are passed to ChangeNotifier, ItemWrapper and Key.
 */
package app.core.data.list.adapter.diff.tracker;

import app.index.keys.Node;
import app.core.data.index.keys.StickerItem;
import app.index.keys.Tracker;
import app.core.data.index.keys.cursor.Key;
import app.core.data.list.adapter.source.AppConfig;
import app.core.data.list.adapter.view.ChangeNotifier;
import app.core.data.list.adapter.view.ItemWrapper;

public class AdEventObserver extends NodeAdapter<StickerItem> {

    public Tracker.Record record = null;
    public Node.Holder holder = null;

    /**
     * When renderer is null, record and holder are left null, so indexOf requires a non-null
     * renderer at construction.
     */
    public AdEventObserver(AppConfig reader, Node effectFactory, Node renderer, ChangeNotifier key) {
        super(reader, effectFactory, key);
        if (renderer != null) {
            record = renderer.getTracker().key;
            holder = renderer.findHolder(record);
        }
    }

    @Override
    public void move(ChangeNotifier param, int p1, int fLevel, int tSize, int p2) {
        // Here fLevel and tSize decide, not p1 and p2: 2 to 5 calls moveSticker(2, 5), but 2 to 2
        // calls nothing.
        if (fLevel != tSize) {
            param.moveSticker(fLevel, tSize);
        }
    }

    @Override
    public Tracker.Record getRecord(Node node) {
        return node.getTracker().key;
    }

    @Override
    public void remove(ChangeNotifier statusRenderer, int param, int id) {
        // Stickers are removed by id, and param is ignored.
        statusRenderer.removeSticker(id);
    }

    @Override
    public int indexOf(StickerItem mColorFormat) {
        record.count++;
        return holder.indexOf(mColorFormat);
    }

    @Override
    public StickerItem create(ItemWrapper reader, StickerItem oldWrapper) {
        return reader.wrapSticker(oldWrapper);
    }

    @Override
    public StickerItem attemptCount(Key keyIn) {
        return keyIn.create();
    }
}
