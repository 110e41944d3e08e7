/*
 * Shows a list of category tab titles and colors the selected one differently. The selection is
 * kept as a category id rather than a row. selectPosition turns a row into its item's id, the
 * binder compares each item's id with it, and getSelectedPosition scans the current items to turn
 * the id back into a row. Because only the id is stored, the highlight stays on its category if
 * the list is replaced or reordered.
 */
package app.hairstyle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.lorvaria.mediation.ssp.R;

import app.channel.AppInfo;

import app.ui.base.BaseRecyclerAdapter;
import app.camera.edit.cutout.common.sticker.model.ActionKeys;

public final class TabCategoryAdapter extends BaseRecyclerAdapter<ActionKeys> {

    /**
     * Holds -1 until selectPosition runs for a row that has an item.
     */
    public int selectedId = -1;

    public final int getSelectedId() {
        return this.selectedId;
    }

    /** The position of the selected category in the list, or -1 when none is selected. */
    public final int getSelectedPosition() {
        // A linear scan that returns the first match. For ids [3, 7, 9] and selectedId 7 it
        // returns 1; if ids repeat, the earliest row wins.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == this.selectedId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Ignores rows with no item. The full redraw is needed so that the old tab goes back to the
     * default color as well.
     */
    public final void selectPosition(int i) {
        ActionKeys data = getData(i);
        if (data != null) {
            this.selectedId = data.getId();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder baseViewHolder, int i) {
        ActionKeys data = getData(i);
        if (data != null) {
            TitleViewHolder titleViewHolder = baseViewHolder instanceof TitleViewHolder ? (TitleViewHolder) baseViewHolder : null;
            if (titleViewHolder != null) {
                TextView titleView = titleViewHolder.getTitle();
                if (titleView != null) {
                    // Both colors are resolved through AppInfo.getContext() rather than the view's
                    // context. white comes from the mediation R class, and bb comes from the
                    // cameraaccts R class.
                    titleView.setText(data.getName());
                    // The selected tab is drawn in white, the others in the default tab color.
                    titleView.setTextColor(getSelectedId() == data.getId() ? ContextCompat.getColor(AppInfo.getContext(), R.color.white) : ContextCompat.getColor(AppInfo.getContext(), com.lanlevel.cameraaccts.R.color.bb));
                }
            }
        }
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View inflate = getLayoutInflater(context).inflate(com.lanlevel.cameraaccts.R.layout.a2q, viewGroup, false);
        return new TitleViewHolder(inflate);
    }
}
