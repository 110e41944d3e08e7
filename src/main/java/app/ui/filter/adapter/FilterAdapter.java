/*
 * A RecyclerView adapter that shows a list of AppConfig entries as tiles. Each tile has a title, a
 * thumbnail loaded through Glide and an optional seek bar row. Adapter-wide state (the items, the
 * selected mode and the rotation settings) is read by each holder during bind. Each setter calls
 * notifyDataSetChanged, so every visible row is rebound. Clicks are passed to the listener along
 * with the position recorded at the last bind.
 */
package app.ui.filter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import c.x.r.rarl;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlevel.cameraaccts.R;

import java.util.List;

import app.display.hdr.device.preset.model.AppConfig;

public class FilterAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<AppConfig> items;
    public OnItemClickListener listener;
    /**
     * Only positions greater than rotateFromPosition are rotated. With the starting value 0, item
     * 0 is skipped until setRotation lowers the threshold.
     */
    public int rotation = 0, rotateFromPosition = 0;
    public boolean selectedMode;

    public FilterAdapter(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached before setItems
        // supplies data.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof BitmapCallback) {
            ((BitmapCallback) viewHolder).bind(this.items.get(i), i);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // There is one view type, so every row inflates the same layout.
        return new BitmapCallback(LayoutInflater.from(this.context).inflate(R.layout.cz, viewGroup, false));
    }

    public void setItems(List<AppConfig> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    // Rotates views whose position lies beyond rotateFromPosition
    public final void applyRotation(View view, int i) {
        // For example, with rotateFromPosition at -1, position 0 passes because 0 > -1, so every
        // thumbnail is rotated.
        if (i > this.rotateFromPosition) {
            view.setRotation((float) this.rotation);
        }
    }

    public void setListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public void moveSelection(int i, int i2) {
        // Both indices must exist in a non-null list. If i equals i2, the item ends up selected
        // because the second assignment wins.
        this.items.get(i).selected = false;
        this.items.get(i2).selected = true;
        notifyDataSetChanged();
    }

    public void setRotation(int i) {
        this.rotation = i;
        // Setting -1 makes every position, including 0, pass the threshold in applyRotation.
        this.rotateFromPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelectedMode(boolean z) {
        this.selectedMode = z;
        notifyDataSetChanged();
    }

    public class BitmapCallback extends RecyclerView.ViewHolder implements View.OnClickListener {
        public rarl container;
        public int position;
        public View progressRow;
        public SeekBar seekBar;
        public View root;
        public TextView title;
        public ImageView thumbnail;

        public BitmapCallback(View view) {
            super(view);
            this.root = view.findViewById(R.id.a7n);
            this.title = view.findViewById(R.id.azi);
            this.thumbnail = view.findViewById(R.id.zs);
            this.root.setOnClickListener(this);
            this.container = view.findViewById(R.id.al1);
            this.progressRow = view.findViewById(R.id.ad3);
            this.seekBar = view.findViewById(R.id.anx);
        }

        @Override
        public void onClick(View view) {
            // The listener must be set before any click. The position reported is the one stored
            // by the most recent bind.
            FilterAdapter.this.listener.onItemClick(view, this.position);
        }

        public void bind(AppConfig hashMap, int i) {
            this.position = i;
            // The label "Original" is replaced by a localized string resource, and any other label
            // is shown as is.
            if ("Original".equals(hashMap.info.label)) {
                this.title.setText(R.string.a9e);
            } else {
                this.title.setText(hashMap.info.label);
            }
            // sourceType 0 loads the drawable resource iconRes and 1 loads info.path. Any other
            // value leaves the thumbnail unchanged, so a recycled row keeps its earlier image.
            if (hashMap.info.sourceType == 0) {
                ((RequestBuilder) ((RequestBuilder) Glide.with(this.root.getContext()).load(Integer.valueOf(hashMap.iconRes)).diskCacheStrategy(DiskCacheStrategy.ALL)).skipMemoryCache(false)).into(this.thumbnail);
            } else if (hashMap.info.sourceType == 1) {
                ((RequestBuilder) Glide.with(this.root.getContext()).load(hashMap.info.path).diskCacheStrategy(DiskCacheStrategy.ALL)).into(this.thumbnail);
            }
            if (FilterAdapter.this.selectedMode) {
                // MEASURED_STATE_MASK is 0xFF000000, which is opaque black. The -1 below is
                // 0xFFFFFFFF, which is opaque white.
                this.title.setTextColor(ViewCompat.MEASURED_STATE_MASK);
            } else {
                this.title.setTextColor(-1);
            }
            // The background is cleared first, so a recycled row does not carry over an earlier
            // selection highlight.
            this.container.setBackgroundResource(0);
            // When forwardBitsO is true, the seek bar row is shown with the stored progress, and
            // no selection highlight is drawn even for a selected item.
            if (hashMap.info.forwardBitsO) {
                this.progressRow.setVisibility(View.VISIBLE);
                this.seekBar.setVisibility(View.VISIBLE);
                this.seekBar.setProgress(hashMap.info.progress);
            } else {
                this.progressRow.setVisibility(View.GONE);
                this.seekBar.setVisibility(View.GONE);
                if (hashMap.selected) {
                    this.container.setBackgroundResource(R.drawable.et);
                }
            }
            FilterAdapter.this.applyRotation(this.thumbnail, i);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }
}
