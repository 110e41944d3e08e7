package app.display.hdr.device;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Turns a server answer into its list of entries; with needCache the entries are also kept locally.
 */
public interface Parser {
    List<?> parse(JSONObject jsonObject, boolean needCache) throws JSONException;
}
