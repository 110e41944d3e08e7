/*
 * Shows a list of AdConfig2 entries in a RecyclerView and reports taps back through one callback.
 * setItems stores the list and redraws every row. onCreateViewHolder builds an AppConfig holder
 * that shares the adapter's callback, and onBindViewHolder hands that holder the entry at its
 * position. Each holder remembers the last entry it was bound to, so a tap on its image or name
 * passes that entry to the callback, gated by ScanThrottle.allow(). Until a list is set, the
 * adapter shows no rows.
 */
package app.camera.core.module.filter.category;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.ImageLoader;
import app.camera.order.ScanThrottle;
import app.cartoon.filter.data.model.download.AdConfig2;

public final class Layer extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null when the adapter is built with the no-argument constructor, so the holders check
     * it before each call.
     */
    public final Function1<AdConfig2, Unit> callback;

    public List<AdConfig2> items;

    public Layer(Function1<? super AdConfig2, Unit> callback) {
        this.callback = (Function1<AdConfig2, Unit>) callback;
    }

    // Default-argument constructor: bit 0 of the mask means the callback was omitted.
    public Layer(Function1 callback, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : callback);
    }

    public Layer() {
        // Mask 1 sets bit 0, so this adapter gets a null callback and taps on its rows do nothing.
        this(null, 1, null);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Every holder made by onCreateViewHolder is an AppConfig, so this check passes for this
        // adapter's own rows.
        if (holder instanceof AppConfig) {
            AdConfig2 item = getItem(position);
            ((AppConfig) holder).bind(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a2m, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n                .inflate(R.layout.item_filter_category, parent, false)");
        return new AppConfig(view, callback);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which also keeps getItem from ever reading a null list.
        return items == null ? 0 : items.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setItems(List<AdConfig2> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // The caller's list is kept by reference, so later edits to it show only after another
        // setItems or notify call.
        items = list;
        notifyDataSetChanged();
    }

    public final AdConfig2 getItem(int position) {
        // Any out-of-range position, including -1, yields null rather than an exception.
        return (position < 0 || position >= getItemCount()) ? null : items.get(position);
    }

    public static final class AppConfig extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView nameView;
        public final TextView titleView;
        public final TextView subtitleView;
        public AdConfig2 item;

        public AppConfig(View view, final Function1<? super AdConfig2, Unit> callback) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            imageView = view.findViewById(R.id.a1r);
            nameView = view.findViewById(R.id.b4u);
            titleView = view.findViewById(R.id.b4c);
            subtitleView = view.findViewById(R.id.ayq);

            // Either view may be absent from the layout, so a listener is attached only when the
            // view was found.
            if (imageView != null) {
                imageView.setOnClickListener(v -> {
                    Intrinsics.checkNotNullParameter(AppConfig.this, "this$0");
                    // The callback runs only when ScanThrottle.allow() returns true.
                    if (ScanThrottle.allow()) {
                        if (callback != null) {
                            callback.invoke(item);
                        }
                    }
                });
            }

            if (nameView != null) {
                nameView.setOnClickListener(v -> {
                    if (ScanThrottle.allow()) {
                        if (callback != null) {
                            callback.invoke(item);
                        }
                    }
                });
            }
        }

        @SuppressLint("SetTextI18n")
        public final void bind(AdConfig2 item) {
            // The item is stored even when null, so a recycled row never passes on the entry it
            // showed before.
            this.item = item;
            if (item != null) {
                // For example, a name of "Warm" and a count of 12 display as "Warm(12)".
                if (titleView != null) titleView.setText(item.getName() + "(" + item.getCount() + ")");
                if (subtitleView != null) subtitleView.setText(item.getDesc());
                // This Kotlin check throws if imageView is null, which happens before the image
                // load is reached.
                Intrinsics.checkNotNullExpressionValue(imageView, "ivPic");
                ImageLoader.load$default(imageView, item.getImageUrl(), R.drawable.a4z, R.drawable.a4z, null, false, false, 112, null);
            }

        }

    }
}
