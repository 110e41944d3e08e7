/*
 * Converts between JSON arrays, lists, varargs and strings joined by a separator. The JSON helpers
 * chain: a string is parsed into a JSONArray, and that array is turned into a list of strings, or
 * a list is put into a JSONArray and printed. The join helpers put the separator between elements,
 * not after the last.
 */
package org.lorvaria.mediation.am.flatbuffer.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.display.hdr.device.StringDecryptor;

public class AdStrategyConvertUtil {

    public static final boolean DEBUG = false;
    public static final String TAG = null;

    /** ================================= NULL String Name =========================== */

    public static boolean isJsonStringNull(String feature) {
        // Null or empty input counts as null, as does one constant token matched regardless of
        // case.
        return TextUtils.isEmpty(feature) || StringDecryptor.decode("Dx9VOQ==").equalsIgnoreCase(feature);
    }

    /**
     * ================================= JSON解析部分 ===========================
     */

    /**
     * xxxArray ----> [a, b, c] or [1, 20, 30]
     */
    public static ArrayList<String> jsonArray2list(JSONArray jsonArray) {
        ArrayList<String> stringList = new ArrayList<>();
        // A null array gives an empty list, not null.
        if (jsonArray != null) {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                // optString gives each element's text form, so 20 becomes "20".
                stringList.add(jsonArray.optString(i));
            }
        }
        return stringList;
    }

    public static JSONArray jsonArrayStr2JsonArray(String jsonArrayStr) {
        if (TextUtils.isEmpty(jsonArrayStr)) {
            // Null, empty or unparsable input all give null.
            return null;
        } else {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(jsonArrayStr);
            } catch (JSONException e) {
                // invalid JSON yields null
            }
            return jsonArray;
        }
    }

    /**
     * jsonArrayStr ----->  xxxArray ----> [a, b, c] or [1, 20, 30]
     */
    public static ArrayList<String> jsonArrayStr2List(String jsonArrayStr) {
        // Empty or invalid input gives an empty list, because the null array from parsing becomes
        // an empty list.
        return jsonArray2list(jsonArrayStr2JsonArray(jsonArrayStr));
    }

    /**
     * ================================= 字符串转化 ==============================
     */

    /**
     * (a, b, c) or (1, 30, 20) ----->  xxxArray  ----> [a, b, c] or [1, 30, 20]
     */

    @SafeVarargs
    public static <T> ArrayList<T> varargs2List(T... t) {
        // Null or zero arguments give null, unlike jsonArray2list, which gives an empty list.
        if (t != null && t.length != 0) {
            //不用Arrays.asList因为得出来的是固定长度,不能写入
            ArrayList<T> stringList = new ArrayList<>(t.length);
            stringList.addAll(Arrays.asList(t));
            return stringList;
        } else {
            return null;
        }
    }

    /**
     * (a, b, c) or (1, 30, 20) ----->  xxxArray  ----> "a|b|c" or "1|30|20"
     */
    public static String varargs2StringWithSeparator(String separator, String... str) {

        // An empty separator gives "" even when there are elements; a null separator throws
        // NullPointerException.
        if (str == null || separator.length() == 0) {
            return "";
        } else {
            StringBuilder strbuf = new StringBuilder();
            int length = str.length;
            for (int index = 0; index < str.length; index++) {
                strbuf.append(str[index]);
                // "|" with a, b, c gives "a|b|c"; a single element gets no separator, and a null
                // element is appended as "null".
                if (index != length - 1) {
                    strbuf.append(separator);
                }
            }

            return strbuf.toString();
        }
    }


    @NonNull
    public static <T> JSONArray list2JsonArray(List<T> strings) {
        JSONArray jsArray = new JSONArray();
        // A null or empty list gives an empty array, which prints as "[]".
        if (strings != null && !strings.isEmpty()) {
            for (T item : strings) {
                jsArray.put(item);
            }
        }
        return jsArray;
    }


    /**
     * xxxArray  ----> "["a","b","c"]" or "[1,30,20]"
     */
    public static <T> String list2JsonArrayStr(List<T> strings) {
        return list2JsonArray(strings).toString();
    }


    /**
     * xxxArray  ----> "a|b|c" or "11|2|3"
     */
    public static String list2StringWithSeparator(String separator, List<String> strings) {
        // Same rules as varargs2StringWithSeparator: ("|", [11, 2, 3]) gives "11|2|3", and an
        // empty separator gives "".
        if (strings == null || separator.length() == 0) {
            return "";
        } else {
            StringBuilder strbuf = new StringBuilder();
            for (int i = 0; i < strings.size(); i++) {
                strbuf.append(strings.get(i));
                if (i != strings.size() - 1) {
                    strbuf.append(separator);
                }
            }

            return strbuf.toString();
        }
    }
}
