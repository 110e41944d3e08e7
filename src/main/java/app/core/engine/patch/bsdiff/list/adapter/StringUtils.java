/*
 * Integer counterpart of the listener adapter: it reads the previous node's integer record,
 * appends each inserted key to the end of that record's holder, and swaps or truncates the meta
 * map on move and removal.
 */
package app.core.engine.patch.bsdiff.list.adapter;

import app.index.keys.Node;
import app.index.keys.Tracker;
import app.core.engine.index.keys.read.Key;
import app.core.engine.patch.bsdiff.bits.RankSelectBitsBase;
import app.core.engine.patch.bsdiff.stream.AppConfig;
import app.core.engine.patch.bsdiff.stream.RankSelectMap;

public class StringUtils extends Node<Integer> {
  public Tracker.Record record = null;
  public Holder holder = null;

  public StringUtils(RankSelectBitsBase contentKey, Node self, Node prev, RankSelectMap metaKey) {
    super(contentKey, self, metaKey);
    if (prev != null) {
      record = prev.data().integerRecord;
      holder = prev.holderFor(record);
    }
  }

  @Override
  public int insert(Integer key) {
    // The size before appending is the new key's index: a holder of size 3 takes the key at
    // position 3, and insert returns 3.
    int at = holder.size();
    holder.append(key);
    ++record.attemptCount;
    return at;
  }

  @Override
  public Integer convert(AppConfig config, Integer key) {
    return config.copy(key);
  }

  @Override
  public Integer lookup(Key config) {
    return config.resolve();
  }

  @Override
  public void move(RankSelectMap metaKey, int src, int srcEnd, int dest, int destEnd) {
    // Swapping is skipped when both indices match.
    if (src != dest) {
      metaKey.swap(src, dest);
    }
  }

  @Override
  public void removeAt(RankSelectMap metaKey, int from, int n) {
    metaKey.truncate(from);
  }

  @Override
  public Tracker.Record recordOf(Node node) {
    return node.data().integerRecord;
  }
}
