/*
 * Callback that receives a parsed JSONObject and may throw JSONException.
 */
package app.download2;

import org.json.JSONException;
import org.json.JSONObject;

public	interface JsonListener {
	public void onJson(JSONObject jsonObject)throws JSONException;
}
