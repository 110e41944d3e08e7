/*
 * Adapts the generic Node to map entries. The constructor binds the node index's config record and
 * that record's holder. exchange and truncate edit the config list of a RankSelectMap. count adds
 * one attempt to the record before asking the holder for a lookup.
 */
package app.list.adapter;

import app.index.keys.Tracker;
import app.index.keys.ranking.Key;
import app.patch.bsdiff.rankselect.RankSelectBitsBase;
import app.patch.bsdiff.stream.RankSelectMap;

public class AppConfig extends Node<app.index.keys.AppConfig> {
	public Tracker.Record record = null;
	public app.index.keys.Node.Holder holder = null;

	public AppConfig(final RankSelectBitsBase record, final app.index.keys.Node parent, final app.index.keys.Node node, final RankSelectMap comparator) {
		super(record, parent, comparator);

		// record and holder stay null when no node is passed, and count reads both.
		if (node != null) {
			this.record = node.getIndex().config;
			holder = node.holderOf(this.record);
		}
	}

	@Override
	public void exchange(final RankSelectMap RankSelectMap, int l, int m, int h, int index) {
		// No swap happens when m equals index, so exchanging a slot with itself does nothing; l
		// and h are not used.
		if (m != index) {
			RankSelectMap.swapConfigs(m, index);
		}
	}


	@Override
	public Tracker.Record getRecord(app.index.keys.Node node) {
		return node.getIndex().config;
	}

	@Override
	public void truncate(RankSelectMap RankSelectMap, int l, int h) {
		// Only h is used: the config count becomes h, and l is ignored.
		RankSelectMap.setConfigCount(h);
	}

	@Override
	public int count(final app.index.keys.AppConfig config) {
		// The attempt is counted before the lookup, so it is recorded even if the lookup throws.
		record.attemptCount++;
		return holder.lookup(config);
	}


	@Override
	public app.index.keys.AppConfig select(final app.patch.bsdiff.stream.AppConfig source, final app.index.keys.AppConfig config) {
		return source.select(config);
	}

	@Override
	public app.index.keys.AppConfig keyCount(final Key key) {
		return key.getIndex();
	}
}
