package app.banner.page.adapter.holder;

import android.view.View;

import valrirel.HomeBannerItemView;

/**
 * Holder for the banner's own items (every view type but 1): its view is the HomeBannerItemView the
 * adapter binds each AdData to.
 */
public final class HomeBannerHolder extends BaseViewHolder {

    public final HomeBannerItemView itemView;

    public HomeBannerHolder(View view) {
        super(view);
        this.itemView = view instanceof HomeBannerItemView ? (HomeBannerItemView) view : null;
    }

    public final HomeBannerItemView getItemView() {
        return this.itemView;
    }
}
