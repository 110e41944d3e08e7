/*
 * Holds the titleView TextView of a recycler item and sets its text through setTitle.
 */
package app.album.adapter.holder;

import android.view.View;
import android.widget.TextView;

import app.res.ResIds;
import app.ui.base.BaseRecyclerAdapter;

public final class TitleViewHolder extends BaseRecyclerAdapter.ItemViewHolder {

    public final TextView titleView;

    public TitleViewHolder( View v, AlbumListener listener) {
        super(v);
        titleView = itemView.findViewById(ResIds.titleView);
    }

    public final void setTitle( String bean) {
        // titleView is null when the layout lacks that id, and then setTitle does nothing.
        if (titleView != null) {
            titleView.setText(bean);
        }
    }
}
