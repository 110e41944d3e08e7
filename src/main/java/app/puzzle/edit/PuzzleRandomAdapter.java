/*
 * Shows a random-pick tile followed by one preview tile per layout, and reports the user's choice
 * to a listener. Position 0 is always the random tile and adapter position n shows items[n-1], so
 * selectedPosition and the positions handed to the listener are adapter positions, not list
 * indexes. setData supplies the layouts and the photos drawn into each preview. Each click updates
 * selectedPosition, calls the listener, then rebinds all rows so that only the chosen preview
 * shows its selection frame.
 */
package app.puzzle.edit;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import base.util.common.random.RandomUtils;
import common.widget.layout.RandomItemLayout;

import java.util.ArrayList;
import java.util.List;

import collage.lib.core.layout.puzzle.view.PuzzleView;

import app.gallery.puzzle.editor.module.DrawableIds;
import app.gallery.puzzle.LayoutIds;
import app.gallery.puzzle.ViewIds;
import app.gallery.puzzle.ad.AdEventListener;
import app.ui.grid.layout.Layer;
import app.ui.grid.presets.BaseFragment;

/**
 * 拼图布局类型
 * 拼图布局选中的相关操作
 */

public class PuzzleRandomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Layouts shown from adapter position 1 onward; setData may replace this list, and a null list
     * makes the adapter show no rows at all.
     */
    public List<Layer> items = new ArrayList<>();
    /**
     * Photos drawn into every preview; when null or empty, previews show only the layout lines
     * with no pieces.
     */
    public List<Bitmap> bitmaps = new ArrayList<>();
    public OnPuzzleSelectListener listener;
    //上次随机选中的布局下标
    public int randomPosition;
    //当前选中的缩略图，默认第一个
    public int selectedPosition = 1;
    public RecyclerView recyclerView;

    @Override
    public int getItemCount() {
        // The extra row is the random tile, so 5 layouts give 6 rows and an empty list still gives
        // 1 row.
        return items == null ? 0 : items.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof RandomViewHolder) {
            RandomViewHolder holder = (RandomViewHolder) viewHolder;
            // Clicks on the random tile do nothing when no listener is set or there are no
            // layouts.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null && !items.isEmpty()) {
                    //随机模板，保持每次随机模板与上次都不同
                    int randomPosition = RandomUtils.range(0, items.size());
                    // The loop rejects only a repeat of the last pick, and only when there are
                    // several layouts. Because randomPosition starts at 0, the first random pick
                    // then never lands on item 0.
                    while (items.size() > 1 && randomPosition == this.randomPosition) {
                        randomPosition = RandomUtils.range(0, items.size());
                    }
                    this.randomPosition = randomPosition;
                    // Converts the list index to an adapter position, e.g. index 2 becomes row 3,
                    // so the matching preview gets the frame on rebind.
                    selectedPosition = randomPosition + 1;
                    Layer item = items.get(randomPosition);
                    int index = 0;
                    int type = 0;
                    // Items of neither kind keep type 0 and index 0; an item of both kinds counts
                    // as BaseFragment because that test runs first.
                    if (item instanceof BaseFragment) {
                        type = 0;
                        index = ((BaseFragment) item).layoutIndex;
                    } else if (item instanceof AdEventListener) {
                        type = 1;
                        index = ((AdEventListener) item).getAdIndex();
                    }
                    listener.onRandomSelected(item, index, type, selectedPosition);
                    // Rebinds every row so the previously framed preview loses its frame.
                    notifyDataSetChanged();
                }
            });
            // The random tile always gets the selected border, whatever selectedPosition holds.
            holder.randomView.setBackgroundResource(DrawableIds.common_bac_selected_border);
            holder.imageView.setImageResource(DrawableIds.puzzle_icon_random);
        }
        if (viewHolder instanceof PuzzleViewHolder) {
            PuzzleViewHolder holder = (PuzzleViewHolder) viewHolder;
            // The click handler keeps this bind-time adapter position, which is both stored as the
            // selection and reported to the listener.
            int position = i;
            //第0项是随机入口，布局从第1项开始
            Layer item = items.get(position - 1);
            holder.puzzleView.setNeedDrawLine(true);
            holder.puzzleView.setNeedDrawOuterLine(true);
            holder.puzzleView.setTouchEnable(false);
            holder.puzzleView.setPuzzleLayout(item);
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    selectedPosition = position;
                    int index = 0;
                    int type = 0;
                    if (item instanceof BaseFragment) {
                        index = ((BaseFragment) item).layoutIndex;
                    } else if (item instanceof AdEventListener) {
                        type = 1;
                        index = ((AdEventListener) item).getAdIndex();
                    }
                    listener.onPuzzleSelected(item, index, type, position);
                    notifyDataSetChanged();
                }
            });

            // Only the row whose adapter position equals selectedPosition shows the frame; all
            // others hide it.
            if (selectedPosition == position) {
                holder.selectedLayout.setBackgroundResource(DrawableIds.common_bac_selected_border);
                holder.selectedLayout.setVisibility(View.VISIBLE);
            } else {
                holder.selectedLayout.setBackgroundResource(DrawableIds.common_bac_unselected_border);
                holder.selectedLayout.setVisibility(View.GONE);
            }
            if (bitmaps != null && !bitmaps.isEmpty()) {
                int photoSize = bitmaps.size();
                int count = item.getCount();
                // With more cells than photos the photos repeat in turn: 4 cells and 3 photos use
                // photos 0, 1, 2, 0. Otherwise the whole list is passed, even if it holds more
                // photos than cells.
                if (count > photoSize) {
                    for (int j = 0; j < count; j++) {
                        holder.puzzleView.addPiece(bitmaps.get(j % photoSize));
                    }
                } else {
                    holder.puzzleView.addPieces(this.bitmaps);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The cast assumes the parent passed in is the RecyclerView itself; that parent is stored
        // in the field.
        recyclerView = (RecyclerView) viewGroup;
        // View type 0 comes only from position 0 in getItemViewType, so only that row gets the
        // random layout.
        if (i == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_puzzle_layout_random, viewGroup, false);
            return new RandomViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_puzzle_layout, viewGroup, false);
            return new PuzzleViewHolder(view);
        }
    }

    public void setOnPuzzleSelectListener(OnPuzzleSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Takes an adapter position: 1 frames the first layout, and 0 frames no preview.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Both lists are stored as given, not copied, so later changes to them show on the next
     * rebind.
     */
    public void setData(List<Layer> items, List<Bitmap> bitmaps) {
        this.items = items;
        this.bitmaps = bitmaps;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * type is 0 for BaseFragment layouts, where index is layoutIndex, and 1 for AdEventListener
     * items, where index is getAdIndex(); position is the adapter row.
     */
    public interface OnPuzzleSelectListener {
        void onRandomSelected(Layer item, int index, int type, int position);

        void onPuzzleSelected(Layer item, int index, int type, int position);
    }

    /**
     * Looks up its child views once when the holder is created, so binding does not repeat the
     * lookups.
     */
    public static class RandomViewHolder extends RecyclerView.ViewHolder {
        public RandomItemLayout randomView;
        public ImageView imageView;

        public RandomViewHolder(@NonNull View itemView) {
            super(itemView);
            randomView = (RandomItemLayout) itemView.findViewById(ViewIds.rarl_random);
            imageView = (ImageView) itemView.findViewById(ViewIds.iv_random);
        }
    }

    public static class PuzzleViewHolder extends RecyclerView.ViewHolder {
        public PuzzleView puzzleView;
        public FrameLayout selectedLayout;

        public PuzzleViewHolder(@NonNull View itemView) {
            super(itemView);
            puzzleView = (PuzzleView) itemView.findViewById(ViewIds.puzzle);
            selectedLayout = (FrameLayout) itemView.findViewById(ViewIds.fl_selected);
        }
    }
}
