package app.model;

/** A request that failed: the cause, or a message. */
public class RpcException extends Exception {
    public RpcException(String message) {
        super(message);
    }

    public RpcException(Throwable cause) {
        super(cause);
    }
}
