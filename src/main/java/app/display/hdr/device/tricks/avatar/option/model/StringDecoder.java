/*
 * Binds AppConfig entries to tiles whose title color and background mark the selected position.
 * selectedPosition is written by tile clicks and read on every bind. A click stores the tile's
 * position, rebinds all items, then passes the item to the optional callback. itemWidth is
 * computed once per adapter and applied to each view created in createItemViewHolder.
 */
package app.display.hdr.device.tricks.avatar.option.model;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import shared.runtime.core.AppContext;

import app.ui.base.BaseRecyclerAdapter;
import app.display.hdr.base.DensityUtils;
import app.display.hdr.device.tricks.HeaderResIds;
import app.display.hdr.device.tricks.ItemMenu;
import app.display.hdr.device.tricks.Layout2;
import app.common.core.main.DisplayUtils;
import com.filter.camera.lite.tricks.option.model.AppConfig;

/**
 * Adapter showing AppConfig items as fixed-width tiles with one highlighted position; a
 * tap refreshes the whole list.
 */
@SuppressLint("NotifyDataSetChanged")
public final class StringDecoder extends BaseRecyclerAdapter<AppConfig> {
    /**
     * Starts at 0, so the first item is highlighted until a click or setSelectedPosition changes
     * it.
     */
    public int selectedPosition;
    /**
     * May stay null, and clicks then only change the selection.
     */
    public Function1<? super AppConfig, Unit> listener;

    // Three and a half items fit into the screen width minus 80dp
    public float itemWidth = (DisplayUtils.getScreenWidth(AppContext.getContext()) - DensityUtils.dp2px(AppContext.getContext(), 80.0F))/3.5f;

    public void setOnItemClickListener(final Function1<? super AppConfig, Unit> onItemClickListener) {
        listener = onItemClickListener;
    }

    public void setSelectedPosition(final int position) {
        this.selectedPosition = position;
    }

    public Function1<AppConfig, Unit> getOnItemClickListener() {
        // An unchecked cast narrows the wildcard type so invoke can take an AppConfig directly.
        return (Function1<AppConfig, Unit>) listener;
    }

    @Override
    public void onBindItemViewHolder(@NonNull final BaseRecyclerAdapter.ItemViewHolder viewHolder, final int position) {
        AppConfig data = getData(position);
        if (data == null) {
            return;
        }
        // Holders of any other type are skipped, leaving the view unbound.
        AdConfig2 holder = viewHolder instanceof AdConfig2 ? (AdConfig2) viewHolder : null;
        if (holder == null) {
            return;
        }

        int textColor = getSelectedPosition() == position ? ItemMenu.colorPrimary : ItemMenu.color_666666;
        TextView titleView = holder.getTitleView();
        if (titleView != null) {
            titleView.setText(data.getName());
            titleView.setTextColor(ContextCompat.getColor(titleView.getContext(), textColor));
        }

        ImageView iconView = holder.getIconView();
        if (iconView != null) {
            // Glide ties the request to the item view, so loading follows that view's lifecycle.
            Glide.with(holder.itemView).load(data.getIconUrl()).into(iconView);
        }

        int selector = getSelectedPosition() == position ? HeaderResIds.bg_header_tap_selected : HeaderResIds.age_fusion_origin_bg;
        View rootView = holder.getRootView();
        if (rootView != null) {
            rootView.setBackgroundResource(selector);
            // The lambda keeps this bind's position and data. The full refresh is needed because
            // colors and backgrounds are set only while binding, so the old selection must be
            // rebound to lose its highlight.
            rootView.setOnClickListener(view -> {
                setSelectedPosition(position);
                notifyDataSetChanged();
                Function1<AppConfig, Unit> onItemClick = getOnItemClickListener();
                if (onItemClick != null) {
                    onItemClick.invoke(data);
                }
            });
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter.ItemViewHolder createItemViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        View view = getLayoutInflater(parent.getContext()).inflate(Layout2.item_header_result_tap, parent, false);
        // Inflating with the parent but without attaching gives the view layout params to change.
        // The float width is truncated, so 240.7 becomes 240.
        view.getLayoutParams().width = (int)itemWidth;
        return new AdConfig2(view);
    }
}
