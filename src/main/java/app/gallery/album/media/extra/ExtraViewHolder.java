package app.gallery.album.media.extra;

import android.view.View;

import app.ui.base.BaseRecyclerAdapter;

/**
 * A row holder made by an ItemRenderer; the album grid binds it by position.
 */
public abstract class ExtraViewHolder extends BaseRecyclerAdapter.ItemViewHolder {

    public ExtraViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(int position);
}
