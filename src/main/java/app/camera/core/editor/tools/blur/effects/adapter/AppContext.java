/*
 * Feeds a RecyclerView with a grid of DimenUtils tiles, each drawn as a square whose side is a
 * quarter of the screen width left after 52dp. It keeps one selected index in step with the items'
 * own selected flags: a tap clears the old item, marks the new one, notifies the AppConfig
 * listener and rebinds every tile. Each tile shows the item's title and image, a badge that only
 * premium items show while ads are not disabled, and a first-tile background that differs from the
 * rest.
 */
package app.camera.core.editor.tools.blur.effects.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import java.util.List;

import app.camera.core.common.util.DisplayUtils;
import app.common.core.feature.util.AdConfig;
import app.camera.effects.DimenUtils;

public class AppContext extends RecyclerView.Adapter<AppContext.ImageLoader> {

    public Context context;
    public List<DimenUtils> items;
    public AppConfig listener;
    public final int itemSize;
    /**
     * Index of the item expected to hold the selected flag, 0 by default; selectItem and the click
     * handler clear the item at this index first, so it must be a valid index whenever items is
     * not empty.
     */
    public int selectedPosition;

    /**
     * On a 1080px-wide screen at density 3, 52dp is 156px, so each tile is (1080 - 156) / 4 =
     * 231px square.
     */
    public AppContext(Context context, List<DimenUtils> items) {
        this.context = context;
        this.items = items;
        // Four items per row, after 52dp of spacing.
        itemSize = (int) ((DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(this.context, 52.0F)) / 4.0F);
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    public void setListener(AppConfig FontLoader) {
        listener = FontLoader;
    }

    @NonNull
    @Override
    public ImageLoader onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageLoader(LayoutInflater.from(context).inflate(R.layout.a32, parent, false));
    }

    /**
     * Moves only the index, without touching any item's flag or redrawing, so the caller must keep
     * the flags in step.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * Out-of-range positions are ignored. Clearing before setting means reselecting the current
     * position leaves it selected. No notify call is made, so views change only when they are next
     * bound.
     */
    public void selectItem(int position) {
        if (position >= 0 && position < items.size()) {
            items.get(selectedPosition).setSelected(false);
            items.get(position).setSelected(true);
            selectedPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ImageLoader holder, int position) {
        DimenUtils dimenUtils = items.get(position);
        // The cast assumes the tile sits directly in a RecyclerView; width and height are both
        // forced to itemSize to keep it square.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.root.getLayoutParams();
        layoutParams.width = itemSize;
        layoutParams.height = itemSize;
        holder.root.setLayoutParams(layoutParams);
        holder.title.setText(dimenUtils.getTitle());
        // The badge image follows the global premium state, while its visibility follows the
        // item's own premium flag.
        if (AdConfig.isPremium()) {
            holder.badge.setImageResource(R.drawable.ams);
        } else {
            holder.badge.setImageResource(R.drawable.amm);
        }
        holder.badge.setVisibility((dimenUtils.isPremium() && !AdConfig.isAdDisabled()) ? View.VISIBLE : View.GONE);
        if (position == 0) {
            holder.background.setBackgroundResource(R.drawable.g2);
        } else {
            holder.background.setBackgroundResource(R.drawable.g1);
        }
        // The background's selected state mirrors the item flag, so the highlight changes only on
        // rebind.
        holder.background.setSelected(dimenUtils.isSelected());
        holder.image.setImageResource(dimenUtils.getImageRes());
        // The captured position stays current because every tap rebinds all tiles. The listener
        // runs before selectedPosition moves, and tapping the selected tile keeps it selected
        // since its flag is cleared before it is set.
        holder.root.setOnClickListener(view -> {
            items.get(selectedPosition).setSelected(false);
            dimenUtils.setSelected(true);
            if (listener != null) {
                listener.onItemSelected(dimenUtils);
            }
            selectedPosition = position;
            notifyDataSetChanged();
        });
    }

    public static class ImageLoader extends RecyclerView.ViewHolder {
        public ImageView background;
        public ImageView badge;
        public ImageView image;
        public TextView title;
        public RelativeLayout root;

        public ImageLoader(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.h6);
            background = itemView.findViewById(R.id.a0d);
            image = itemView.findViewById(R.id.a1s);
            badge = itemView.findViewById(R.id.a2y);
            title = itemView.findViewById(R.id.ays);
        }
    }

    /**
     * Called once per tap with the item just selected.
     */
    public interface AppConfig {
        void onItemSelected(DimenUtils dimenUtils);
    }

}
