package app.sdk.base.module.content.solidcase.parser;

import org.json.JSONObject;

/** Reads a content answer's items; fromNetwork is false when the answer comes from the cache. */
public interface DataParser {
    Object parse(JSONObject answer, boolean fromNetwork);
}
