package com.filter.camera.lite.tricks.ui.camera.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.channel.AppInfo;
import com.filter.camera.common.DimenUtils;
import com.filter.camera.lite.tricks.R;
import com.filter.camera.lite.tricks.ui.camera.ActionKeys;

/** The trick-select list: one tile per effect, the chosen one highlighted. */
public final class AppContext extends RecyclerView.Adapter<AppContext.ViewHolder> {
    public int selectedIndex;
    public List<ActionKeys> data = Collections.emptyList();
    public Function2<Integer, ActionKeys, Unit> onItemClickListener;

    public AppContext(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setOnItemClickListener(Function2<Integer, ActionKeys, Unit> listener) {
        this.onItemClickListener = listener;
    }

    public void setData(List<ActionKeys> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    public void selectItem(ActionKeys bean) {
        selectedIndex = data.indexOf(bean);
        notifyDataSetChanged();
    }

    /** Gap between two tiles, in pixels. */
    public int getSpacing() {
        return (int) DimenUtils.dp(AppInfo.getContext(), 10f);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tricks_select_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ActionKeys bean = data.get(position);
        holder.tvTitle.setText(bean.getName());
        holder.ivSelect.setSelected(position == selectedIndex);
        Glide.with(holder.itemView).load(bean.iconUrl).into(holder.ivIcon);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null && position != selectedIndex) onItemClickListener.invoke(position, bean);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        final View ivSelect;
        final ImageView ivIcon;
        final TextView tvTitle;

        ViewHolder(View view) {
            super(view);
            ivSelect = view.findViewById(R.id.ivSelect);
            ivIcon = view.findViewById(R.id.iv_icon);
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }
}
