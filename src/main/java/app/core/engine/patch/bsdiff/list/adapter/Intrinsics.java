/*
 * Adapts node storage to listener elements using the previous node's bookkeeping: the constructor
 * takes that node's listener record and the holder tied to it, insert counts each attempt and lets
 * the holder store the key, and move and removal act on the meta map passed in.
 */
package app.core.engine.patch.bsdiff.list.adapter;

import app.core.engine.index.keys.LayerOperationListener;
import app.index.keys.Node;
import app.index.keys.Tracker;
import app.core.engine.index.keys.read.Key;
import app.core.engine.patch.bsdiff.bits.RankSelectBitsBase;
import app.core.engine.patch.bsdiff.stream.AppConfig;
import app.core.engine.patch.bsdiff.stream.RankSelectMap;

public class Intrinsics extends Node<LayerOperationListener> {
  public Tracker.Record record = null;
  public Holder holder = null;

  public Intrinsics(RankSelectBitsBase contentKey, Node self, Node prev, RankSelectMap metaKey) {
    super(contentKey, self, metaKey);
    // With no previous node, record and holder stay null, so insert needs a node that was built
    // with one.
    if (prev != null) {
      record = prev.data().listenerRecord;
      holder = prev.holderFor(record);
    }
  }

  @Override
  public int insert(LayerOperationListener key) {
    ++record.attemptCount;
    return holder.put(key);
  }

  @Override
  public LayerOperationListener convert(AppConfig config, LayerOperationListener key) {
    return config.wrap(key);
  }

  @Override
  public LayerOperationListener lookup(Key config) {
    return config.unwrap();
  }

  @Override
  public void move(RankSelectMap metaKey, int src, int srcEnd, int dest, int destEnd) {
    // Equal indices would exchange a slot with itself, so that call is skipped.
    if (src != dest) {
      metaKey.exchange(src, dest);
    }
  }

  @Override
  public void removeAt(RankSelectMap metaKey, int from, int n) {
    metaKey.erase(from);
  }

  @Override
  public Tracker.Record recordOf(Node node) {
    return node.data().listenerRecord;
  }
}
