/*
 * Adapts QuadKey items for NodeAdapter. The constructor binds the unit record of the renderer's
 * tracker and the holder found for it. indexOf counts each lookup on that record before searching
 * the holder, while move, remove, create and attemptCount pass their work to ChangeNotifier,
 * ItemWrapper and Key.
 */
package app.core.data.list.adapter.diff.tracker;

import app.index.keys.Node;
import app.index.keys.QuadKey;
import app.index.keys.Tracker;
import app.core.data.index.keys.cursor.Key;
import app.core.data.list.adapter.source.AppConfig;
import app.core.data.list.adapter.view.ChangeNotifier;
import app.core.data.list.adapter.view.ItemWrapper;

public class AdConfig2 extends NodeAdapter<QuadKey> {

    public Tracker.Record record = null;
    public Node.Holder holder = null;

    /**
     * If renderer is null, record and holder stay null, so indexOf needs an instance built with a
     * non-null renderer.
     */
    public AdConfig2(AppConfig reader, Node effectFactory, Node renderer, ChangeNotifier key) {
        super(reader, effectFactory, key);
        if (renderer != null) {
            record = renderer.getTracker().unit;
            holder = renderer.findHolder(record);
        }
    }

    @Override
    public void move(ChangeNotifier param, int p1, int fLevel, int tSize, int p2) {
        // Only p1 and p2 decide here: a move from 4 to 4 sends nothing, while 4 to 7 calls
        // dirty(4, 7).
        if (p1 != p2) {
            param.dirty(p1, p2);
        }
    }

    @Override
    public Tracker.Record getRecord(Node node) {
        return node.getTracker().unit;
    }


    @Override
    public void remove(ChangeNotifier statusRenderer, int param, int id) {
        // Removal goes by the position in param, and id is not used.
        statusRenderer.removeQuad(param);
    }

    @Override
    public int indexOf(QuadKey mColorFormat) {
        record.count++;
        return holder.find(mColorFormat);
    }

    @Override
    public QuadKey create(ItemWrapper reader, QuadKey oldWrapper) {
        return reader.wrapQuad(oldWrapper);
    }

    @Override
    public QuadKey attemptCount(Key keyIn) {
        return keyIn.build();
    }
}
