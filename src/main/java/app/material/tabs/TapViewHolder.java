/*
 * View holder for one tap-list row. The constructor looks up the icon container, icon and title
 * once, and bind then fills them from an AgeLabel. The container's background marks the selection,
 * the icon loads through Glide into the ImageView, and a click on the container reports the bound
 * index and label to the callback passed in by the adapter.
 */
package app.material.tabs;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub95ub95ubbe.ubb7ubb7ubcdubcd_2;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import app.ui.base.BaseRecyclerAdapter;
import app.display.camera.filter.tricks.Drawables;
import app.display.camera.filter.tricks.Id;
import app.display.camera.filter.tricks.LayerData;
import app.gender.flow.AgeLabel;

public final class TapViewHolder extends BaseRecyclerAdapter.ItemViewHolder {
    public final FrameLayout iconContainer;
    public final ImageView icon;
    public final TextView title;
    public final Function2<Integer, AgeLabel, Unit> onItemClick;

    public final Function2<Integer, AgeLabel, Unit> getOnItemClick() {
        return this.onItemClick;
    }

    public TapViewHolder(View view, Function2<? super Integer, ? super AgeLabel, Unit> onItemClick) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "v");
        // The cast only narrows the generic wildcard; the callback may be null, and then clicks do
        // nothing.
        this.onItemClick = (Function2<Integer, AgeLabel, Unit>) onItemClick;
        // Each lookup returns null if the inflated layout lacks that id, which is why bind checks
        // every view before using it.
        this.iconContainer = itemView.findViewById(Id.fl_icon_container);
        this.icon = itemView.findViewById(Id.iv_icon);
        this.title = itemView.findViewById(Id.tv_title);
    }

    public final void bind(final AgeLabel label, AgeLabel tapSelection, final int index) {
        boolean isSelected;
        Intrinsics.checkNotNullParameter(label, "bean");
        // Highlight the item whose id matches the selected one.
        if (tapSelection == null) {
            isSelected = false;
        } else {
            // Selection comes from a helper call on the two ids; a null selection never
            // highlights.
            isSelected = ubb7ubb7ubcdubcd_2.ஸஷனபன்ா(label.getId(), tapSelection.getId(), false, 2, null);
        }
        FrameLayout frameLayout = this.iconContainer;
        if (frameLayout != null) {
            // Set on every bind, not only when selected, so a recycled row loses any earlier
            // highlight.
            frameLayout.setBackgroundResource(isSelected ? Drawables.rectangle_ff4600_10dp : LayerData.transparent);
        }
        RequestBuilder<Drawable> load;
        if (this.icon != null) {
            RequestManager with = Glide.with(itemView);
            // The request is capped at 400 by 400 pixels whatever the view's size.
            load = with.load(label.getIcon());
            ((RequestBuilder) load.override(400, 400)).into(this.icon);
        }
        TextView textView = this.title;
        if (textView != null) {
            textView.setText(label.getTitle());
        }
        FrameLayout frameLayout2 = this.iconContainer;
        if (frameLayout2 != null) {
            // A fresh listener per bind makes the click report this bind's index and label rather
            // than those captured by an earlier bind of the recycled row.
            frameLayout2.setOnClickListener(new OnClickListener() {
                public final void onClick(View view) {
                    Function2<Integer, AgeLabel, Unit> onItemClick = TapViewHolder.this.getOnItemClick();
                    if (onItemClick != null) {
                        onItemClick.invoke(Integer.valueOf(index), label);
                    }
                }
            });
        }
    }
}
