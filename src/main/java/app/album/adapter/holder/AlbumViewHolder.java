/*
 * Caches the delete icon, indicator text and cover image of an album cell so an adapter can bind
 * them without repeated view lookups; the getters return the same references as the public fields.
 */
package app.album.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ResIds;

public final class AlbumViewHolder extends RecyclerView.ViewHolder {

    public final TextView tvIndicator;
    public final ImageView ivDelete;
    public final ImageView ivAlbumCover;

    public AlbumViewHolder( View itemView) {
        super(itemView);
        // Each field stays null if the inflated layout lacks that id.
        ivDelete = itemView.findViewById( ResIds.iv_delete);
        tvIndicator =  itemView.findViewById(ResIds.tv_indicator);
        ivAlbumCover =  itemView.findViewById( ResIds.iv_album_cover);
    }

    public TextView getTvIndicator() {
        return tvIndicator;
    }

    public ImageView getIvDelete() {
        return ivDelete;
    }

    public ImageView getIvAlbumCover() {
        return ivAlbumCover;
    }
}
