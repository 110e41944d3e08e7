/*
 * Base holder for banner pages; it only checks that the item view is not null.
 */
package app.banner.page.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import Encodings.runtime.internal.Preconditions2;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
        Preconditions2.checkNotNullParameter(view, "view");
    }
}
