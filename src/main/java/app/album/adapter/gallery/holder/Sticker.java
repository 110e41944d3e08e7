/*
 * Holds one sticker cell in a recycler list. The constructor looks up the image view and the
 * sample text view once. Each bind then shows the text, draws the item's image resource scaled to
 * fit, and reports a click to the listener with an empty picture list and the bound index.
 */
package app.album.adapter.gallery.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.res.ResIds;
import app.album.adapter.holder.AlbumListener;
import app.gallery.picture.model.GalleryApp;
import app.ui.base.BaseRecyclerAdapter;

public final class Sticker extends BaseRecyclerAdapter.ItemViewHolder {

    public final ImageView imageView;
    public final TextView sampleText;
    public final AlbumListener listener;

    /**
     * 构造方法
     * @param v v
     * @param listener 事件监听器
     */
    public Sticker(View v, AlbumListener listener) {
        super(v);
        this.listener = listener;
        this.imageView = v.findViewById(ResIds.image_view);
        this.sampleText = v.findViewById(ResIds.tv_sample);
    }

    /**
     * @param info 用于显示的数据
     * @param i 下标
     */
    public final void bind(GalleryApp info, int i) {
        if (this.sampleText != null) {
            this.sampleText.setVisibility(View.VISIBLE);
        }
        // When the layout has no image view, bind stops after showing the text, and no image or
        // click handler is set.
        if (this.imageView == null) {
            return;
        }
        this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.imageView.setImageResource(info.getImageResId());
        // Each bind replaces the earlier handler, so a reused holder reports the index from its
        // latest bind. The null check runs at click time because the constructor accepts a null
        // listener.
        this.imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPicturesSelected(new ArrayList<>(), i);
            }
        });
    }
}
