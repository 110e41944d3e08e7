/*
 * Holds one grid cell's ad image, title and close button, looked up once by id when the holder is
 * created and then read through getters.
 */
package app.feature.main.ui.home.panel.pager.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import app.ui.base.BaseRecyclerAdapter;

public final class GridItemHolder extends BaseRecyclerAdapter.ItemViewHolder {

    public final ImageView adImage;
    public final TextView adTitle;
    public final ImageView adClose;

    public GridItemHolder(View adView) {
        super(adView);
        // findViewById returns null when adView lacks the id, so these fields may be null for
        // another layout.
        this.adImage = adView.findViewById(R.id.ade);
        this.adTitle = adView.findViewById(R.id.adf);
        this.adClose = adView.findViewById(R.id.xm);
    }

    public final TextView getAdTitle() {
        return adTitle;
    }

    public final ImageView getAdClose() {
        return adClose;
    }

    public final ImageView getAdImage() {
        return adImage;
    }
}
