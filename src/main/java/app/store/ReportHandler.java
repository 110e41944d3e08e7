/*
 * Parses a status-prefixed response, saves its token, interval and ad count to prefs, then walks
 * each module record and its faces. Faces of modules whose status changed since the request are
 * sorted by type into pair lists, updates or actives; every face is checked for reporting and
 * logged. The collected modules, updates and actives are then persisted, and the name and pair
 * data go to AppInfo. A nonzero status returns FALSE; otherwise TRUE.
 */
package app.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import app.channel.AppInfo;
import app2.config.app.store.StoreClient;
import app.cache.base.BaseCache;

@SuppressLint("LongLogTag")
public final class ReportHandler extends ListenerLoader {

	@Override
	public final Object parse(ByteBuffer source) {
		Converter reader = Converter.wrap(source);
		reader.init();
		// Returning here means nothing is saved, logged or reported for this response.
		if (reader.getStatus() != 0) {
			return Boolean.FALSE;
		}
		short ttl = reader.getTtl();
		int adCount = reader.getAdCount();
		int count = reader.getCount();
		long timestamp = reader.getTimestamp();
		String token = reader.getToken();
		Bundle bundle = new Bundle();
		bundle.putString("t", token);
		// The interval arrives in minutes and is stored in milliseconds
		bundle.putLong("asit", (long) ttl * 60L * 1000L);
		bundle.putInt("adc", adCount);
		Context context = this.getContext();
		Prefs.saveBundle(context, bundle);
		ArrayList<ModuleRecord> records = new ArrayList<>();
		ArrayList<CacheRecord> updates = new ArrayList<>();
		ArrayList<CacheRecord> actives = new ArrayList<>();
		HashSet<String> names = new HashSet<>();
		HashMap<String, ArrayList<CacheRecord.StringPair>> autoindexes = new HashMap<>();
		long now = System.currentTimeMillis();
		StringBuilder nameinfo = new StringBuilder();
		BaseCache.Request2 request = this.getRequest();
		HashMap<String, Integer> indexes = null;
		// When the request is not a ReportRequest, indexes stays null, so every module counts as
		// changed and all its faces are sorted.
		ReportRequest re = request instanceof ReportRequest ? (ReportRequest) request : null;
		if (re != null) {
			indexes = re.nameIndexes;
		}

		int faceTotal = 0;
		for (int i = 0; i < count; i++) {
			ListWrapper reco = reader.getItem(i);
			int str = reco.getSize();
			ModuleRecord namests = new ModuleRecord(reco);
			String bstat = namests.name;
			Bundle event = new Bundle();
			event.putString("action_s", "AUM");
			event.putString("name_s", bstat);
			EventReporter.logEvent(event, true);
			int alical = namests.status;
			Object indexed;
			// An unknown name maps to Boolean.FALSE, which fails the Integer check below and so
			// marks the module as changed.
			if (indexes == null || (indexed = indexes.get(bstat)) == null) {
				indexed = Boolean.FALSE;
			}

			// Entries are only sorted when the module's status differs from the one the request knew
			boolean pdate = !(indexed instanceof Integer) || alical != (Integer) indexed;

			names.add(bstat);
			records.add(namests);
			// Builds "name=status" pairs joined by '|', for example "a=1|b=0".
			if (nameinfo.length() > 0) {
				nameinfo.append('|');
			}

			nameinfo.append(bstat);
			nameinfo.append('=');
			nameinfo.append(namests.status);
			// Counts every face of every module, including faces of unchanged modules that are
			// never sorted.
			faceTotal += str;

			for (int j = 0; j < str; j++) {
				Face face = reco.getFace(j);
				CacheRecord record = new CacheRecord(face, bstat, now);
				if (pdate) {
					// Type -1 adds a name/value pair to the module's list in autoindexes, 0 goes
					// to updates, 1 to actives; other types are only reported and logged.
					switch (record.type) {
						case -1:
							ArrayList<CacheRecord.StringPair> pairs = autoindexes.get(bstat);
							if (pairs == null) {
								pairs = new ArrayList<>();
								autoindexes.put(bstat, pairs);
							}

							pairs.add(new CacheRecord.StringPair(record.name, record.value));
							break;
						case 0:
							updates.add(record);
							break;
						case 1:
							actives.add(record);
					}
				}

				// This check runs for every face, whether or not its module changed.
				boolean reported = AppInfo.shouldReport(record.name);
				if (reported) {
					EventReporter.reportAutoUpdate(this.getListener(), timestamp, namests, record);
				}

				event.clear();
				event.putString("action_s", "AMK");
				event.putString("name_s", record.name);
				event.putString("flag_s", String.valueOf(reported));
				EventReporter.logEvent(event, true);
			}
		}

		// Only the first 100 updates go to trim, while saveObservers below still receives the
		// whole list.
		ReferrerStore.trim(updates.subList(0, Math.min(100, updates.size())));
		// The reader is recycled only after every item and face has been read from it.
		ReaderPool.recycle(reader);
		// names keeps each module name once, so its size can be below count when names repeat.
		EventReporter.reportSummary(this.getListener(), nameinfo.toString(), names.size(), faceTotal);
		// Modules, then updates, then actives are saved in that order, with the AMI and AI events
		// logged between the saves.
		StoreFacade.saveModules(records);
		Bundle amiEvent = new Bundle();
		amiEvent.putString("action_s", "AMI");
		EventReporter.logEvent(amiEvent, true);
		StoreFacade.saveObservers(updates);
		Bundle aiEvent = new Bundle();
		aiEvent.putString("action_s", "AI");
		EventReporter.logEvent(aiEvent, true);
		StoreFacade.saveEvents(actives);
		AppInfo.recordAll(context, names, now, autoindexes);
		return Boolean.TRUE;
	}

	public ReportHandler(Context context, StoreClient.Callback callback) {
		super(context, callback);
	}
}
