package org.lorvaria.ssplib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Asks the SSP server for the ads of one placement: the request (the device's parameters for the
 * position) is posted encrypted to the server url of the SSP's settings; the answer is parsed
 * into offers and the first offer of the placement is handed to the listener on the main thread.
 */
public abstract class BaseAdLoader {

    public static final String TAG = "SspBaseAdLoader";

    public static final int ERROR_NO_SERVER = SspAdConstants.ERROR_NO_SERVER;
    public static final int ERROR_BAD_RESPONSE = SspAdConstants.ERROR_BAD_RESPONSE;
    public static final int ERROR_NO_FILL = SspAdConstants.ERROR_NO_FILL;
    public static final int ERROR_REQUEST = SspAdConstants.ERROR_REQUEST;

    public final Context context;
    public final String placementId;
    public final SspAdConstants.AD_TYPE adType;
    public final String packageName;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseAdLoader(Context context, String placementId, SspAdConstants.AD_TYPE adType, String packageName) {
        this.context = context;
        this.placementId = placementId;
        this.adType = adType;
        this.packageName = packageName;
    }

    /** Requests the offers of the position in the background; the listener is told on the main thread. */
    public final void loadSspAdOffer(final String positionId, final IAdLoadListener listener) {
        try {
            SspThreadExecutor.SSP_THREAD_POOL_EXECUTOR.execute(() -> request(positionId, listener));
        } catch (RuntimeException rejected) {
            fail(listener, String.valueOf(rejected.getMessage()), ERROR_REQUEST);
        }
    }

    private void request(String positionId, IAdLoadListener listener) {
        String serverUrl = SspProp.INSTANCE.getServerUrl();
        if (TextUtils.isEmpty(serverUrl)) {
            fail(listener, "no server url", ERROR_NO_SERVER);
            return;
        }
        String answer;
        try {
            JSONObject json = SspJson.INSTANCE.getJsonObject(context, positionId, packageName);
            answer = SspHttpRequest.INSTANCE.doPost(serverUrl, SspEncryptHelper.encryptJson(json));
        } catch (SspHttpRequestError error) {
            fail(listener, error.getErrorMessage(), error.getErrorCode());
            return;
        } catch (Exception error) {
            fail(listener, String.valueOf(error.getMessage()), ERROR_REQUEST);
            return;
        }
        SspServerResponse response = answer == null ? null
                : SspServerResponse.Companion.fromJsonString(answer);
        if (response == null) {
            fail(listener, "bad response", ERROR_BAD_RESPONSE);
            return;
        }
        if (!response.getSucceeded()) {
            fail(listener, response.getErrorMessage(), response.getErrorCode());
            return;
        }
        SspAdOffer offer = pickOffer(SspJson.INSTANCE.parseAdData(response.getData(), adType));
        if (offer == null) {
            fail(listener, "no fill", ERROR_NO_FILL);
            return;
        }
        if (SspSdkKt.DEBUG) {
            Log.d(TAG, "offer loaded for " + placementId);
        }
        mainHandler.post(() -> listener.onSspOfferLoaded(offer));
    }

    /** The first offer of this placement, or else the first offer of the answer. */
    private SspAdOffer pickOffer(Map<String, List<SspAdOffer>> offers) {
        if (offers == null) {
            return null;
        }
        List<SspAdOffer> own = offers.get(placementId);
        if (own != null && !own.isEmpty()) {
            return own.get(0);
        }
        for (List<SspAdOffer> list : offers.values()) {
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        }
        return null;
    }

    private void fail(IAdLoadListener listener, String error, int code) {
        if (SspSdkKt.DEBUG) {
            Log.d(TAG, "load failed " + code + " " + error);
        }
        mainHandler.post(() -> listener.onSspOfferFailed(error, code));
    }
}
