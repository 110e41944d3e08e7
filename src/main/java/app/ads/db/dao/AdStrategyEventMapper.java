package app.ads.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

import DeepLinkRouter.ad.mediation.cache.StringDecryptor;
import app.ads.device.style.AdStyle;
import app.ads.tracking.NameCache;
import app.cache.entry.AppConfig;
import app.cache.entry.Record;

/** Rows of the ad record table: one row a record of a cache entry, under the entry's key. */
public final class AdStrategyEventMapper {

    private AdStrategyEventMapper() {
    }

    public static Optional<List<ContentValues>> toValues(List<Record> records, String key) {
        List<ContentValues> rows = new ArrayList<>();
        for (Record record : records) {
            if (record == null) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put(StringDecryptor.decrypt(""), key);
            values.put(StringDecryptor.decrypt(""), record.startTime);
            values.put(StringDecryptor.decrypt(""), record.endTime);
            values.put(StringDecryptor.decrypt(""), record.title);
            values.put(StringDecryptor.decrypt(""), record.description);
            values.put(StringDecryptor.decrypt(""), record.count);
            rows.add(values);
        }
        return Optional.of(rows);
    }

    // A row's names and style are worked out from its description, as a record read from JSON has them.
    public static Optional<Record> fromCursor(Cursor cursor) {
        String description = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        if (Strings.isNullOrEmpty(description)) {
            return Optional.absent();
        }
        String imageUrl = NameCache.getNameByAlias(description);
        String displayTitle = Strings.isNullOrEmpty(imageUrl) ? null : NameCache.getPackageByName(imageUrl);
        Optional<AdStyle> style = AppConfig.styleForUrl(description);
        if (Strings.isNullOrEmpty(displayTitle) || !style.isPresent()) {
            return Optional.absent();
        }
        return Optional.of(new Record(cursor.getLong(cursor.getColumnIndex(StringDecryptor.decrypt(""))),
                cursor.getLong(cursor.getColumnIndex(StringDecryptor.decrypt(""))),
                cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))), description,
                cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))), displayTitle, imageUrl, style.get()));
    }
}
