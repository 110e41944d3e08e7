/*
 * Turns a list of font items (StringUtils) into four kinds of rows. Each item's type ordinal
 * becomes the row's view type, and createHolder turns that number back into a Unit constant to
 * pick a layout and holder class. bindHolder then checks the holder's class to fill it. Every bind
 * receives the shared selectedFont so holders can mark the chosen item, and changing it through
 * the setter rebinds the whole list.
 */
package app.ui.fontpicker.text.list.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lanlevel.cameraaccts.R;

import kotlin.jvm.internal.Intrinsics;

import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.BaseRecyclerAdapter.BaseViewHolder;
import app.ui.fontpicker.text.data.font.model.StringUtils;
import app.ui.fontpicker.text.data.font.model.Unit;

public final class DimenUtils extends BaseRecyclerAdapter<StringUtils> {

    /**
     * Key of the chosen font, handed to every bind call; assigning it directly skips the full
     * rebind that setSelectedFont performs, so rows already on screen keep their old highlight.
     */
    public String selectedFont;

    // the view type is the ordinal of the item's type
    @Override
    public int getItemViewType(int position) {
        // getData can return null for a position, and then the base class decides the view type
        // instead of the item.
        StringUtils item = getData(position);
        if (item == null) {
            return super.getItemViewType(position);
        } else {
            return item.getType().ordinal();
        }
    }

    public final String getSelectedFont() {
        return this.selectedFont;
    }

    public final void setSelectedFont(String selectedFont) {
        this.selectedFont = selectedFont;
        // The previously and newly selected rows are not tracked, so every row is rebound to move
        // the highlight.
        this.notifyDataSetChanged();
    }

    @Override
    public void bindHolder(BaseViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        // The four holder classes each have their own bind with the same arguments; a holder of
        // any other class is left unbound.
        if (viewHolder instanceof EventTracker) {
            ((EventTracker) viewHolder).bind(this.getData(position), selectedFont);
        } else if (viewHolder instanceof BaseFragment) {
            ((BaseFragment) viewHolder).bind(this.getData(position), selectedFont);
        } else if (viewHolder instanceof ImageLoader2) {
            ((ImageLoader2) viewHolder).bind(this.getData(position), selectedFont);
        } else if (viewHolder instanceof ConstructorMarker) {
            ((ConstructorMarker) viewHolder).bind(this.getData(position), selectedFont);
        }
    }

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final View view;
        BaseViewHolder holder;
        // viewType must be a valid Unit ordinal, as getItemViewType gives for non-null items;
        // OFFICIAL, CUSTOM_IMAGE and NAME each get their own layout.
        switch (Unit.values()[viewType]) {
            case OFFICIAL:
                view = getInflater(parent.getContext())
                        .inflate(R.layout.a5r, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                holder = new BaseFragment(view);
                break;
            case CUSTOM_IMAGE:
                view = getInflater(parent.getContext())
                        .inflate(R.layout.a5q, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                holder = new EventTracker(view);
                break;
            case NAME:
                view = getInflater(parent.getContext())
                        .inflate(R.layout.a5u, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                holder = new ImageLoader2(view);
                break;
            // Every remaining Unit constant shares this layout and holder class.
            default:
                view = getInflater(parent.getContext())
                        .inflate(R.layout.a5s, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                holder = new ConstructorMarker(view);
                break;
        }

        return holder;
    }
}
