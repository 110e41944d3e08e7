/*
 * A view holder for one grid item. It caches the picture, selection marker, name and unlock views
 * once, then fills them from an AgeLabel on each bind.
 */
package com.filter.camera.lite.tricks.tabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import app.ui.base.BaseRecyclerAdapter;
import com.filter.camera.lite.tricks.R;
import app.gender.flow.AgeLabel;

public final class Face extends BaseRecyclerAdapter.ItemViewHolder {
    public final ImageView ivPic;

    public final View ivSelect;

    public final TextView tvName;
    public final View llUnlock;


    public Face(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");

        this.ivPic = (ImageView) view.findViewById(R.id.iv_pic);
        this.ivSelect  =  view.findViewById(R.id.iv_select);
        this.tvName= (TextView) view.findViewById(R.id.tv_name);
        this.llUnlock= view.findViewById(R.id.ll_unlock);

    }

    /**
     * The marker uses GONE rather than INVISIBLE, so an unselected item keeps no space for it. The
     * icon is treated as a drawable resource id.
     */
    public final void bind(AgeLabel data, boolean selected) {
        Intrinsics.checkNotNullParameter(data, "bean");
        ivSelect.setVisibility(selected?View.VISIBLE:View.GONE);
        tvName.setText(data.getTitle());
        ivPic.setImageResource(data.getIcon());

    }
}
