/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served): only what the app's adapters call. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/** A plain native ad: no material, one click view the app registers. */
public class KsNativeAd {

    public static final int MATERIAL_TYPE_UNKNOWN = 0;

    private final long posId;
    private int bidEcpm;
    private KsAppDownloadListener downloadListener;

    KsNativeAd(long posId) {
        this.posId = posId;
    }

    public String getAdDescription() {
        return "";
    }

    public String getActionDescription() {
        return "";
    }

    public String getAppName() {
        return "";
    }

    public String getAppIconUrl() {
        return "";
    }

    public String getAppPackageName() {
        return "";
    }

    public String getAdSourceLogoUrl(int type) {
        return "";
    }

    public List<KsImage> getImageList() {
        return Collections.emptyList();
    }

    public int getInteractionType() {
        return 0;
    }

    public int getMaterialType() {
        return MATERIAL_TYPE_UNKNOWN;
    }

    public int getECPM() {
        return bidEcpm;
    }

    public void setBidEcpm(int ecpm) {
        bidEcpm = ecpm;
    }

    /**
     * Gives null here, where the Kuaishou SDK returns a playing view for video material.
     */
    public View getVideoView(Context context, boolean autoPlay) {
        return null;
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
        downloadListener = listener;
    }

    /** The ad counts as shown now; a click on any of the click views reports a click. */
    public void registerViewForInteraction(Activity activity, View container, List<View> clickViews,
                                           final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onAdClicked(view, KsNativeAd.this);
                    }
                });
            }
        }
        // Reports the show as soon as views are registered, while the real SDK waits until the ad
        // is seen on screen.
        if (listener != null) {
            listener.onAdShow(this);
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
