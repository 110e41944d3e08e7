/*
 * A view holder that hands its view to the base adapter holder and binds no data per position.
 */
package app.ui.preview;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.ui.base.BaseRecyclerAdapter;

public class ItemViewHolder extends BaseRecyclerAdapter.ItemViewHolder {
    public ItemViewHolder(View v) {
        super(v);
        Intrinsics.checkNotNullParameter(v, "v");
    }

    /**
     * Empty, so every position keeps the view exactly as created.
     */
    public void bind(int position) {
    }
}
