/*
 * Holds the two image views of one photo row. Both are looked up once when the holder is created,
 * so binding does not search the view tree again.
 */
package app.hairstyle;

import android.view.View;
import android.widget.ImageView;

import com.lanlevel.cameraaccts.R;

import kotlin.jvm.internal.Intrinsics;

import app.ui.base.BaseRecyclerAdapter;

public final class PhotoViewHolder extends BaseRecyclerAdapter.ItemViewHolder {

    public final ImageView thumbnail;

    public final ImageView overlay;

    public PhotoViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullExpressionValue(view, "v");

        this.thumbnail = (ImageView)view.findViewById(R.id.a04);
        // Either field is null if the inflated layout has no view with the matching id.
        this.overlay = (ImageView)view.findViewById(R.id.a05);
    }

    public final ImageView getThumbnail() {
        return this.thumbnail;
    }

    public final ImageView getOverlay() {
        return overlay;
    }
}
