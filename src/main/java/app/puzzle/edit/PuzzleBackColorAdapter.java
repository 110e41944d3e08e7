/*
 * Shows a horizontal list of background color swatches read from a string array resource,
 * highlights at most one as selected, and reports taps to a listener. Each row is bound from its
 * color string: the swatch is filled, then a selected border, or a gray border for an unselected
 * white swatch, is shown, and its start and end margins are set. Every selection change rebinds
 * all rows, so the old highlight clears.
 */
package app.puzzle.edit;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import c.x.r.rarl;

import app.gallery.puzzle.common.util.DisplayUtils;
import app.gallery.puzzle.editor.module.DrawableIds;
import app.gallery.puzzle.ArrayIds;
import app.gallery.puzzle.editor.module.ViewIds;
import app.gallery.puzzle.editor.module.LayoutIds;

public class PuzzleBackColorAdapter extends RecyclerView.Adapter<PuzzleBackColorAdapter.AppConfig> {
    public String[] colors;
    public OnColorSelectListener listener;
    /**
     * Assigned in onCreateViewHolder rather than the constructor, so setMargins can only work once
     * a view holder has been created.
     */
    public Context context;
    /**
     * Index into colors, or -1 when no row is highlighted.
     */
    public int selectedPosition = -1; // 默认未选中任何项

    public PuzzleBackColorAdapter(Context context) {
        this.colors = context.getResources().getStringArray(ArrayIds.puzzle_back_colors);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public void setOnColorSelectListener(OnColorSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public AppConfig onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_puzzle_background_color, parent, false);
        return new AppConfig(view);
    }

    public final void setMargins(@NonNull AppConfig holder, float left, float right) {
        // The cast requires colorView's layout params to be RecyclerView.LayoutParams. The dp
        // values are converted with the context stored when the view holder was created.
        ViewGroup.MarginLayoutParams p = (RecyclerView.LayoutParams) holder.colorView.getLayoutParams();
        p.setMarginStart(DisplayUtils.dp2px(context, left));
        p.setMarginEnd(DisplayUtils.dp2px(context, right));
        holder.colorView.setLayoutParams(p);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull AppConfig holder, int position) {
        // A color string that Color.parseColor cannot read throws IllegalArgumentException here.
        int selectColor = Color.parseColor(colors[position]);
        holder.backgroundView.setBackgroundColor(selectColor);

        // Taps change the selection only when a listener is set. For example, tapping row 2 sends
        // its parsed color and 2, sets selectedPosition to 2, and rebinds every row.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onColorSelected(selectColor, position);
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
        // Both branches set the visibility because holders are recycled and may still carry a
        // previous row's border.
        if (selectedPosition == position) {
            holder.selectedView.setBackgroundResource(DrawableIds.common_bac_selected_border);
            holder.selectedView.setVisibility(View.VISIBLE);
        } else {
            holder.selectedView.setVisibility(View.GONE);
        }
        // 白色默认就带边框
        if (selectColor == Color.parseColor("#FFFFFFFF") && selectedPosition != position) {
            holder.selectedView.setBackgroundResource(DrawableIds.common_bac_gray_border);
            holder.selectedView.setVisibility(View.VISIBLE);
        }

        //列表头的位置左间距大一点
        if (position == 0) {
            setMargins(holder, 16f, 4f);
        } else {
            setMargins(holder, 4f, 4f);
        }
    }

    public void setSelectedPosition(int position) {
        // There is no range check. A position outside colors matches no row, so nothing is
        // highlighted.
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public static class AppConfig extends RecyclerView.ViewHolder {
        public ImageView backgroundView;

        public ImageView selectedView;

        public rarl colorView;

        public AppConfig(View itemView) {
            super(itemView);
            backgroundView = itemView.findViewById(ViewIds.iv_background);
            selectedView = itemView.findViewById(ViewIds.iv_selected);
            colorView = itemView.findViewById(ViewIds.rarl_color);
        }
    }

    public interface OnColorSelectListener {
        void onColorSelected(int color, int position);
    }
}
