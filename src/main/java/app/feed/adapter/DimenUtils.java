/*
 * Wraps a feed row view as a view holder that binds no data and changes no layout.
 */
package app.feed.adapter;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.ui.base.BaseAdapter;

public final class DimenUtils extends BaseAdapter.BaseVH {
    public DimenUtils(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
