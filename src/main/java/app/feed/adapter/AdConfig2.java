/*
 * Wraps a feed row view as a view holder and, when the row sits in a staggered grid, makes it span
 * every column.
 */
package app.feed.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import kotlin.jvm.internal.Intrinsics;

import app.ui.base.BaseAdapter;

public final class AdConfig2 extends BaseAdapter.BaseVH {
    public AdConfig2(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        ViewGroup.LayoutParams lp = this.itemView.getLayoutParams();
        // Params from another layout manager, or none at all, give null and leave the row's span
        // unchanged.
        StaggeredGridLayoutManager.LayoutParams staggeredLp = lp instanceof StaggeredGridLayoutManager.LayoutParams ? (StaggeredGridLayoutManager.LayoutParams) lp : null;
        if (staggeredLp != null) {
            staggeredLp.setFullSpan(true);
        }
    }
}
