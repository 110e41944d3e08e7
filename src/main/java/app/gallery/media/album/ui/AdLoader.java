/*
 * Binds album bucket rows, dims each row by whether it is selected or disabled by an optional
 * filter, and reports taps to a listener. The selected bucket id is shared between binding and the
 * click handler. Binding may adopt the first row's bucket when nothing is selected, and each tap
 * rewrites the id and redraws every row so the highlight moves. The filter and listener are read
 * when rows are bound or tapped, so changes to them take effect on the next bind.
 */
package app.gallery.media.album.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.common.picture.util.locale.LocaleUtils;
import app.ui.base.BaseRecyclerAdapter;
import app.display.hdr.device.ImageLoader;
import app.res.PictureUtil;
import app.res.ResLayouts;
import app.album.image.AlbumImageHelper;
import app.gallery.picture.model.AlbumItem;
import app.album.bucket.ui.AlbumViewHolder;

public final class AdLoader extends BaseRecyclerAdapter<AlbumItem> {

    /**
     * -1 means no bucket is selected yet; binding position 0 then replaces it with that row's
     * bucket id.
     */
    public long selectedBucketId = -1L;
    /**
     * Receives whether the tapped bucket differs from the previous selection, and the row
     * position.
     */
    public Function2<? super Boolean, ? super Integer, Unit> selectListener;

    /**
     * Rows whose bucket id makes this return FALSE are disabled; a null filter or any other result
     * leaves the row enabled.
     */
    public Function1<? super Long, Boolean> bucketFilter;

    public final void setSelectListener(Function2<? super Boolean, ? super Integer, Unit> listener) {
        this.selectListener = listener;
    }

    public final void setSelectedBucketId(long id) {
        this.selectedBucketId = id;
    }

    public final boolean isChineseLocale() {
        String lang = LocaleUtils.getLocale().getLanguage();
        Intrinsics.checkNotNullExpressionValue(lang, "getDefaultLocale().language");
        // ignoreCase is false, so the prefix must match the lowercase "zh" exactly.
        return StringsKt.startsWith(lang, "zh", false);
    }
    public final void setBucketFilter(Function1<? super Long, Boolean> filter) {
        this.bucketFilter = filter;
    }

    /**
     * The cast only narrows erased wildcard type arguments, so nothing is checked at run time.
     */
    @SuppressWarnings("unchecked")
    public final Function1<Long, Boolean> getBucketFilter() {
        return (Function1<Long, Boolean>) bucketFilter;
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, final int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        final AlbumItem data = getData(position);
        if (data == null) return;
        // The selection is seeded from the first row only while none is set; an id set earlier
        // through the setter takes precedence.
        if (this.selectedBucketId == -1L && position == 0) {
            this.selectedBucketId = data.getBucketId();
        }
        final AlbumViewHolder holder = viewHolder instanceof AlbumViewHolder ? (AlbumViewHolder) viewHolder : null;
        if (holder == null) return;

        //enable
        final Boolean bool = getBucketFilter() == null ? null : getBucketFilter().invoke(data.getBucketId());
        // A missing filter gives null, which is not FALSE, so a row is disabled only by an
        // explicit FALSE.
        final boolean isEnable = !Intrinsics.areEqual(bool, Boolean.FALSE);
        final float alpha;
        // Example: a disabled row gets 0.15, the selected enabled row 1, and other enabled rows
        // 0.4.
        if (!isEnable) {
            alpha = 0.15f;
        } else {
            alpha = this.selectedBucketId == data.getBucketId() ? 1f : 0.4f;
        }
        //bind cover
        ImageView coverView = holder.getCover();
        if (coverView != null) {
            ImageLoader.load$default(coverView, data.getCoverPath(), PictureUtil.shape_album_cover_placeholder,
                    0, null, false, false, 88, null);
            // The cover stays fully opaque on every enabled row, selected or not; only a disabled
            // row fades it to 0.15.
            coverView.setAlpha(!isEnable ? alpha : 1f);
        }
        //bind count
        TextView countView = holder.getCount();
        if (countView != null) {
            countView.setText(String.valueOf(data.getCount()));
            countView.setAlpha(alpha);
        }
        //bind name
        final String bucketName;
        // A null localized title falls back to the raw bucket name.
        if (isChineseLocale()) {
            String displayName = AlbumImageHelper.INSTANCE.getAlbumDisplayTitle(data.getBucketName());
            if (displayName == null) {
                displayName = data.getBucketName();
            }
            bucketName = displayName;
        } else {
            bucketName = data.getBucketName();
        }
        TextView nameView = holder.getName();
        if (nameView != null) {
            nameView.setText(bucketName);
            nameView.setAlpha(alpha);
        }

        //set item click listener
        holder.itemView.setOnClickListener(view -> {
            // Taps on disabled rows are ignored, so the listener never hears about filtered-out
            // buckets.
            if(!isEnable) return;

            // This is computed before the id is overwritten, so tapping the already selected
            // bucket reports false.
            final boolean isOtherBucketSelect = this.selectedBucketId != data.getBucketId();
            this.selectedBucketId = data.getBucketId();
            // Every row is redrawn because both the old and the new selected rows change alpha.
            notifyDataSetChanged();

            // position is the value captured when this row was bound.
            if (this.getSelectListener() != null)
                this.getSelectListener().invoke(isOtherBucketSelect, position);
        });
    }

    @SuppressWarnings("unchecked")
    public final Function2<Boolean, Integer, Unit> getSelectListener() {
        return (Function2<Boolean, Integer, Unit>) selectListener;
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = this.getLayoutInflater(parent.getContext())
                .inflate(ResLayouts.album_list_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "getLayoutInflater(parent.context).inflate(\n                R.layout.album_list_item,\n                parent,\n                false\n            )");
        return new AlbumViewHolder(view);
    }

}
