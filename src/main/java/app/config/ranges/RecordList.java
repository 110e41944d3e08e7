/*
 * A list of BaseFragment records that is parsed from and written to a JSON array string, with
 * failure reported as an absent Optional instead of a thrown exception.
 */
package app.config.ranges;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class RecordList extends ArrayList<BaseFragment> {
    
    @NonNull
    public static Optional<RecordList> parse(@NonNull String jsonAttrs) {
        try {
            JSONArray jsonArray = new JSONArray(jsonAttrs);
            int size = jsonArray.length();
            // result stays null when the array has no elements, so "[]" parses to absent rather
            // than to an empty list.
            RecordList result = null;
            for (int i = 0; i < size; i++) {
                BaseFragment fragment = BaseFragment.fromJson(jsonArray.getJSONObject(i));
                if (result == null) {
                    result = new RecordList();
                }
                result.add(fragment);
            }
            return Optional.fromNullable(result);
        } catch (JSONException exception) {
            return Optional.absent();
        }
    }
    
    @NonNull
    public Optional<String> toJsonString() {
        try {
            JSONArray jsonArray = new JSONArray();
            int size = this.size();
            for (int i = 0; i < size; i++) {
                jsonArray.put(i, this.get(i).toJson());
            }
            return Optional.of(jsonArray.toString());
        } catch (JSONException exception) {
            return Optional.absent();
        }
    }
}
