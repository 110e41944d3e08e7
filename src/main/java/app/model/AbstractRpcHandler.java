package app.model;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * The answer side of an RPC sent through HttpManager: a JSON answer is handed on as its return
 * code, message and data; a failed request as the exception.
 */
public abstract class AbstractRpcHandler implements ResultListener<JsonResult>, ErrorListener {
    private final Context context;

    public AbstractRpcHandler(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void onFailure(Exception exception);

    public abstract void handleResponse(int returnCode, String message, JSONObject response, Bundle extras);

    @Override
    public void onResult(JsonResult result, Bundle args) {
        JSONObject json = result.data;
        handleResponse(json.optInt("code", -1), json.optString("message"), json.optJSONObject("data"), args);
    }

    @Override
    public void onError(RpcException error) {
        onFailure(error);
    }
}
