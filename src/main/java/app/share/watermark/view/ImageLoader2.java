package app.share.watermark.view;

import android.view.View;

import com.lanlevel.cameraaccts.R;

import app.puzzle.rating.ad.EventTracker;
import app.ui.base.BaseAdapter;

/** The head row of the complete page's feed: the saved picture's watermark and the delete entry. */
public final class ImageLoader2 extends BaseAdapter.BaseViewHolder {
    public final EventTracker.BaseViewHolder presenter;

    public ImageLoader2(View view, EventTracker.BaseViewHolder presenter) {
        super(view);
        this.presenter = presenter;
    }

    public void clearWatermark() {
        itemView.findViewById(R.id.iv_watermark_logo_dash).setVisibility(View.GONE);
    }

    public void showWatermark() {
        itemView.findViewById(R.id.iv_watermark_logo_dash).setVisibility(View.VISIBLE);
    }

    public void setShowDelete(boolean show) {
        itemView.findViewById(R.id.iv_remove_dash_close).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
