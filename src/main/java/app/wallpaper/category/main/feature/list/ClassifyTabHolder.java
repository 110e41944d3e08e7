package app.wallpaper.category.main.feature.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.data.feed.page.DrawableResources;
import app.data.feed.page.IdResources;

/** One wallpaper category in the grid: its picture and its name. */
public class ClassifyTabHolder extends RecyclerView.ViewHolder {

    public final ImageView coverView;
    public final TextView titleView;

    public ClassifyTabHolder(View itemView) {
        super(itemView);
        coverView = itemView.findViewById(IdResources.iv_classify_cover);
        titleView = itemView.findViewById(IdResources.tv_classify_title);
    }

    /** The category's cover picture fills the item. */
    public void bindImage(String url) {
        Glide.with(coverView).load(url).centerCrop().into(coverView);
    }

    /** The category's picture, with the placeholder shown until it is loaded or when it fails. */
    public void bindPlaceholder(String url) {
        Glide.with(coverView).load(url).placeholder(DrawableResources.ic_placeholder)
                .error(DrawableResources.ic_placeholder).into(coverView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        itemView.setOnClickListener(clickListener);
    }
}
