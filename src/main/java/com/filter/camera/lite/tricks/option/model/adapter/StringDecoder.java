package com.filter.camera.lite.tricks.option.model.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.filter.camera.lite.tricks.option.model.AppConfig;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.DisplayUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The option list's adapter: one picture per option (its icon); a tap hands the option to the
 * click handler.
 */
public final class StringDecoder extends RecyclerView.Adapter<StringDecoder.Holder> {
    private final List<AppConfig> items = new ArrayList<>();
    private Function1<? super AppConfig, Unit> itemClickHandler;

    public void setItemClickHandler(Function1<? super AppConfig, Unit> handler) {
        this.itemClickHandler = handler;
    }

    public void setItems(List<AppConfig> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        int size = (int) DisplayUtils.dpToPx(parent.getContext(), 72f);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AppConfig item = items.get(position);
        ImageView view = (ImageView) holder.itemView;
        view.setContentDescription(item.getName());
        Glide.with(view).load(item.getIconUrl()).into(view);
        view.setOnClickListener(v -> {
            if (itemClickHandler != null) {
                itemClickHandler.invoke(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView view) {
            super(view);
        }
    }
}
