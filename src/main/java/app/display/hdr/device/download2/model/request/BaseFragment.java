/*
 * Runs request objects off the calling thread and sends their results back to one thread. A single
 * shared instance is created lazily by Companion.getInstance. The execute method sets up a request
 * by calling prepare with the input, then start with an AppContext wrapper, then finish with the
 * context. It then submits run to a cached thread pool. When the request reports a response,
 * success or error to the wrapper, the wrapper posts the call to the Handler, so the caller's
 * callback runs on the Handler's thread.
 */
package app.display.hdr.device.download2.model.request;

import android.os.Handler;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.display.hdr.device.download2.model.device.ActionKeys;
import app.display.hdr.device.download2.model.hdr.ErrorCode;
import app.display.hdr.device.download2.model.internal.DeepLinkRouter.MaskParams;
import app.display.hdr.device.download2.model.internal.DeepLinkRouter.RequestValues;
import app.display.hdr.device.download2.model.internal.DeepLinkRouter.ResponseValue;
import app.display.hdr.device.download2.model.internal.DeepLinkRouter;

public final class BaseFragment {

    /**
     * A Handler made with no arguments is bound to the Looper of the thread that constructs this
     * object, so every callback runs on that thread.
     */
    public Handler handler = new Handler();
    /**
     * A cached pool creates threads on demand and reuses idle ones, so a new execute call does not
     * wait for earlier runs to finish.
     */
    public ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
    /**
     * Volatile so that a thread reading the field in getInstance sees an instance that another
     * thread has fully constructed.
     */
    public static volatile BaseFragment instance;

    public BaseFragment() {
    }

    public BaseFragment(DefaultConstructorMarker marker) {
        this();
    }

    public static final BaseFragment getCurrentInstance() {
        return instance;
    }

    public static final class AppConfig {

        public AppConfig() {
        }

        public AppConfig(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Double-checked locking: the outer check skips the lock once the instance exists, and the
         * inner check keeps two threads that both saw null from creating two instances.
         */
        public final BaseFragment getInstance() {
            if (BaseFragment.getCurrentInstance() == null) {
                synchronized (BaseFragment.class) {
                    if (BaseFragment.getCurrentInstance() == null) {
                        BaseFragment.instance = new BaseFragment(null);
                    }
                    Unit adItem = Unit.INSTANCE;
                }
            }
            BaseFragment baseFragment = BaseFragment.getCurrentInstance();
            Intrinsics.checkNotNull(baseFragment);
            return baseFragment;
        }
    }

    // Forwards use case results to the callback on the handler's thread.
    public static final class AppContext<P extends ResponseValue> implements MaskParams<P> {
        public MaskParams<P> callback;
        public BaseFragment fragment;

        /**
         * caseHandler must not be null, but maskHandler may be null, and then each result is
         * quietly dropped when the posted task runs.
         */
        public AppContext(BaseFragment caseHandler, MaskParams<P> maskHandler) {
            Intrinsics.checkNotNullParameter(caseHandler, "caseHandler");
            this.fragment = caseHandler;
            this.callback = maskHandler;
        }

        @Override
        public void onResponse(P response) {
            Intrinsics.checkNotNullParameter(response, "response");
            BaseFragment baseFragment = this.fragment;
            if (baseFragment != null) {
                baseFragment.postResponse(response, this.callback);
            }
        }

        @Override
        public void onError(ErrorCode errorCode) {
            Intrinsics.checkNotNullParameter(errorCode, "errorCode");
            BaseFragment baseFragment = this.fragment;
            if (baseFragment != null) {
                baseFragment.sendError(errorCode, this.callback);
            }
        }

        @Override
        public void onSuccess(P response) {
            Intrinsics.checkNotNullParameter(response, "response");
            BaseFragment baseFragment = this.fragment;
            if (baseFragment != null) {
                baseFragment.postSuccess(response, this.callback);
            }
        }
    }

    public final <P extends ResponseValue> void postSuccess(P response, MaskParams<P> maskHandler) {
        Intrinsics.checkNotNullParameter(response, "response");
        // The callback is posted rather than called directly because the request may report from a
        // pool thread, and the callback must run on the Handler's thread.
        this.handler.post(() -> BaseFragment.notifySuccess(maskHandler, response));
    }

    public final <P extends ResponseValue> void postResponse(P response, MaskParams<P> maskHandler) {
        Intrinsics.checkNotNullParameter(response, "response");
        this.handler.post(() -> BaseFragment.notifyResponse(maskHandler, response));
    }

    public final <P extends ResponseValue> void sendError(ErrorCode errorCode, MaskParams<P> maskHandler) {
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        this.handler.post(() -> BaseFragment.notifyError(maskHandler, errorCode));
    }

    // Configures the use case and runs it on the executor.
    public final <Q extends RequestValues, P extends ResponseValue> void execute(DeepLinkRouter<Q, P> validator, Q value, ActionKeys context, MaskParams<P> caseCallback) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(caseCallback, "caseCallback");
        // All three setup calls run on the caller's thread before anything is queued, so run
        // starts with the input, the wrapper and the context already in place. With a null
        // validator every step is skipped, but a task that does nothing is still submitted.
        if (validator != null) {
            validator.prepare(value);
        }
        if (validator != null) {
            validator.start(new AppContext<>(this, caseCallback));
        }
        if (validator != null) {
            validator.finish(context);
        }
        ThreadPoolExecutor executor = this.executor;
        if (executor != null) {
            // Only run happens on a pool thread, and any results it reports come back through the
            // AppContext built above.
            executor.execute(() -> BaseFragment.runOnFinish(validator));
        }
    }

    /**
     * These static helpers are the bodies of the tasks posted in postSuccess, postResponse and
     * sendError.
     */
    public static final void notifySuccess(MaskParams maskHandler, ResponseValue response) {
        Intrinsics.checkNotNullParameter(response, "$response");
        if (maskHandler != null) {
            maskHandler.onSuccess(response);
        }
    }

    public static final void notifyResponse(MaskParams maskHandler, ResponseValue response) {
        Intrinsics.checkNotNullParameter(response, "$response");
        if (maskHandler != null) {
            maskHandler.onResponse(response);
        }
    }

    public static final void notifyError(MaskParams maskHandler, ErrorCode errorCode) {
        Intrinsics.checkNotNullParameter(errorCode, "$errorCode");
        if (maskHandler != null) {
            maskHandler.onError(errorCode);
        }
    }

    /**
     * This runs on a pool thread, so work inside run must not touch objects that belong to the
     * Handler's thread.
     */
    public static final void runOnFinish(DeepLinkRouter validator) {
        if (validator != null) {
            validator.run();
        }
    }

    /**
     * Kotlin-style companion object, so callers reach the shared instance through
     * BaseFragment.Companion.getInstance().
     */
    public static final AppConfig Companion = new AppConfig(null);
}
