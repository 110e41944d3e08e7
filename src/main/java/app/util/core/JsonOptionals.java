/*
 * Reads typed values from a JSONObject without throwing: each getter returns the value wrapped in
 * an Optional, or absent when the object is null, the key is null or empty, the key is missing, or
 * the stored value can't be read as the asked type. The four methods share this shape and differ
 * only in the getter they call.
 */
package app.util.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class JsonOptionals {
    
    @NonNull
    public static Optional<Long> getLong(@Nullable JSONObject json, @Nullable String key) {
        // has is checked first so a missing key becomes absent through the branch rather than
        // through a caught exception.
        if (json != null && !Strings.isNullOrEmpty(key) && json.has(key)) {
            try {
                // A value that can't be read as a long, such as a non-numeric string, throws
                // JSONException and falls through to absent.
                return Optional.of(json.getLong(key));
            } catch (JSONException ignored) {
            }
        }
        
        return Optional.absent();
    }
    
    @NonNull
    public static Optional<JSONArray> getJsonArray(@Nullable JSONObject json,
                                                   @Nullable String key) {
        if (json != null && !Strings.isNullOrEmpty(key) && json.has(key)) {
            try {
                // Also absent when the stored value is not a JSONArray.
                return Optional.of(json.getJSONArray(key));
            } catch (JSONException ignored) {
            }
        }
        
        return Optional.absent();
    }
    
    @NonNull
    public static Optional<Integer> getInt(@Nullable JSONObject json, @Nullable String key) {
        if (json != null && !Strings.isNullOrEmpty(key) && json.has(key)) {
            try {
                return Optional.of(json.getInt(key));
            } catch (JSONException ignored) {
            }
        }
        
        return Optional.absent();
    }
    
    @NonNull
    public static Optional<String> getString(@Nullable JSONObject json, @Nullable String key) {
        if (json != null && !Strings.isNullOrEmpty(key) && json.has(key)) {
            try {
                return Optional.of(json.getString(key));
            } catch (JSONException ignored) {
            }
        }
        
        return Optional.absent();
    }
}
