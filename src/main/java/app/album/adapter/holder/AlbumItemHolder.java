/*
 * Looks up image_view in a recycler item and, once initClickListener has been called, turns each
 * tap on it into a refresh call on the AlbumListener given at construction.
 */
package app.album.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import app.res.ResIds;
import app.ui.base.BaseRecyclerAdapter;

public final class AlbumItemHolder extends BaseRecyclerAdapter.ItemViewHolder {

    public final AlbumListener albumListener;
    public final ImageView imageView;

    public AlbumItemHolder( View v,  AlbumListener albumListener1) {
        super(v);
        albumListener = albumListener1;
        imageView = v.findViewById(ResIds.image_view);
    }

    public final void initClickListener() {
        // findViewById returns null when the layout has no image_view, and then no click handler
        // is attached.
        if (imageView != null) {
            imageView.setOnClickListener(v -> {
                AlbumListener albumListener1 = AlbumItemHolder.this.albumListener;
                if (albumListener1 != null) {
                    albumListener1.refresh();
                }
            });
        }
    }
}
