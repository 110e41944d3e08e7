/*
 * Shows a list of AppContext entries as image tiles in a RecyclerView, each with a selection state
 * and badges chosen from the entry's fields. The adapter keeps the selected index and the list;
 * setSelectedPosition and setItems both redraw every row, and onBindViewHolder tells each
 * AppConfig holder whether its index is the selected one. A tap sends the holder's last bound
 * index to the callback given to the constructor. The adapter never changes the selection itself
 * on a tap, so the caller must call setSelectedPosition to move the highlight.
 */
package app.template.list.module.ui.adapter.operation.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlevel.cameraaccts.R;

import java.util.List;

import app.display.hdr.device.ImageLoader;
import app.template.list.module.data.util.core.bean.AppContext;
import app.channel.AppInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class ImageLoader2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * The constructor sets this to -1, which matches no row, so nothing is highlighted until
     * setSelectedPosition is called.
     */
    public int selectedPosition;

    /**
     * This is null until setItems runs, and getItemCount and onBindViewHolder treat null as an
     * empty list.
     */
    public List<? extends AppContext> items;

    public final Function1<Integer, Unit> onItemTemplateClick;

    /**
     * notifyDataSetChanged rebinds every row, so both the old and the new selected row redraw;
     * moving from 2 to 5 clears row 2 and marks row 5.
     */
    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public final void setItems(List<? extends AppContext> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // The given list is kept as it is, so later changes to it show only after another notify
        // call.
        items = data;
        notifyDataSetChanged();
    }

    public ImageLoader2(Context mContext, Function1<? super Integer, Unit> onItemTemplateClick) {
        super();
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(onItemTemplateClick, "onItemTemplateClick");
        context = mContext;
        this.onItemTemplateClick = (Function1<Integer, Unit>) onItemTemplateClick;
        selectedPosition = -1;
    }

    @Override
    public int getItemCount() {
        List<? extends AppContext> list = items;
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        List<? extends AppContext> list = items;
        // getOrNull returns null for an index outside the list, so a stale position binds nothing
        // instead of throwing.
        AppContext dataBean = list == null ? null : CollectionsKt.getOrNull(list, i);
        if (dataBean == null) {
            return;
        }
        // Only AppConfig holders are bound, and onCreateViewHolder creates only that type,
        // whatever the view type.
        if (holder instanceof AppConfig) {
            ((AppConfig) holder).bind(selectedPosition == i, dataBean, i);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // With attachToRoot false, RecyclerView adds the view itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.a3_, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(mContext).inflate(\n                R.layout.item_operation_template_view,\n                parent,\n                false\n            )");
        Function1<Integer, Unit> onItemTemplateClick_ = onItemTemplateClick;
        // Every holder gets the same adapter-level callback.
        return new AppConfig(view, onItemTemplateClick_);
    }

    public static final class AppConfig extends RecyclerView.ViewHolder {

        public final ImageView iconView;
        public final View iconSelectView;
        public final ImageView ivNew;
        public final ImageView ivNeedBuyTip;
        public final View llUnlock;
        public final View attemptCount;

        public final Function1<Integer, Unit> onItemTemplateClick;

        /**
         * This holds the last bound index, or -1 before the first bind, and the click listener
         * ignores taps while it is -1.
         */
        public int position;

        public AppConfig(View view, Function1<? super Integer, Unit> onItemTemplateClick) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(onItemTemplateClick, "onItemTemplateClick");
            this.onItemTemplateClick = (Function1<Integer, Unit>) onItemTemplateClick;
            View view2 = view.findViewById(R.id.a0f);
            Intrinsics.checkNotNullExpressionValue(view2, "view.findViewById(R.id.iv_icon_view)");
            this.iconView = (ImageView) view2;
            View view3 = view.findViewById(R.id.a1c);
            Intrinsics.checkNotNullExpressionValue(view3, "view.findViewById(R.id.iv_new)");
            this.ivNew = (ImageView) view3;
            View view4 = view.findViewById(R.id.a1b);
            Intrinsics.checkNotNullExpressionValue(view4, "view.findViewById(R.id.iv_need_buy_tip)");
            this.ivNeedBuyTip = (ImageView) view4;
            View view5 = view.findViewById(R.id.a0d);
            Intrinsics.checkNotNullExpressionValue(view5, "view.findViewById(R.id.iv_icon_select_view)");
            this.iconSelectView = view5;
            View view6 = view.findViewById(R.id.a95);
            Intrinsics.checkNotNullExpressionValue(view6, "view.findViewById(R.id.ll_unlock)");
            this.llUnlock = view6;
            View view7 = view.findViewById(R.id.a0k);
            Intrinsics.checkNotNullExpressionValue(view7, "view.findViewById(R.id.iv_ins_tip)");
            this.attemptCount = view7;
            position = -1;
            // The listener reads position when the tap happens, so a recycled view reports the
            // index it was most recently bound to.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (AppConfig.this.position > -1) {
                        AppConfig.this.onItemTemplateClick.invoke(AppConfig.this.position);
                    }
                }
            });
        }

        public final void bind(boolean isSelected, AppContext dataBean, int position) {
            Intrinsics.checkNotNullParameter(dataBean, "dataBean");
            // The index is stored first so that a tap on this view reports the row it now shows.
            this.position = position;
            llUnlock.setVisibility(View.GONE);
            iconSelectView.setSelected(isSelected);
            llUnlock.setVisibility(View.GONE);
            int i2 = dataBean.getType();
            // Type 1 and type 2 show the badge with different drawables, and any other type hides
            // it, so a reused holder never keeps the badge of an earlier row.
            switch (i2) {
                case 1:
                    ivNew.setVisibility(View.VISIBLE);
                    ivNew.setImageResource(R.drawable.ais);
                    break;
                case 2:
                    ivNew.setVisibility(View.VISIBLE);
                    ivNew.setImageResource(R.drawable.ak3);
                    break;
                default:
                    ivNew.setVisibility(View.GONE);
                    break;
            }
            // Both tip views are reset to hidden before the check below, because holders are
            // reused across rows.
            ivNeedBuyTip.setVisibility(View.GONE);
            attemptCount.setVisibility(View.GONE);
            if (dataBean.getTipCount() > 0) {
                // The drawable is chosen by AppInfo.isVip() only when the entry's tip count is
                // above zero.
                if (AppInfo.isVip()) {
                    ivNeedBuyTip.setVisibility(8);
                    ivNeedBuyTip.setImageResource(R.drawable.ams);
                } else {
                    ivNeedBuyTip.setVisibility(View.GONE);
                    ivNeedBuyTip.setImageResource(R.drawable.amm);
                }
            }
            ImageView view = iconView;
            String s = dataBean.getImageUrl();
            DiskCacheStrategy ALL_ = DiskCacheStrategy.ALL;
            Intrinsics.checkNotNullExpressionValue(ALL_, "ALL");
            // Loads the entry's image URL into iconView with Glide's ALL disk caching, which keeps
            // both the fetched and the transformed data. The same drawable is passed for both
            // resource arguments.
            ImageLoader.load$default(view, s, R.drawable.a4y, R.drawable.a4y, ALL_, false, false, 96, null);
        }
    }
}
