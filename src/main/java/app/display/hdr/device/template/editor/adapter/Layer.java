/*
 * A RecyclerView adapter that shows a list of PageContract items as icon-and-title rows and tracks
 * a single selected item through its visible flag and selectedPosition. onClick in the holder
 * changes the selection, resets attemptCount when the row changes, reports to baseScreen and
 * listener, and then posts a full refresh. On each bind, onBindViewHolder hands attemptCount to
 * the row at selectedPosition. If that count is non-negative and the item is visible, the row
 * shows the number instead of the icon. Items are added one at a time, and the caller is
 * responsible for refreshing afterwards.
 */
package app.display.hdr.device.template.editor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.ui.lifecycle.PageContract;
import app.ui.contract.BaseScreen;
import app.display.hdr.util.editor.StringDecoder;

public class Layer extends RecyclerView.Adapter<Layer.AccountViewHolder> {
    public AppConfig listener;
    public PageContract selectedItem;

    /**
     * A value of -1 means no count is shown; any value of 0 or more replaces the selected row's
     * icon with that number.
     */
    public int attemptCount = -1;

    /**
     * Set to the tapped position by onClick and reset to 0 by selectFirstItem and resetSelection.
     */
    public int selectedPosition;

    public interface AppConfig{
        public void onItemClick(View view);
    }
    public static class AccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleText,countText;
        public ImageView iconView;
        public int attempt = -1;
        /**
         * Held weakly, so onClick does nothing once the adapter has been collected.
         */
        public WeakReference<Layer> adapterRef;
        public AccountViewHolder(View itemView, Layer adapter) {
            super(itemView);
            adapterRef = new WeakReference<>(adapter);
            iconView = itemView.findViewById(R.id.a0f);
            titleText = itemView.findViewById(R.id.b1_);
            countText = itemView.findViewById(R.id.b20);
            itemView.setOnClickListener(this);
            if (!adapter.viewList.contains(iconView)) { // add each icon view only once
                adapter.viewList.add(iconView);
            }
        }

        @Override
        public void onClick(View view) {
            Layer adapter = adapterRef.get();
            if (adapter == null) return;

            // This reads the position that bind stored under this tag key, so bind must run before
            // a click.
            int clickedPos = (int) view.getTag(R.id.b7t);

            // Agar item change hui hai to attemptCount reset karo
            if (adapter.selectedPosition != clickedPos) {
                // Changing rows sets the count back to -1, which hides it, and this call also
                // triggers a full refresh.
                adapter.setAttemptCount(-1);
                adapter.selectedPosition = clickedPos;
            }
            // Deselect pehle wala
            if (adapter.selectedItem != null) {
                // The old item is cleared first, so tapping the same row clears its flag and then
                // sets it again.
                adapter.selectedItem.setVisible(false);
            }

            // Naya item select karo
            PageContract clickedItem = (PageContract) view.getTag();
            // The new item is selected and sent to onResult only when a base screen is set;
            // otherwise the old item stays unflagged but is still held in selectedItem.
            if (adapter.baseScreen != null) {
                adapter.selectedItem = clickedItem;
                adapter.selectedItem.setVisible(true);

                adapter.baseScreen.onResult(clickedItem);
            }

            if (adapter.listener != null) {
                adapter.listener.onItemClick(view);
            }

            // Posting defers the refresh until after this click handler returns.
            view.post(adapter::notifyDataSetChanged); // refresh after the click has been handled
        }
        public void setAttempt(int attempt) {
            this.attempt = attempt;
        }


        public void bind(PageContract item,int position) {
            iconView.setImageResource(item.getState().iconRes);

            // Show countText if attempt is valid and item is selected
            if (attempt >= 0 && item.isVisible()) {
                iconView.setVisibility(View.GONE);
                countText.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(attempt));
            } else {
                iconView.setVisibility(View.VISIBLE);
                countText.setVisibility(View.GONE);
            }
            // Apply selection styling
            if (item.isVisible()) {
                iconView.setElevation(StringDecoder.dpToPx(iconView.getContext(), 6.0F)); // shadow on select
                iconView.setBackgroundResource(R.drawable.q2);
            } else {
                iconView.setElevation(0f);
                iconView.setBackgroundResource(R.drawable.q1);
            }

            titleText.setText(item.getState().title);
            titleText.setSelected(item.isVisible());
            // The item and position tags are what onClick reads back, and they are overwritten on
            // every rebind.
            itemView.setTag(item);
            itemView.setTag(R.id.b7t, position);
        }
    }
    public List<PageContract> items = new ArrayList<>();

    public BaseScreen baseScreen;
    /**
     * Gets one icon view per created holder, added in the holder's constructor.
     */
    public ArrayList<View> viewList = new ArrayList<>();

    public void clearItems() {
        // This leaves selectedPosition as it was and does not notify the view.
        items.clear(); // All data remove kar diya
        selectedItem = null; // Selection bhi reset kar do
    }
    @Override
    public int getItemCount() { return items.size(); }

    /**
     * Appends without notifying, so the caller must refresh the view.
     */
    public void faceFusionResultLive(PageContract item) { items.add(item);}
    public void setAttemptCount( int count) {
        this.attemptCount = count;
        notifyDataSetChanged(); // Or notifyItemChanged at specific position
    }
    public void setBaseScreen(BaseScreen baseScreen) {
        this.baseScreen = baseScreen;
    }
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.a3u, parent, false);
        return new AccountViewHolder(view, this);
    }
    public PageContract selectFirstItem() {
        if (items == null || items.size() == 0) {
            return null;
        }
        // An existing selection is returned unchanged, even if it is not at index 0.
        if (selectedItem != null) {
            return selectedItem; // aur notify bhi nahi karega
        }
        // This marks the first item without notifying, so its styling appears only on the next
        // bind.
        selectedPosition=0;
        selectedItem = items.get(0);
        selectedItem.setVisible(true); // mark the first item as selected
        return selectedItem;
    }

    public void setOnItemClickListener(AppConfig listener) {
        this.listener = listener;
    }
    public void resetSelection() {
        if (selectedItem != null) {
            selectedItem.setVisible(false);
            selectedItem = null;
        }
        // Position 0 becomes current again, so a later attemptCount would go to the first row.
        selectedPosition=0;
        notifyDataSetChanged(); // Full refresh
    }
    @Override
    public void onBindViewHolder(AccountViewHolder holder, int position) {
        PageContract item = items.get(position);
        // Only the row at selectedPosition is given attemptCount here; bind also requires the item
        // to be visible before it shows the count.
        if (position == selectedPosition) {
            holder.setAttempt(attemptCount);
        }
        holder.bind(item, position);
    }

}
