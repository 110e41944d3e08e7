/*
 * Feed row holder for a native ad: it inflates the ad row layout, finds the AdFlowSmallItemView in
 * it and wires the delete listener into it, then forwards binding, titles and click positions to
 * that view. The ad id and the tracking page and slot are only stored on the holder as public
 * fields.
 */
package app.ad.feed.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.display.hdr.device.R;
import app.ads.callback.AdPositionListener;
import valrirel.AdFlowSmallItemView;

import ads.config.NativeAdWrapper;

public class AdViewHolder extends BaseViewHolder<NativeAdWrapper> {

    /**
     * Passed to the ad view by bindAd; it stays 0 until setPosition is called, so setPosition must
     * come before bindAd for the right position to reach the view.
     */
    public int bindPosition;

    public AdFlowSmallItemView adView;

    public AdViewHolder(@NonNull View view, AdPositionListener onClickDeleteListener) {
        super(view);

        adView = view.findViewById(R.id.fv_ad_view);
        adView.setOnClickDeleteListener(onClickDeleteListener);
    }

    public static AdViewHolder create(ViewGroup parent, AdPositionListener onClickDeleteListener) {
        // Inflated with attachToRoot false so the parent's layout params apply while the list
        // attaches the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.feed_item_ad_view, parent, false);
        return new AdViewHolder(view, onClickDeleteListener);
    }

    public void setClickPosition(int adapterPositon) {
        adView.setClickPosition(adapterPositon);
    }

    public void bindAd(NativeAdWrapper data) {
        super.bind(data);
        adView.bindAd(data, bindPosition);
    }

    /** The id of the native ad this row shows. */
    public int adId;

    public void bindId(int id) {
        this.adId = id;
    }

    public void bindTitle(String title) {
        // Writes straight to the ad view's title field, outside the bindAd path.
        adView.titleView.setText(title);
    }

    public void setPosition(int position) {
        this.bindPosition = position;
    }

    /** The page and the slot name the row's ad is tracked under. */
    public String trackPage;
    public String trackSlot;

    public void setTrackInfo(String page, String slot) {
        this.trackPage = page;
        this.trackSlot = slot;
    }

}
