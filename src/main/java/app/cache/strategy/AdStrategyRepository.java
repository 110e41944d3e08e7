/*
 * Stores cache entries in the app's SQLite database and reads them back into a grid of item
 * batches; it is a lazily created singleton holding one writable database. add replaces an entry's
 * rows inside one transaction, and remove deletes rows by id. query reads the rows a Specification
 * selects and passes each mapped item to addItem, which files it into the shared batches field
 * that query then attaches to the returned entry.
 */
package app.cache.strategy;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.lorvaria.mediation.am.db.DBLogRecord;
import org.lorvaria.mediation.am.db.Repository;
import org.lorvaria.mediation.am.db.Specification;

import app.ads.db.model.DatabaseHelper;
import app.channel.AppInfo;
import app.cache.entry.CacheEntry;
import app.cache.entry.AppConfig;
import app.cache.entry.AppContext;
import app.display.hdr.device.StringDecryptor;

@SuppressLint("LongLogTag")
public class AdStrategyRepository implements Repository<CacheEntry, List<String>> {

	/**
	 * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
	 */
	public static volatile AdStrategyRepository instance;

	public final SQLiteDatabase database;
	/**
	 * Scratch state rebuilt on each query call and filled by addItem; row i holds the batches
	 * whose width is i + 1.
	 */
	public List<List<AppContext>> batches;

	static {
		StringDecryptor.decrypt("");
	}

	public static AdStrategyRepository getInstance() {
		if (instance == null) {
			synchronized (AdStrategyRepository.class) {
				if (instance == null) {
					instance = new AdStrategyRepository();
				}
			}
		}
		return instance;
	}

	public AdStrategyRepository() {
		database = DatabaseHelper.getInstance(AppInfo.getContext()).getWritableDatabase();
		new DBLogRecord();
	}

	@Override
	public long add(CacheEntry item) {
		long rowNum = 0;
		if (item == null || item.getHeaderLists() == null || item.getHeaderLists().isEmpty()) {
			return -1;
		}
		try {
			database.beginTransaction();
			//插入之前，先删除该cacheEntry以前的数据
			String eventId = item.getId();
			// The delete shares the transaction with the inserts below, so if the transaction ends
			// without success the old rows come back.
			database.delete(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new String[]{eventId});

			List<ContentValues> contentValues = RecordMapper.toValues(item);
			if (contentValues == null || contentValues.size() == 0) {
				// Ending without setTransactionSuccessful rolls back the delete, leaving the
				// previous rows in place.
				database.endTransaction();
				return -1;
			}

			//实际插入
			for (ContentValues contentValue : contentValues) {
				try {
					// insertOrThrow returns the new row id, so rowNum is a sum of ids rather than
					// a count: rows 5 and 6 give 11.
					rowNum = rowNum + database.insertOrThrow(StringDecryptor.decrypt(""), null, contentValue);
				} catch (Exception e) {
					//插入失败时不标记成功，直接结束事务（回滚）
					database.endTransaction();
					return -1;
				}
			}
			database.setTransactionSuccessful();
			database.endTransaction();
		} catch (Exception e) {
			if (database.inTransaction()) {
				database.endTransaction();
			}
			// On any other failure, returns whatever was summed before the exception.
			return rowNum;
		}
		return rowNum;
	}

	@Override
	public long update(Specification specification) {
		return 0;
	}

	@Override
	public long remove(Specification specification) {
		return 0;
	}

	@Override
	public long remove(List<String> itemIds) {
		// Each id is passed as a where argument to one delete; the row count comes back, or 0 if
		// the delete throws.
		int rowNum;
		try {
			rowNum = database.delete(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
										   itemIds.toArray(new String[0]));
		} catch (Exception e) {
			return 0;
		}
		return rowNum;
	}


	@Override
	@NonNull
	public CacheEntry query(Specification specification) {
		// The entry is keyed by the event's first item; an empty item list throws here, outside
		// the try.
		CacheEntry cacheEntry = new CacheEntry(specification.getAdStrategyEvent()
																						   .getItems().get(0));

		Cursor cursor = null;
		try {
			cursor = database.query(specification.getTableName(), null, specification.whereClause(),
										  specification.whereArgs(), null, null, null);
			// Cleared so rows left over from an earlier query are not merged in.
			batches = null;
			while (cursor.moveToNext()) {
				//从cursor 构建 contentItem
				AppConfig contentItem = RecordMapper.fromCursor(cursor);
				if (contentItem != null) {
					//填充content items
					addItem(contentItem);
				}
			}
			// Header lists are set only when at least one row mapped, so an empty result keeps
			// whatever the constructor gave.
			if (batches != null && !batches.isEmpty()) {
				cacheEntry.setHeaderLists(batches);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			specification.getAdStrategyEvent();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return cacheEntry;
	}

	/**
	 * 按 orientation（行）和 serial（列）把 contentItem 归入 batches
	 */
	public void addItem(AppConfig contentItem) {
		if (contentItem == null) {
			return;
		}

		// Width is a 1-based row and typeId a 1-based column within that row.
		int orientation = contentItem.getWidth();
		int serial = contentItem.getTypeId();

		if (batches == null) {
			batches = new ArrayList<>();
		}

		// A missing row is always appended at the end, so rows must arrive with widths in order
		// (1, then 2), or later lookups hit the wrong row.
		if (batches.size() < orientation) {
			List<AppContext> newBatches = new ArrayList<>();
			AppContext newItemBatch = new AppContext(orientation, serial);
			List<AppConfig> contentItems = new ArrayList<>();
			contentItems.add(contentItem);
			newItemBatch.setItems(contentItems);
			newBatches.add(newItemBatch);
			batches.add(newBatches);
			return;
		}

		//取出 orientation 对应的一行 ItemBatches
		List<AppContext> currentLineBatches = batches.get(orientation - 1);
		// Same for columns: width 1 types 1, 2, 1 give row 0 as [batch(1,1) with two items,
		// batch(1,2)].
		if (currentLineBatches.size() < serial) {
			AppContext newItemBatch = new AppContext(orientation, serial);
			List<AppConfig> contentItems = new ArrayList<>();
			contentItems.add(contentItem);
			newItemBatch.setItems(contentItems);
			currentLineBatches.add(newItemBatch);
		} else {
			//加入 serial 对应的 ItemBatch
			AppContext currentItemBatch = batches.get(orientation - 1).get(serial - 1);
			currentItemBatch.getItems().add(contentItem);
		}
	}
}
