/*
 * Shows a list of sticker thumbnails with a check mark over the selected item. selectItem stores
 * both the chosen item's id and its row. The binder shows the check on any item whose id equals
 * the stored id, and clearSelection uses the stored row to redraw just that cell. Thumbnails load
 * through Glide from each item's icon URL.
 */
package app.hairstyle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanlevel.cameraaccts.R;

import java.util.Objects;

import app.ui.base.BaseRecyclerAdapter;
import app.camera.edit.cutout.common.sticker.material.model.StickerItem;

public final class SolidCategoryAdapter extends BaseRecyclerAdapter<StickerItem> {

    /**
     * The binder compares each item's id with this value, so the check follows the item's id
     * rather than a row number.
     */
    public String selectedId = "";

    /**
     * Starts at -1 until selectItem records a row; clearSelection reads it to know which single
     * cell to redraw.
     */
    public int selectedPosition = -1;

    /**
     * Does nothing when getData gives no item for i. Otherwise the full redraw lets the previously
     * checked cell drop its mark while the new one shows it.
     */
    public final void selectItem(int i) {
        StickerItem data = getData(i);
        if (data != null) {
            this.selectedId = data.getId();
            this.selectedPosition = i;
            notifyDataSetChanged();
        }
    }

    public final void clearSelection() {
        // Runs only when the recorded row still has an item. selectedPosition keeps its value, and
        // redrawing that one row is enough because selectItem recorded the row of the last check.
        if (getData(this.selectedPosition) != null) {
            this.selectedId = "";
            notifyItemChanged(this.selectedPosition);
        }
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder baseViewHolder, int i) {
        StickerItem data = getData(i);
        if (data != null) {
            PhotoViewHolder photoViewHolder = baseViewHolder instanceof PhotoViewHolder ? (PhotoViewHolder) baseViewHolder : null;
            if (photoViewHolder != null) {
                ImageView imageView = photoViewHolder.getThumbnail();
                if (imageView != null) {
                    Glide.with(imageView).load(data.getIconUrl()).into(imageView);
                }
                ImageView checkView = photoViewHolder.getOverlay();
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so an unchecked cell keeps the
                // overlay's space and every cell stays the same size.
                if (checkView != null) {
                    // Only the item whose key matches the selection shows the check mark.
                    checkView.setVisibility(Objects.equals(this.selectedId, data.getId()) ? 0 : 4);
                }
            }
        }
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View inflate = getLayoutInflater(context).inflate(R.layout.a2p, viewGroup, false);
        return new PhotoViewHolder(inflate);
    }
}
