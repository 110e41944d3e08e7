/*
 * Tracks one ad request by unit id. It pairs a listener built for that unit with the global
 * observer list held by the BaseFragment singleton. Load start, load end and show checks each call
 * the listener when it is non-null and then notify every registered observer. On a response, the
 * observers may replace it one after another before the final value reaches the listener.
 */
package ads.config;

import android.content.Context;

import app.ad.sdk.base.AdEventListener;
import app.ads.listeners.AdResponse;

import app.display.hdr.device.StringDecryptor;

public class AdRequest {

    static {

        StringDecryptor.decode("");
    }

    public final String adUnitId;

    public AdEventListener listener;

    @Deprecated
    public AdRequest(Context context, String adUnitId, String deviceId, AdConfigAdapter builder) {
        // The deviceId argument is dropped; this only delegates to the three-argument constructor.
        this(context, adUnitId, builder);
    }

    public AdRequest(Context context, String adUnitId, AdConfigAdapter builder) {
        // The listener receives the application context, not the context passed in.
        this.listener = new AdEventListener(context.getApplicationContext(), adUnitId, builder);
        this.adUnitId = adUnitId;
    }

    public void notifyLoadStart() {
        if (listener != null) {
            listener.load();
        }

        for (AdEventObserver observer : BaseFragment.getInstance().getObservers()) {
            observer.onRequestStart(this, adUnitId);
        }
    }

    public void notifyLoadEnd() {
        if (listener != null) {
            listener.release();
        }

        for (AdEventObserver observer : BaseFragment.getInstance().getObservers()) {
            observer.onRequestEnd(this, adUnitId);
        }
    }

    /** True while the request's listener is still loading. */
    public boolean isRunning() {
        return listener != null && listener.isBusy();
    }

    public boolean canShow() {
        // Readiness is computed before observers are told, and every call notifies them with
        // onShow whether the result is true or false.
        boolean can = listener != null && !listener.isBusy();
        for (AdEventObserver observer : BaseFragment.getInstance().getObservers()) {
            observer.onShow(this, adUnitId);
        }
        return can;
    }

    public void onResponse(AdResponse response) {
        for (AdEventObserver observer : BaseFragment.getInstance().getObservers()) {
            // Each observer receives the previous observer's output, in list order: with observers
            // A then B, the listener gets B's result applied to A's result, and any observer may
            // return null.
            response = observer.onContent(this, response, adUnitId);
        }

        if (listener != null) {
            listener.setListener(response);
        }
    }

}
