package app.tasks.queue;

import android.content.Context;

import app.model.AbstractRpcHandler;
import app.net.HttpManager;
import app.network.request.JsonPostRequest;

/** Sends the app's push token to the server, as the app's signed JSON post. */
public final class TaskStore {
    private TaskStore() {
    }

    public static void send(Context context, String appId, String token, AbstractRpcHandler handler) {
        HttpManager.enqueue(new JsonPostRequest(context, appId, token, handler, handler));
    }
}
