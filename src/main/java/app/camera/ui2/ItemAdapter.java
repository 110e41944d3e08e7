/*
 * A RecyclerView adapter that shows the menu items of one ItemGroup as text labels, highlights the
 * group's selected index and passes taps back to the group by position. setData must run first: it
 * stores the group, takes its item list for the count and refreshes the list. Each holder then
 * reads its item, the selection and availability straight from the group. When the enabled flag is
 * true, the row at position 1 is collapsed to zero size.
 */
package app.camera.ui2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.CameraApp;

import java.util.List;

import app.instagram.share.camera.ui.options.TimerSettings;
import app.ui.carousel.model.ItemGroup;
import app.ui.carousel.model.MenuItem;
import app.lib.base.util.display.metrics.DensityUtils;

public class ItemAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<MenuItem> items;
    /**
     * Set only in the constructor from TimerSettings.isActive, and bind reads it to decide whether
     * to apply applyVisibility.
     */
    public Boolean enabled;

    public ItemGroup listener;

    public ItemAdapter(@NonNull Context context) {
        this.context = context;
        this.enabled = TimerSettings.isActive(context);

    }

    public static Boolean isEnabled(ItemAdapter adapter) {
        return adapter.enabled;
    }


    @Override
    public int getItemCount() {
        // Zero until setData supplies a list, so no rows bind before then.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            ItemHolder h = (ItemHolder) holder;
            // Binds against listener, the group given to setData, so the holder reads its item
            // from the group rather than from items.
            h.bind(listener, position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.d_, parent, false));
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View itemView;
        public View button;
        public TextView label;
        public ItemGroup group;
        public int position;

        public ItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.button = itemView.findViewById(R.id.a8n);
            this.label = (TextView) itemView.findViewById(R.id.b3j);

            button.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (group != null) {
                group.onItemClick(position);
            }
        }

        /**
         * Both branches set size and visibility because holders are recycled; without the else a
         * reused view could stay GONE at zero size. For example, position 1 gets 0x0, and position
         * 2 gets 40dp height with wrapped width.
         */
        public final void applyVisibility(int position) {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (position == 1) {
                itemView.setVisibility(View.GONE);
                params.height = 0;
                params.width = 0;
            } else {
                itemView.setVisibility(View.VISIBLE);
                params.height = DensityUtils.dpToPx(CameraApp.getGlobalContext(), 40.0F);
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            itemView.setLayoutParams(params);
        }

        public void bind(ItemGroup group, int position) {
            this.group = group;
            this.position = position;

            // The index comes straight from the adapter position, so the group's list must still
            // have at least as many entries as items had at setData time.
            MenuItem item = group.attemptCount().get(this.position);
            label.setText(item.getTitle());

            // The selected row gets the drawable background and white text; other rows are
            // transparent and use color hi when the group is available, or white when it is not.
            if (group.selectedIndex() == position) {
                label.setBackgroundResource(R.drawable.ew);
                label.setTextColor(Color.WHITE);
            } else {
                label.setBackgroundColor(Color.TRANSPARENT);
                if (group.isAvailable()) {
                    label.setTextColor(label.getContext().getResources().getColor(R.color.hi));
                } else {
                    label.setTextColor(Color.WHITE);
                }
            }
            if (ItemAdapter.isEnabled(ItemAdapter.this)) {
                applyVisibility(this.position);
            }


        }
    }

    /**
     * notifyDataSetChanged rebinds every visible holder against the new group.
     */
    public void setData(ItemGroup group) {
        this.listener = group;
        this.items = this.listener.attemptCount();
        notifyDataSetChanged();
    }


    public void setHidden(boolean b) {
    }
}
