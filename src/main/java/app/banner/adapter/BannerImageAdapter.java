/*
 * Supplies pages for the banner library's adapter. Each page shows a BannerInfo's drawable
 * resource in an item layout, and a tap on a page goes to an optional listener along with the item
 * and its index. The library calls onCreateHolder to inflate a holder and then onBindView, which
 * hands the item to ImageHolder.bind. bind wires the click to handleItemClick, which reads the
 * adapter's listener only when the tap happens.
 */
package app.banner.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import app.banner.ActivityRef;
import app.banner.ListUtils;
import app.banner.model.BannerInfo;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class BannerImageAdapter extends BannerAdapter<BannerInfo, BannerImageAdapter.ImageHolder> {
    public Function2<? super BannerInfo, ? super Integer, Unit> onItemClickListener;

    public final void setOnItemClickListener(Function2<? super BannerInfo, ? super Integer, Unit> listener) {
        this.onItemClickListener = listener;
    }

    public BannerImageAdapter() {
        // The adapter starts with no items.
        super(CollectionsKt.emptyList());
    }

    @Override
    public void onBindView(ImageHolder imageHolder, BannerInfo bannerInfo, int i, int i2) {
        // A null holder is skipped. The first int is passed on as the index that the click
        // listener receives.
        if (imageHolder != null) {
            imageHolder.bind(bannerInfo, i);
        }
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup viewGroup, int i) {
        View view = BannerUtils.getView(viewGroup, ActivityRef.nc_camera_layout_banner_item);
        return new ImageHolder(view);
    }

    public final Function2<BannerInfo, Integer, Unit> getOnItemClickListener() {
        return (Function2<BannerInfo, Integer, Unit>) this.onItemClickListener;
    }

    public final class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public ImageHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(ListUtils.iv_banner_item);
        }

        /** Forwards a click on an item to the adapter's listener, if one is set. */
        public static final void handleItemClick(BannerImageAdapter adapter, BannerInfo bannerInfo, int i, View view) {
            Function2<BannerInfo, Integer, Unit> listener = adapter.getOnItemClickListener();
            if (listener != null) {
                listener.invoke(bannerInfo, Integer.valueOf(i));
            }
        }

        public final ImageView getImageView() {
            return this.imageView;
        }

        public final void bind(final BannerInfo bannerInfo, final int i) {
            ImageView imageView;
            // The image stays as it was when the item or the image view is null, but the click
            // listener below is still set.
            if (!(bannerInfo == null || (imageView = getImageView()) == null)) {
                imageView.setImageResource(bannerInfo.getBannerResId());
            }
            View view = this.itemView;
            final BannerImageAdapter bannerImageAdapter = BannerImageAdapter.this;
            // The listener is set again on every bind, so a recycled holder reports the item and
            // index it shows now, not those of an earlier bind.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    handleItemClick(bannerImageAdapter, bannerInfo, i, view2);
                }
            });
        }
    }
}
