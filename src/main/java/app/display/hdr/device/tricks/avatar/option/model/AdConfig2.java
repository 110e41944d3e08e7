/*
 * Keeps the icon, title and root views of one inflated list row so the adapter's bind step can
 * reach them directly. Each view is looked up once by id in the constructor.
 */
package app.display.hdr.device.tricks.avatar.option.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.base.BaseRecyclerAdapter;
import app.display.hdr.device.tricks.EventTracker;

public final class AdConfig2 extends BaseRecyclerAdapter.ItemViewHolder {
    @Nullable
    public final TextView titleView;
    @Nullable
    public final View rootView;

    @Nullable
    public View getRootView() {
        return rootView;
    }

    @Nullable
    public final ImageView iconView;

    @Nullable
    public final ImageView getIconView() {
        return iconView;
    }

    @Nullable
    public final TextView getTitleView() {
        return titleView;
    }

    /**
     * Any id missing from the inflated layout leaves its field null. That is why every getter is
     * nullable and callers check before use.
     */
    public AdConfig2(@NonNull View v) {
        super(v);
        this.iconView = v.findViewById(EventTracker.iv_icon);
        this.titleView = v.findViewById(EventTracker.tv_title);
        this.rootView = v.findViewById(EventTracker.cl_root);
    }
}
