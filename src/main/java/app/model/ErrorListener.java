package app.model;

/** Receives the failure of a request. */
public interface ErrorListener {
    void onError(RpcException error);
}
