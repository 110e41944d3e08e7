package app.model;

import org.json.JSONObject;

/** The JSON body of a successful response. */
public class JsonResult {
    public JSONObject data;
}
