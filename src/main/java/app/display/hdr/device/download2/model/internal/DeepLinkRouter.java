package app.display.hdr.device.download2.model.internal;

import app.display.hdr.device.download2.model.device.ActionKeys;
import app.display.hdr.device.download2.model.hdr.ErrorCode;

/**
 * A use case that the request handler runs on its pool: it is given its request values, the
 * callback its results go to and the context it runs in, then run on a pool thread.
 */
public abstract class DeepLinkRouter<Q extends DeepLinkRouter.RequestValues, P extends DeepLinkRouter.ResponseValue> {
    public Q requestValues;
    public MaskParams<P> callback;
    public ActionKeys context;

    public void prepare(Q requestValues) {
        this.requestValues = requestValues;
    }

    public void start(MaskParams<P> callback) {
        this.callback = callback;
    }

    public void finish(ActionKeys context) {
        this.context = context;
    }

    /** Does the work with the request values and reports through the callback. */
    public abstract void run();

    /** The input of a use case. */
    public interface RequestValues {
    }

    /** The result of a use case. */
    public interface ResponseValue {
    }

    /** Where a use case's results go. */
    public interface MaskParams<P extends ResponseValue> {
        void onSuccess(P response);

        void onResponse(P response);

        void onError(ErrorCode errorCode);
    }
}
