/*
 * Selects the rows that belong to an event's items, one where argument per item.
 * AdStrategyRepository.query uses the table name, where clause and arguments from here, and builds
 * its entry from the same event.
 */
package app.cache.strategy;

import android.content.ContentValues;

import java.util.List;

import org.lorvaria.mediation.am.db.Specification;

import ad.mediation.cache.EventData;
import app.display.hdr.device.StringDecryptor;

public class StrategyEventSpecification implements Specification {

	public EventData adStrategyEvent;

	public StrategyEventSpecification(EventData adStrategyEvent) {
		this.adStrategyEvent = adStrategyEvent;
	}

	@Override
	public EventData getAdStrategyEvent() {
		return adStrategyEvent;
	}


	@Override
	public String getTableName() {
		return StringDecryptor.decrypt("");
	}

	@Override
	public String whereClause() {
		List<String> keys = adStrategyEvent.getItems();
		// The clause gets two pieces per key plus a separator between keys, and whereArgs returns
		// the same keys in the same order, so clause and arguments always match in count.
		StringBuilder whereClause = new StringBuilder(keys.size() * 3);
		for (int index = 0; index < keys.size(); index++) {
			whereClause.append(StringDecryptor.decrypt(""));
			whereClause.append(StringDecryptor.decrypt(""));
			if (index != keys.size() - 1) {
				whereClause.append(StringDecryptor.decrypt(""));
			}
		}
		return whereClause.toString();
	}

	@Override
	public String[] whereArgs() {
		List<String> keys = adStrategyEvent.getItems();
		return keys.toArray(new String[0]);
	}

	@Override
	public ContentValues getContentValues() {
		return null;
	}
}
