/*
 * Holds the cover image, name and media count views of one album row, so a recycler adapter can
 * bind each row without looking its views up again.
 */
package app.album.bucket.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import app.res.ResIds;
import app.ui.base.BaseRecyclerAdapter;

public final class AlbumViewHolder extends BaseRecyclerAdapter.ItemViewHolder {
    public final TextView name;
    public final TextView count;
    public final ImageView cover;

    public final TextView getName() {
        return this.name;
    }

    public final TextView getCount() {
        return this.count;
    }

    public final ImageView getCover() {
        return this.cover;
    }

    public AlbumViewHolder(View v) {
        super(v);
        Intrinsics.checkNotNullParameter(v, "v");
        // Each view is found once, by resource id, in the row view given to the constructor; the
        // casts expect the row layout to hold an ImageView and two TextViews under these ids.
        this.cover = (ImageView) v.findViewById(ResIds.album_cover);
        this.name = (TextView) v.findViewById(ResIds.album_name);
        this.count = (TextView) v.findViewById(ResIds.album_media_count);
    }
}
