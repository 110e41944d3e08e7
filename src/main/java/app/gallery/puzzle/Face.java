/*
 * Adapts a list of Layer layouts into RecyclerView rows, each showing a PuzzleView preview filled
 * from one shared bitmap list. setData swaps both lists and forces a full rebind.
 * onCreateViewHolder inflates a row and finds its PuzzleView, and onBindViewHolder applies the
 * layout, the click handler and the pieces. Taps go to the AppContext listener together with an
 * index taken from the layout's own type.
 */
package app.gallery.puzzle;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import collage.lib.core.layout.puzzle.view.PuzzleView;

import app.gallery.puzzle.ad.AdEventListener;
import app.ui.grid.layout.Layer;
import app.ui.grid.presets.BaseFragment;

public class Face extends RecyclerView.Adapter<Face.PuzzleViewHolder> {
    public AppContext listener;
    /**
     * setData can set this to null, and getItemCount then reports no rows.
     */
    public List<Layer> items = new ArrayList();
    /**
     * All rows share this one list; when it is null or empty, previews get a layout but no pieces.
     */
    public List<Bitmap> bitmaps = new ArrayList();

    public interface AppContext {
        void onItemClick(Layer imageItem, int i);
    }

    @Override
    public int getItemCount() {
        List<Layer> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public void setData(List<Layer> list, List<Bitmap> list2) {
        this.items = list;
        this.bitmaps = list2;
        // Nothing is diffed, so every visible row is rebound against the new lists.
        notifyDataSetChanged();
    }

    public void setListener(AppContext appContext) {
        this.listener = appContext;
    }

    @Override
    public void onBindViewHolder(PuzzleViewHolder puzzleViewHolder, int i) {
        // Captured as final so the click handler reports the layout bound at this position when
        // the row was bound.
        final Layer puzzleLayout = this.items.get(i);
        puzzleViewHolder.puzzleView.setNeedDrawLine(true);
        puzzleViewHolder.puzzleView.setNeedDrawOuterLine(true);
        puzzleViewHolder.puzzleView.setTouchEnable(false);
        puzzleViewHolder.puzzleView.setPuzzleLayout(puzzleLayout);
        puzzleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps are silently dropped.
                if (listener != null) {
                    Layer imageItem = puzzleLayout;
                    // Only preset layouts and ad items report their own index; any other
                    // layout reports 0.
                    int index = imageItem instanceof BaseFragment ? ((BaseFragment) imageItem).layoutIndex : imageItem instanceof AdEventListener ? ((AdEventListener) imageItem).getAdIndex() : 0;
                    listener.onItemClick(puzzleLayout, index);
                }
            }
        });
        List<Bitmap> list = this.bitmaps;
        if (list == null || list.isEmpty()) {
            return;
        }
        int size = this.bitmaps.size();
        int count = puzzleLayout.getCount();
        if (count <= size) {
            // The whole list is passed, so a layout with 2 pieces still receives all 5 of 5
            // bitmaps.
            puzzleViewHolder.puzzleView.addPieces(this.bitmaps);
            return;
        }
        // Reuse the bitmaps when the layout has more pieces than there are bitmaps
        for (int i2 = 0; i2 < count; i2++) {
            // With count 5 and size 2, the modulo picks bitmaps 0, 1, 0, 1, 0.
            puzzleViewHolder.puzzleView.addPiece(this.bitmaps.get(i2 % size));
        }
    }

    @Override
    public PuzzleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PuzzleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_puzzle, viewGroup, false));
    }

    public static class PuzzleViewHolder extends RecyclerView.ViewHolder {
        public PuzzleView puzzleView;

        public PuzzleViewHolder(View view) {
            super(view);
            // The cast requires the item_puzzle layout to hold a PuzzleView under the puzzle id.
            this.puzzleView = (PuzzleView) view.findViewById(ViewIds.puzzle);
        }
    }
}
