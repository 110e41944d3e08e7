/*
 * Holds a small native-ad item in a recycler list. The constructor finds the ad view and attaches
 * the delete listener once, and each bind hands the ad and its positions to that view.
 */
package app.feed.ads.holder;

import android.view.View;

import com.lanlevel.cameraaccts.R;

import valrirel.AdFlowSmallItemView;

import kotlin.jvm.internal.Intrinsics;

import app.ads.callback.AdPositionListener;
import app.ui.base.BaseRecyclerAdapter;
import ads.config.NativeAdWrapper;

public final class NativeAdViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    public final AdFlowSmallItemView adView;

    public NativeAdViewHolder(View itemView, AdPositionListener listener) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "view");
        adView = itemView.findViewById(R.id.ej);
        adView.setOnClickDeleteListener(listener);
    }

    /**
     * row goes to bindAd and row1 becomes the click position; both come from the caller and may
     * differ.
     */
    public final void bind(NativeAdWrapper nativeAd, int row, int row1) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        adView.bindAd(nativeAd, row);
        adView.setClickPosition(row1);
    }
}
