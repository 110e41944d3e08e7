package app.network.request2;

import okhttp3.RequestBody;

/**
 * A request body of the app's HTTP layer, named by the module that sends it (for logs).
 */
public abstract class BaseRequestBody extends RequestBody {

    /** Name of the module that sends the body (for logs). */
    public abstract String getModuleName();
}
