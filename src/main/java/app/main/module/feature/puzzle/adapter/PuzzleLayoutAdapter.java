package app.main.module.feature.puzzle.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.grid.layout.Layer;
import collage.lib.core.layout.puzzle.view.PuzzleView;

/**
 * The layout choice of the collage editor: one small collage per layout, filled with the picked photos.
 * A layout's theme is its place in the list of layouts for that many photos; all are straight layouts (type 1).
 */
public class PuzzleLayoutAdapter extends RecyclerView.Adapter<PuzzleLayoutAdapter.LayoutViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(Layer puzzleLayout, int themeId, int type, int position);

        void onItemReselected(Layer puzzleLayout, int themeId, int type, int position);
    }

    public List<Layer> layouts = new ArrayList<>();
    public List<Bitmap> bitmaps = new ArrayList<>();
    public int selectedPosition = -1;
    public OnItemClickListener listener;

    public void refreshData(List<Layer> layouts, List<Bitmap> bitmaps) {
        this.layouts = layouts;
        this.bitmaps = bitmaps;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return layouts == null ? 0 : layouts.size();
    }

    @Override
    public LayoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LayoutViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(LayoutViewHolder holder, int position) {
        Layer layout = layouts.get(position);
        PuzzleView preview = holder.puzzleView;
        preview.setNeedDrawLine(true);
        preview.setNeedDrawOuterLine(true);
        preview.setTouchEnable(false);
        preview.setPuzzleLayout(layout);
        // Fewer photos than cells: the photos repeat in turn.
        if (bitmaps != null && !bitmaps.isEmpty()) {
            for (int i = 0; i < layout.getCount(); i++) {
                preview.addPiece(bitmaps.get(i % bitmaps.size()));
            }
        }
        holder.selectedView.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (listener == null || at == RecyclerView.NO_POSITION) {
                return;
            }
            if (at == selectedPosition) {
                listener.onItemReselected(layouts.get(at), at, 1, at);
            } else {
                setSelectedPosition(at);
                listener.onItemClick(layouts.get(at), at, 1, at);
            }
        });
    }

    public static class LayoutViewHolder extends RecyclerView.ViewHolder {
        public final PuzzleView puzzleView;
        public final View selectedView;

        public LayoutViewHolder(View itemView) {
            super(itemView);
            puzzleView = itemView.findViewById(R.id.puzzle);
            selectedView = itemView.findViewById(R.id.fl_selected);
        }
    }
}
