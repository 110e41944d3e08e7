/*
 * A RecyclerView adapter lists StickerOptions items and picks one of four holder classes for each
 * row according to the item's kind. getItemViewType turns the kind into its ordinal.
 * createItemViewHolder reads that number back as an index into Unit.values(): OFFICIAL, NAME and
 * CUSTOM_IMAGE each get their own layout and holder, and every other constant gets the default
 * one. Every holder is bound with its item and the shared name, so changing the name redraws the
 * whole list.
 */
package app.font;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanlevel.cameraaccts.R;

import app.camera.module.feature.watermark.view.list.DimenUtils;
import app.ui.base.BaseRecyclerAdapter;
import valrirel.StickerOptions;

public final class CutoutImageAdapter extends BaseRecyclerAdapter<StickerOptions> {
    /**
     * Every bind call receives this value along with the item; assigning the field directly skips
     * the refresh that setName performs.
     */
    public String name;

    @Override
    public int getItemViewType(int i) {
        // A null item falls back to the base adapter's view type instead of a kind ordinal.
        StickerOptions stickerMaterialData = getData(i);
        // Using the ordinal lets createItemViewHolder map the type back through Unit.values().
        return stickerMaterialData != null ? stickerMaterialData.getKind().ordinal() : super.getItemViewType(i);
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String str) {
        this.name = str;
        // Rebinds every row, because each holder receives the name when it is bound.
        notifyDataSetChanged();
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerAdapter.ItemViewHolder baseViewHolder, int i) {
        // Holders are checked in this order, and a holder that matches none of the four classes is
        // left unbound.
        if (baseViewHolder instanceof DimenUtils) {
            ((DimenUtils) baseViewHolder).bind(getData(i), this.name);
        } else if (baseViewHolder instanceof StringDecoder) {
            ((StringDecoder) baseViewHolder).bind(getData(i), this.name);
        } else if (baseViewHolder instanceof Sticker) {
            ((Sticker) baseViewHolder).bind(getData(i), this.name);
        } else if (baseViewHolder instanceof DefaultItemHolder) {
            ((DefaultItemHolder) baseViewHolder).bind(getData(i), this.name);
        }
    }

    // The view type is the ordinal of the item's Unit.
    @Override
    public BaseRecyclerAdapter.ItemViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        View view;
        // A view type outside the range of Unit's constants would throw
        // ArrayIndexOutOfBoundsException here.
        switch (Unit.values()[i]) {
            case OFFICIAL:
                Context context = viewGroup.getContext();
                view = getLayoutInflater(context).inflate(R.layout.a5r, viewGroup, false);
                return new StringDecoder(view);
            case NAME:
                Context context2 = viewGroup.getContext();
                view = getLayoutInflater(context2).inflate(R.layout.a5u, viewGroup, false);
                return new Sticker(view);
            case CUSTOM_IMAGE:
                Context context3 = viewGroup.getContext();
                view = getLayoutInflater(context3).inflate(R.layout.a5q, viewGroup, false);
                return new DimenUtils(view);
            default:
                Context context4 = viewGroup.getContext();
                view = getLayoutInflater(context4).inflate(R.layout.a5s, viewGroup, false);
                return new DefaultItemHolder(view);
        }
    }
}
