package app.report3;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.event.tracker.ReportEndpoint;
import app.network.request2.BaseRequest;
import data.event.model.SyncItem;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Posts one batch of the sync queue to its endpoint as a JSON array of its items. */
public class ReportRequestBody extends BaseRequest {
    public final Context context;
    public final ReportEndpoint endpoint;
    public final SyncSnapshot payload;
    public final int attemptCount;

    public ReportRequestBody(Context context, ReportEndpoint endpoint, SyncSnapshot payload, int attemptCount) {
        this.context = context;
        this.endpoint = endpoint;
        this.payload = payload;
        this.attemptCount = attemptCount;
    }

    @Override
    public void configRequestBuilder(Request.Builder builder) {
        JSONArray items = new JSONArray();
        try {
            for (SyncItem item : payload.items) {
                JSONObject json = new JSONObject();
                json.put("id", item.eventId);
                json.put("time", item.time);
                json.putOpt("data", item.data);
                json.put("network", payload.networkType);
                json.put("type", attemptCount);
                items.put(json);
            }
        } catch (JSONException ignored) {
            // Only a NaN or infinite number can't go in, and an item holds none.
        }
        builder.post(RequestBody.create(items.toString(), MediaType.parse("application/json")));
    }

    @Override
    public String requestUrl() {
        return getServerUrl();
    }

    @Override
    public String getServerUrl() {
        return endpoint.url;
    }

    @Override
    public String getModuleName() {
        return "sync";
    }
}
