package app.module.home.main.widget.tab.view.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.display.hdr.device.ImageLoader;
import app.promotion.model2.AdData;
import app.ui.base.BaseRecyclerAdapter;

/** The home tab's row of play entries: each shows its banner picture. */
public class PlayAdapter extends BaseRecyclerAdapter<AdData> {
    @Override
    public void onBindItemViewHolder(ItemViewHolder holder, int position) {
        AdData data = getData(position);
        if (data != null) {
            ImageLoader.load((ImageView) holder.itemView, data.getBannerUrl());
        }
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setAdjustViewBounds(true);
        return new ItemViewHolder(imageView);
    }
}
