package app.network.request;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import app.model.JsonResult;
import app.model.ErrorListener;
import app.model.ResultListener;

public abstract class TimedRequest extends Request2<JsonResult> implements
		ResultListener<JsonResult> {
	public long timestamp = -1L;

	public TimedRequest(Context context, int method, String url,
			ResultListener<JsonResult> listener, ErrorListener errorListener) {
		super(context, method, url, listener, errorListener);
	}

	// Captured on first call and reused afterwards
	public long getTimestamp() {
		if (timestamp < 0L) {
			timestamp = System.currentTimeMillis();
		}
		return timestamp;
	}

	@Override
	public void onResult(JsonResult result, Bundle args) {
		ResultListener<JsonResult> current = listener;
		if (current != null) {
			current.onResult(result, args);
		}
	}

	@Override
	public Map<String, String> getExtraHeaders() {
		return null;
	}

}
