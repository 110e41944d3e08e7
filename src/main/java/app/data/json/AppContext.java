/*
 * Builds a CacheEntry from a JSON string whose keys come from StringDecryptor. Both methods read
 * the same fields in the same order: two numeric strings parsed as integers, the id, a text field
 * with one substring replaced, optional start and end times parsed as longs, and the path. parse
 * returns the entry even when reading stopped early. parseValid does the same reading and then
 * rejects entries that CacheEntry.isInvalid flags or whose getId() is not positive.
 */
package app.data.json;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.entry2.CacheEntry;
import app.display.hdr.device.StringDecryptor;

public class AppContext {

    /**
     * Only JSONException is caught, and the fields read before it stay set; a
     * NumberFormatException from Integer.parseInt or Long.parseLong is not caught and reaches the
     * caller.
     */
    public static CacheEntry parse(String jString) {
        CacheEntry EditModuleInfoBean = new CacheEntry();
        try {
            JSONObject object = new JSONObject(jString);
            // code and kind are held as strings in the JSON and converted here, so text that is
            // not an integer throws.
            EditModuleInfoBean.code = Integer.parseInt(object.optString(StringDecryptor.decrypt("")));
            EditModuleInfoBean.kind = Integer.parseInt(object.optString(StringDecryptor.decrypt("")));
            EditModuleInfoBean.id = object.optString(StringDecryptor.decrypt(""));
            EditModuleInfoBean.faceFusionResultLive = object.optString(StringDecryptor.decrypt(""))
                    .replace(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            String timeStart = object.optString(StringDecryptor.decrypt(""));
            // The start time is parsed only when the text differs from a sentinel string;
            // otherwise startTime keeps its default value.
            if (timeStart != null && !TextUtils.equals(timeStart, StringDecryptor.decrypt(""))) {
                EditModuleInfoBean.startTime = Long.parseLong(timeStart);
            }
            // lastUpdated is copied from startTime, so it holds either the parsed start or the
            // field's default when no start was given.
            EditModuleInfoBean.lastUpdated = EditModuleInfoBean.startTime;
            String timeEnd = object.optString(StringDecryptor.decrypt(""));
            // The end time follows the same sentinel rule as the start time.
            if (timeEnd != null && !TextUtils.equals(timeEnd, StringDecryptor.decrypt(""))) {
                EditModuleInfoBean.endTime = Long.parseLong(timeEnd);
            }
            EditModuleInfoBean.path = object.optString(StringDecryptor.decrypt(""));
        } catch (JSONException ignored) {
        }
        return EditModuleInfoBean;
    }

    /**
     * Reads exactly as parse does, but returns null for an entry that CacheEntry.isInvalid reports
     * or whose getId() is zero or negative, so callers get either a checked entry or null.
     */
    public static CacheEntry parseValid(String jString) {
        CacheEntry EditModuleInfoBean = new CacheEntry();
        try {
            JSONObject object = new JSONObject(jString);
            EditModuleInfoBean.code = Integer.parseInt(object.optString(StringDecryptor.decrypt("")));
            EditModuleInfoBean.kind = Integer.parseInt(object.optString(StringDecryptor.decrypt("")));
            EditModuleInfoBean.id = object.optString(StringDecryptor.decrypt(""));
            EditModuleInfoBean.faceFusionResultLive = object.optString(StringDecryptor.decrypt(""))
                    .replace(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            String timeStart = object.optString(StringDecryptor.decrypt(""));
            if (timeStart != null && !TextUtils.equals(timeStart, StringDecryptor.decrypt(""))) {
                EditModuleInfoBean.startTime = Long.parseLong(timeStart);
            }
            EditModuleInfoBean.lastUpdated = EditModuleInfoBean.startTime;
            String timeEnd = object.optString(StringDecryptor.decrypt(""));
            if (timeEnd != null && !TextUtils.equals(timeEnd, StringDecryptor.decrypt(""))) {
                EditModuleInfoBean.endTime = Long.parseLong(timeEnd);
            }
            EditModuleInfoBean.path = object.optString(StringDecryptor.decrypt(""));
        } catch (JSONException ignored) {
        }
        // These checks also run after a JSONException, so an entry that was only partly read is
        // filtered here instead of being returned.
        if (CacheEntry.isInvalid(EditModuleInfoBean)) {
            return null;
        }
        if (EditModuleInfoBean.getId() <= 0L) {
            return null;
        }
        return EditModuleInfoBean;
    }

}
