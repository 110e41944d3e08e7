/*
 * Adapts EditRendererBean items for NodeAdapter, bound to the record field of the renderer's
 * tracker and its holder. Each indexOf call raises that record's count and then asks the holder
 * for the index. Moves and removals go to ChangeNotifier, and new items come from ItemWrapper or
 * Key.
 */
package app.core.data.list.adapter.diff.tracker;

import app.core.data.index.keys.EditRendererBean;
import app.index.keys.Node;
import app.index.keys.Tracker;
import app.core.data.index.keys.cursor.Key;
import app.core.data.list.adapter.source.AppConfig;
import app.core.data.list.adapter.view.ChangeNotifier;
import app.core.data.list.adapter.view.ItemWrapper;

public class EventTracker extends NodeAdapter<EditRendererBean> {

    public Tracker.Record record = null;
    public Node.Holder holder = null;

    /**
     * A null renderer leaves record and holder null, which indexOf cannot work with.
     */
    public EventTracker(AppConfig reader, Node effectFactory, Node renderer, ChangeNotifier key) {
        super(reader, effectFactory, key);
        if (renderer != null) {
            record = renderer.getTracker().record;
            holder = renderer.findHolder(record);
        }
    }

    @Override
    public void move(ChangeNotifier param, int p1, int fLevel, int tSize, int p2) {
        // fLevel and tSize decide the move: 3 to 1 calls moveItem(3, 1), and equal values send
        // nothing.
        if (fLevel != tSize) {
            param.moveItem(fLevel, tSize);
        }
    }

    @Override
    public Tracker.Record getRecord(Node node) {
        // Reads the same tracker field that the constructor used for the bound record.
        return node.getTracker().record;
    }

    @Override
    public void remove(ChangeNotifier statusRenderer, int param, int id) {
        // Removal uses id, so the param position plays no part.
        statusRenderer.removeAt(id);
    }

    @Override
    public int indexOf(EditRendererBean mColorFormat) {
        record.count++;
        return holder.findIndex(mColorFormat);
    }

    @Override
    public EditRendererBean create(ItemWrapper reader, EditRendererBean oldWrapper) {
        return reader.wrapEditRenderer(oldWrapper);
    }

    @Override
    public EditRendererBean attemptCount(Key keyIn) {
        return keyIn.move();
    }
}
