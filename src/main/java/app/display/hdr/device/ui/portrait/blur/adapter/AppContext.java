/*
 * Shows each DimenUtils item as a row with its icon and title, and marks the row at selectedIndex
 * as selected. A tap moves the selection to the tapped row, redraws every row and passes the
 * tapped item to the OnItemClick listener when one is set. The list is held as given, so a change
 * to it must be followed by a notify call.
 */
package app.display.hdr.device.ui.portrait.blur.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import java.util.List;

import app.display.hdr.device.ui.portrait.blur.DimenUtils;

/** The blur panel's row of blur types: the selected one is marked, a tap selects it and tells the panel. */
public class AppContext extends RecyclerView.Adapter<AppContext.Holder> {

    public interface OnItemClick {
        void onItemClick(DimenUtils item);
    }

    public final Context context;
    public final List<DimenUtils> items;
    public int selectedIndex;
    public OnItemClick onItemClick;

    public AppContext(Context context, List<DimenUtils> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only stores the index and does not redraw. The mark shows once rows are bound, and an index
     * outside the list marks no row.
     */
    public void setInitialIndex(int index) {
        this.selectedIndex = index;
    }

    /**
     * Like setInitialIndex, this does not redraw, so a caller changing the selection later must
     * also notify the adapter.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_blur_type, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DimenUtils item = items.get(position);
        holder.icon.setImageResource(item.getIcon());
        holder.title.setText(item.getTitle());
        holder.itemView.setSelected(position == selectedIndex);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens instead of using the bound position,
            // because rows can move after binding. NO_POSITION means the row is being removed or
            // laid out again, so that tap is ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            selectedIndex = pos;
            // Every row is redrawn so the old row loses its mark as the new row gains it.
            notifyDataSetChanged();
            if (onItemClick != null) {
                onItemClick.onItemClick(items.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;

        public Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.blur_type_icon);
            title = itemView.findViewById(R.id.blur_type_title);
        }
    }
}
