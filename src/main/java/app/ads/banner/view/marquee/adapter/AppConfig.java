/*
 * RecyclerView adapter that shows marquee items as a practically endless list. setItems supplies
 * the data. Each holder inflates one row, and binding maps any position back into the list with a
 * modulo, so scrolling cycles through the items. BitmapCallback caches the row's icon and title
 * views and fills them from a MarqueeItem.
 */
package app.ads.banner.view.marquee.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.view.marquee.MarqueeView;

import java.util.List;

public final class AppConfig extends
        RecyclerView.Adapter<AppConfig.BitmapCallback> {

    public List<MarqueeView.MarqueeItem> items;

    /**
     * Keeps the caller's list reference without copying it, so later changes to that list show at
     * the next bind.
     */
    public final void setItems(List<MarqueeView.MarqueeItem> data) {
        items = data;
    }


    @Override
    public BitmapCallback onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BitmapCallback(LayoutInflater.from(parent.getContext()).inflate(R.layout.a2z, parent, false));
    }

    @Override
    public void onBindViewHolder(BitmapCallback holder, int position) {
        // With null or empty items the row is left unbound, which also avoids a modulo by zero
        // below.
        if (items != null && !items.isEmpty()) {
            List<MarqueeView.MarqueeItem> list = items;
            int i = position;
            // Positions past the end wrap around to the start of the items
            if (i > list.size() - 1) {
                // For example, with 3 items position 7 binds item 7 % 3 = 1.
                holder.bind(list.get(position % list.size()));
            } else {
                holder.bind(list.get(position));
            }
        }
    }

    // Effectively endless so the marquee keeps scrolling
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    public static final class BitmapCallback extends RecyclerView.ViewHolder {

        public final ImageView iconView;
        public final TextView titleView;

        public BitmapCallback(View view) {
            super(view);
            View viewById = view.findViewById(R.id.a11);
            this.iconView = (ImageView) viewById;
            View viewById2 = view.findViewById(R.id.b0v);
            this.titleView = (TextView) viewById2;
        }

        public final void bind(MarqueeView.MarqueeItem marqueeItem) {
            // The icon loads only for a non-empty first string. Otherwise the ImageView keeps
            // whatever a recycled row last showed.
            if (marqueeItem.getFirst().length() > 0) {
                Glide.with(this.itemView.getContext()).load(marqueeItem.getFirst()).into(this.iconView);
            }
            this.titleView.setText(marqueeItem.getSecond());
        }
    }
}
