/*
 * Builds the row of bottom toolbar buttons for the puzzle editor: layout, background, rotate,
 * mirror, flip and border, plus replace when puzzleCount is not 1. Each button's width is a fixed
 * fraction of the screen width, set when the view is created. Each button is bound to its icon and
 * localized title, and on a tap it passes that title string to the listener. setEnabled dims and
 * disables only the rotate, mirror, flip and replace buttons, then rebinds all rows.
 */
package app.puzzle.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.gallery.puzzle.common.util.DisplayUtils;
import app.gallery.puzzle.editor.module.DrawableIds;
import app.gallery.puzzle.editor.module.ViewIds;
import app.gallery.puzzle.editor.module.LayoutIds;
import app.gallery.puzzle.editor.module.StringIds;

/**
 * 拼接编辑时最底部的按钮
 * - 布局
 * - 背景
 * - 缓动
 * - 翻转
 * - 反转
 * - 边框
 * - 替换
 */
public class PuzzleBottomAdapter extends RecyclerView.Adapter<PuzzleBottomAdapter.BottomViewHolder> {
    /**
     * The order here is the display order: six entries, or seven with replace.
     */
    public List<BottomItem> items = new ArrayList<>();
    public Context context;
    public OnNameClickListener listener;
    public int itemWidth;

    public Boolean enabled = true;

    public PuzzleBottomAdapter(Context context, int puzzleCount) {
        this.context = context;
        items.add(new BottomItem(StringIds.layout, DrawableIds.puzzle_icon_layout));
        items.add(new BottomItem(StringIds.background, DrawableIds.puzzle_icon_backround));
        items.add(new BottomItem(StringIds.warp_twirl, DrawableIds.puzzle_icon_rotate));
        items.add(new BottomItem(StringIds.mirror, DrawableIds.puzzle_icon_mirror));
        items.add(new BottomItem(StringIds.flip, DrawableIds.puzzle_icon_flip));
        items.add(new BottomItem(StringIds.border, DrawableIds.puzzle_icon_border_new));

        // Replace is left out only for exactly one piece. A count of zero, or more than one, keeps
        // it.
        if (puzzleCount != 1) {
            items.add(new BottomItem(StringIds.replace, DrawableIds.puzzle_icon_replace));
        }
        // Divides the screen width by 5.8 so that a little under six buttons fit across. For
        // example, a 1080 px screen gives (int) 186.2, which is 186 px per item.
        itemWidth = (int) (DisplayUtils.getScreenWidth(context) / 5.8);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public BottomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_puzzle_bottom_edit, parent, false);
        // The width is forced on the inflated item's params, which this cast requires to be
        // RecyclerView.LayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.width = itemWidth;
        view.setLayoutParams(layoutParams);
        return new BottomViewHolder(view);
    }

    public void setOnNameClickListener(OnNameClickListener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BottomViewHolder holder, int position) {
        BottomItem bottomItem = items.get(position);
        int drawableId = bottomItem.getDrawableId();
        holder.iconView.setImageResource(drawableId);
        int titleId = bottomItem.getStringId();
        // The listener receives this resolved text, not the id, so handlers must match on the
        // localized title.
        String name = context.getResources().getString(titleId);
        holder.nameView.setText(name);

        // The click listener is attached only if one was set before this row was bound.
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> {
                listener.onNameClick(name);
            });
        }
        float alphaValue = enabled ? 1.0f : 0.5f;
        // Only these four actions follow the enabled flag. An alpha of 0.5 shows them as
        // unavailable.
        if (titleId == StringIds.warp_twirl || titleId == StringIds.mirror
                || titleId == StringIds.flip || titleId == StringIds.replace) {
            holder.itemView.setEnabled(enabled);
            holder.itemView.setAlpha(alphaValue);
        } else {
            // The other buttons are reset explicitly because a recycled holder may still be
            // disabled or dimmed from one of the four.
            holder.itemView.setEnabled(true);
            holder.itemView.setAlpha(1.0f);
        }
    }

    /**
     * 底部按钮的数据
     * 封装数据类
     */
    public class BottomItem {
        public int drawableId;
        public int stringId;

        /**
         * Takes the title string id first and the icon drawable id second, which is the reverse of
         * the field order.
         */
        public BottomItem(int titleId, int drawableId) {
            this.drawableId = drawableId;
            this.stringId = titleId;
        }

        public int getStringId() {
            return stringId;
        }
        public int getDrawableId() {
            return drawableId;
        }
    }

    /**
     * ViewHolder用于保存列表项的子视图控件引用
     */
    public static class BottomViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;

        public BottomViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(ViewIds.tv_name);
            iconView = itemView.findViewById(ViewIds.iv_icon);
        }
    }

    public interface OnNameClickListener {
        /**
         * Called with the displayed title of the tapped button.
         */
        void onNameClick(String oldName);
    }
}
