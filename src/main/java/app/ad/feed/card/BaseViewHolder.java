/*
 * Generic holder base that carries a public position field and empty bind and release hooks for
 * the ad and card holders to build on.
 */
package app.ad.feed.card;

import android.view.View;

import androidx.annotation.NonNull;

import app.ui.base.BaseAdapter;
import app.ui.base.widget.internal.adapter.model.ImageLoader2;

public class BaseViewHolder<T> extends BaseAdapter.BaseViewHolder implements ImageLoader2 {

    public int position;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Does nothing here; subclasses call it first and then fill their own views.
     */
    public void bind(T data) {
    }

    @Override
    public void release() {

    }
}
