/*
 * Shows AdData items in a recycler view as either picture rows or full-width rows. getItemViewType
 * picks the row kind from each item's view type and banner URL. createItemViewHolder inflates the
 * matching layout, and onBindItemViewHolder hands only picture rows their item and position. Each
 * picture row loads its banner image when bound and, when tapped, opens the stored link and
 * reports the click with that position.
 */
package app.accounts.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lanlevel.cameraaccts.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import Encodings.text.StringUtils;
import kotlin.text.StringsKt;

import app.display.hdr.device.ImageLoader;
import app.display.hdr.device.StringDecryptor;
import app.camera.order.ScanThrottle;
import app.display.hdr.device.analytics.EventTracker;
import app.promotion.model2.AdData;
import app.share.core.link.ActivityLinks;
import app.deeplink.navigation.DeepLinks;
import app.ui.base.BaseRecyclerAdapter;

public final class ImageAdapter extends BaseRecyclerAdapter<AdData> {
    public static final Companion companion;
    public static final String tag;
    /**
     * Never assigned, so it keeps the int default 0, the same number as RowType.ITEM, and picture
     * rows report view type 0.
     */
    public int TYPE_ITEM;
    /**
     * Set to 1 in the constructor; rows given this type get a LoadingViewHolder, which receives no
     * data.
     */
    public final int TYPE_LOADING;
    /** The row the list adds after its pictures; it takes the whole width. */
    public static final RowType TYPE_AD = RowType.AD;

    /**
     * These values are compared with AdData.getViewType(); AD's value of 1 equals TYPE_LOADING,
     * and ITEM's 0 equals TYPE_ITEM.
     */
    public enum RowType {
        ITEM(0),
        AD(1);

        private final int value;

        RowType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    public ImageAdapter() {
        this.TYPE_LOADING = 1;
    }

    static {
        companion = new Companion(null);
        // Computed once when the class loads; getItemViewType treats any item whose banner URL
        // equals this string as a full-width row.
        String str = StringDecryptor.decrypt("");
        tag = str;
    }

    public static final String getTagValue() {
        return tag;
    }

    @Override
    public int getItemViewType(int position) {
        AdData data = getData(position);
        if (data != null && data.getViewType() == TYPE_AD.getValue()) {
            return this.TYPE_LOADING;
        }
        return Intrinsics.areEqual(tag, data == null ? null : data.getBannerUrl()) ? this.TYPE_LOADING : this.TYPE_ITEM;
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder holder, int position) {
        // Full-width rows are left as inflated, since only picture rows take data.
        if (holder instanceof PhotoViewHolder) {
            ((PhotoViewHolder) holder).bind(getData(position), position);
        }
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == this.TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a4s, parent, false);
            return new LoadingViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a4r, parent, false);
        return new PhotoViewHolder(view);
    }

    public static final class PhotoViewHolder extends ItemViewHolder {
        public AdData adData;
        public final ImageView imageView;
        public int position;

        // Opens the item's link (in-app page or deep link) and reports the click.
        public static final void onClick(PhotoViewHolder holder, View view) {
            String str = null;
            // When ScanThrottle.allow(500L) is false, the tap opens nothing and is not tracked.
            if (!ScanThrottle.allow(500L)) {
                return;
            }
            AdData adData = holder.adData;
            String link = adData == null ? null : adData.getLink();
            if (link == null) {
                return;
            }
            // A link containing this marker opens as an in-app page titled with the item's title,
            // and the raw link is tracked along with the row position as a string.
            if (StringUtils.contains$default(link, StringDecryptor.decrypt(""), false, 2, null)) {
                ActivityLinks.Opener opener = ActivityLinks.INSTANCE;
                Context context = view.getContext();
                AdData adData2 = holder.adData;
                String title = adData2 == null ? null : adData2.getTitle();
                AdData adData3 = holder.adData;
                if (adData3 != null) {
                    str = adData3.getLink();
                }

                opener.open(context, title, str);
                EventTracker.track(StringDecryptor.decrypt(""), null, null, StringDecryptor.decrypt(""), link, null, null, null, null, null, null, null, null, null, String.valueOf(holder.position), null, null, 114662, null);
            } else if (DeepLinks.INSTANCE.navigate(link)) {
                DeepLinks.DeeplinkResolver instance = DeepLinks.INSTANCE;
                Context context2 = view.getContext();
                instance.openDeepLink(link, context2, "");
                EventTracker.track(StringDecryptor.decrypt(""), null, null, StringDecryptor.decrypt(""), DeepLinks.INSTANCE.resolveDeepLink(link), null, null, null, null, null, null, null, null, null, String.valueOf(holder.position), null, null, 114662, null);
            }

        }

        public PhotoViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.a1r);
            ImageView imageView = (ImageView) findViewById;
            this.imageView = imageView;
            // The listener reads adData and position when the tap happens, so it always acts on
            // whatever bind stored last.
            imageView.setOnClickListener(v -> onClick(this, v));
        }

        public final void bind(AdData adData, int position) {
            // Data and position are stored before the null checks, so a later tap sees the latest
            // item even when no image loads for it.
            this.adData = adData;
            this.position = position;
            if (adData == null) {
                return;
            }
            String imageUrl = adData.getBannerUrl();
            if (imageUrl == null) {
                return;
            }
            // A URL starting with either prefix, ignoring case, goes through Glide with only the
            // source data cached. Any other URL goes through ImageLoader with every cache level.
            // Both paths use the same placeholder and error image.
            if (!StringsKt.startsWith(imageUrl, StringDecryptor.decrypt(""), true) && !StringsKt.startsWith(imageUrl, StringDecryptor.decrypt(""), true)) {
                ImageView imageView = this.imageView;
                DiskCacheStrategy strategy = DiskCacheStrategy.ALL;
                ImageLoader.load$default(imageView, imageUrl, R.drawable.ij, R.drawable.ij, strategy, false, false, 96, null);
            } else {
                // Animated WebP needs its own transformation so center-crop also applies to it.
                Glide.with(this.imageView.getContext()).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.DATA).optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new CenterCrop())).placeholder(R.drawable.ij).error(R.drawable.ij).into(this.imageView);
            }

        }
    }

    public static final class LoadingViewHolder extends ItemViewHolder {
        public LoadingViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Gives static-style access to tag through getTag; the marker constructor only calls the
     * no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        public final String getTag() {
            return ImageAdapter.getTagValue();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


}
