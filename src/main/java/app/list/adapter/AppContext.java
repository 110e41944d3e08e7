/*
 * Adapts the generic Node to map entries. The constructor binds the node index's plain record and
 * that record's holder. exchange and truncate act on the RankSelectMap's own entries through swap
 * and setSize. count adds one attempt to the record and then inserts through the holder, so its
 * result comes from an insert.
 */
package app.list.adapter;

import app.index.keys.Tracker;
import app.index.keys.ranking.Key;
import app.patch.bsdiff.rankselect.RankSelectBitsBase;
import app.patch.bsdiff.stream.AppConfig;
import app.patch.bsdiff.stream.RankSelectMap;

public class AppContext extends Node<app.index.keys.RankSelectMap> {
	public Tracker.Record record = null;
	public app.index.keys.Node.Holder holder = null;

	public AppContext(final RankSelectBitsBase record, final app.index.keys.Node parent, final app.index.keys.Node node, final RankSelectMap comparator) {
		super(record, parent, comparator);

		// record and holder stay null when no node is passed, and count reads both.
		if (node != null) {
			this.record = node.getIndex().record;
			holder = node.holderOf(this.record);
		}
	}

	@Override
	public void exchange(final RankSelectMap RankSelectMap, int l, int m, int h, int index) {
		// No swap happens when m equals index; l and h are not used.
		if (m != index) {
			RankSelectMap.swap(m, index);
		}
	}


	@Override
	public Tracker.Record getRecord(app.index.keys.Node node) {
		return node.getIndex().record;
	}

	@Override
	public void truncate(RankSelectMap RankSelectMap, int l, int h) {
		// The size is set to h, and l is ignored.
		RankSelectMap.setSize(h);
	}

	@Override
	public int count(final app.index.keys.RankSelectMap RankSelectMap) {
		record.attemptCount++;
		return holder.insert(RankSelectMap);
	}

	@Override
	public app.index.keys.RankSelectMap select(final AppConfig config, final app.index.keys.RankSelectMap map) {
		// The element is chosen through the config's selectMap rather than a select on the source.
		return config.selectMap(map);
	}

	@Override
	public app.index.keys.RankSelectMap keyCount(final Key key) {
		return key.count();
	}
}
