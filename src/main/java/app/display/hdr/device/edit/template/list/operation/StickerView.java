/*
 * A RecyclerView adapter that shows a list of template items with a selection highlight, badge
 * images and a click callback. onCreateViewHolder inflates a row and ViewHolder resolves its child
 * views once; onBindViewHolder then fills those views for each position from dataList. The state
 * shared by binding is dataList, selectedPosition and isVip. setData and setSelectedPosition each
 * redraw every row through notifyDataSetChanged, but setVip does not, so a new VIP flag only shows
 * after the next refresh. A row click passes the row's position to onItemTemplateClick, which
 * decides what happens next.
 */
package app.display.hdr.device.edit.template.list.operation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlevel.cameraaccts.R;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.display.hdr.device.data.model.EventTracker.AppContext.AppContext;
import app.display.hdr.device.ImageLoader;
import app.display.hdr.device.config.hdr.AppConfig;
import app.common.hdr.hdr.hdr.download.DownloadStore;

public final class StickerView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context mContext;
    /**
     * Stays null until setData is called, and getItemCount reports 0 while it is null.
     */
    public List<? extends AppContext> dataList;
    public final Function1<Integer, Unit> onItemTemplateClick;
    /**
     * Only read during binding, and its setter triggers no redraw.
     */
    public boolean isVip;
    /**
     * The starting value -1 matches no position, so no row is highlighted until
     * setSelectedPosition is called.
     */
    public int selectedPosition = -1;

    public StickerView(Context mContext, Function1<? super Integer, Unit> onItemTemplateClick) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(onItemTemplateClick, "onItemTemplateClick");
        this.mContext = mContext;
        // The cast only narrows the generic wildcard. Generics are erased at runtime, so the cast
        // performs no check.
        this.onItemTemplateClick = (Function1<Integer, Unit>) onItemTemplateClick;
    }

    /**
     * Caches the six child views of one row so that each bind reuses them instead of searching the
     * layout again.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final ImageView newTag;
        public final View insTip;
        public final ImageView needBuyTip;
        public final View selectView;
        public final View unlockLayout;

        public ViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            // Each lookup is checked for null, so inflating a layout that lacks any of these views
            // makes the constructor throw.
            View iconViewById = view.findViewById(R.id.a0f);
            Intrinsics.checkNotNullExpressionValue(iconViewById, "view.findViewById(R.id.iv_icon_view)");
            iconView = (ImageView) iconViewById;
            View newTagById = view.findViewById(R.id.a1c);
            Intrinsics.checkNotNullExpressionValue(newTagById, "view.findViewById(R.id.iv_new)");
            newTag = (ImageView) newTagById;
            View needBuyTipById = view.findViewById(R.id.a1b);
            Intrinsics.checkNotNullExpressionValue(needBuyTipById, "view.findViewById(R.id.iv_need_buy_tip)");
            needBuyTip = (ImageView) needBuyTipById;
            View selectViewById = view.findViewById(R.id.a0d);
            Intrinsics.checkNotNullExpressionValue(selectViewById, "view.findViewById(R.id.iv_icon_select_view)");
            selectView = selectViewById;
            View unlockLayoutById = view.findViewById(R.id.a95);
            Intrinsics.checkNotNullExpressionValue(unlockLayoutById, "view.findViewById(R.id.ll_unlock)");
            unlockLayout = unlockLayoutById;
            View insTipById = view.findViewById(R.id.a0k);
            Intrinsics.checkNotNullExpressionValue(insTipById, "view.findViewById(R.id.iv_ins_tip)");
            insTip = insTipById;
        }

        public final View getUnlockLayout() {
            return unlockLayout;
        }

        public final ImageView getIconView() {
            return iconView;
        }

        public final ImageView getNewTag() {
            return newTag;
        }

        public final ImageView getNeedBuyTip() {
            return needBuyTip;
        }

        public final View getInsTip() {
            return insTip;
        }

        public final View getSelectView() {
            return selectView;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // getOrNull returns null for an index outside the list. A position past the end is
        // therefore skipped, and the recycled row keeps whatever it showed before.
        final AppContext dataBean = dataList == null ? null : CollectionsKt.getOrNull((List<? extends AppContext>) this.dataList, i);
        if (dataBean != null) {
            // Only holders of this adapter's own ViewHolder type are filled. onCreateViewHolder
            // always creates that type.
            if (viewHolder instanceof ViewHolder) {
                ((ViewHolder) viewHolder).getSelectView().setSelected(this.selectedPosition == i);
                if (this.isVip || dataBean.isFree() || !DownloadStore.INSTANCE.isDownloaded(dataBean.getId())) {
                    ((ViewHolder) viewHolder).getUnlockLayout().setVisibility(8);
                } else {
                    ((ViewHolder) viewHolder).getUnlockLayout().setVisibility(8);
                }
                // Type 1 and type 2 each show the tag with their own drawable, and any other type
                // hides it. Every branch sets the visibility because rows are recycled.
                int type = dataBean.getType();
                if (type == 1) {
                    ((ViewHolder) viewHolder).getNewTag().setVisibility(View.VISIBLE);
                    ((ViewHolder) viewHolder).getNewTag().setImageResource(R.drawable.ais);
                } else if (type != 2) {
                    ((ViewHolder) viewHolder).getNewTag().setVisibility(View.GONE);
                } else {
                    ((ViewHolder) viewHolder).getNewTag().setVisibility(View.VISIBLE);
                    ((ViewHolder) viewHolder).getNewTag().setImageResource(R.drawable.ak3);
                }
                ((ViewHolder) viewHolder).getNeedBuyTip().setVisibility(View.GONE);
                ((ViewHolder) viewHolder).getInsTip().setVisibility(View.GONE);
                // A count of 1 or more shows the buy tip, and the premium flag chooses which image
                // it uses. A count of 0 or below leaves the tip hidden.
                if (dataBean.getCount() > 0) {
                    if (AppConfig.INSTANCE.isPremium()) {
                        ((ViewHolder) viewHolder).getNeedBuyTip().setVisibility(View.VISIBLE);
                        ((ViewHolder) viewHolder).getNeedBuyTip().setImageResource(R.drawable.ams);
                    } else {
                        ((ViewHolder) viewHolder).getNeedBuyTip().setVisibility(View.VISIBLE);
                        ((ViewHolder) viewHolder).getNeedBuyTip().setImageResource(R.drawable.amm);
                    }
                }

                // Loads the item's image URL into the icon with Glide's ALL disk cache strategy,
                // so both the original and the transformed images are cached.
                ImageLoader.load$default(((ViewHolder) viewHolder).getIconView(), dataBean.getImageUrl(), 0, 0, DiskCacheStrategy.ALL, false,
                        false, 108, null);
                // The listener is replaced on every bind and reports the index i captured at that
                // moment. If items move without a full rebind, the reported index can be out of
                // date.
                viewHolder.itemView.setOnClickListener(view -> {
                    Intrinsics.checkNotNullParameter(dataBean, "$dataBean");
                    Intrinsics.checkNotNullParameter(this, "this$0");
                    this.onItemTemplateClick.invoke(i);
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        List<? extends AppContext> list = this.dataList;
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.a3_, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(mContext).inflate(\n                R.layout.item_operation_template_view,\n                parent,\n                false\n            )");
        return new ViewHolder(view);
    }

    public final void setVip(boolean z) {
        this.isVip = z;
    }

    /**
     * Keeps a reference to the given list rather than a copy, then redraws every row.
     */
    public final void setData(List<? extends AppContext> list) {
        Intrinsics.checkNotNullParameter(list, "data");
        this.dataList = list;
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows so the old selection is cleared and the new one is marked in a single pass.
     */
    public final void setSelectedPosition(int i) {
        this.selectedPosition = i;
        notifyDataSetChanged();
    }
}
