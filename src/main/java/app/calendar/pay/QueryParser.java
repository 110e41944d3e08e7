/*
 * Parses a query-style string into a map from keys to values.
 */
package app.calendar.pay;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class QueryParser {
    // Splits "key=value" pairs joined by '&'; pairs without exactly one '=' are skipped
    public static Map<String,String> parse(String query){
        // Null or empty input returns null rather than an empty map, so callers must handle that
        // case.
        if (TextUtils.isEmpty(query)){
            return  null;
        }
        Map<String,String> map = new HashMap<>(0);
        String[] regions = query.split("&");
        for (int i = 0; i < regions.length; i++) {
            // "a=" splits to a single element because trailing empty strings are dropped, so that
            // pair is skipped; a repeated key keeps its last value.
            String[] pair = regions[i].split("=");
            if (pair.length == 2) {
                map.put(pair[0],pair[1]);
            }
        }

        return map;
    }
}
