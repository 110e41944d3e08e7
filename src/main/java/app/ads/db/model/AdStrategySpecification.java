/*
 * Describes which rows to select for an event: a table name, a where clause with one condition per
 * item of the event, and those items as bind arguments.
 */
package app.ads.db.model;

import android.content.ContentValues;

import java.util.List;

import org.lorvaria.mediation.am.db.Specification;

import app.display.hdr.device.StringDecryptor;
import ad.mediation.cache.EventData;

public class AdStrategySpecification implements Specification {

	public EventData adStrategyEvent = null;

	public AdStrategySpecification(EventData adStrategyEvent) {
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
		// An event with no items yields an empty clause and no arguments.
		List<String> keys = adStrategyEvent.getItems();

		StringBuilder sb = new StringBuilder(keys.size() * 3);
		for (int i = 0; i < keys.size(); i++) {
			sb.append(StringDecryptor.decrypt(""));
			sb.append(StringDecryptor.decrypt(""));
			// separator between conditions, not after the last one
			if (i != keys.size() - 1) {
				sb.append(StringDecryptor.decrypt(""));
			}
		}
		return sb.toString();
	}

	@Override
	public String[] whereArgs() {
		// Items are bound in list order, the same order whereClause walks when building the
		// conditions.
		return adStrategyEvent.getItems().toArray(new String[0]);
	}

	@Override
	public ContentValues getContentValues() {
		return null;
	}
}
