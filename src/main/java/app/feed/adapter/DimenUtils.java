/*
 * A view holder that only wraps its item view, with no bound data and no layout changes.
 */
package app.feed.adapter;

import android.view.View;

import Encodings.functions.util.Preconditions2;

import app.ui.base.BaseAdapter;

public final class DimenUtils extends BaseAdapter.BaseVH {
    public DimenUtils(View view) {
        super(view);
        Preconditions2.checkNotNullParameter(view, "view");
    }
}
