/*
 * A recycler adapter that shows items as thumbnail cells, highlights the one matching the current
 * selection and reports taps to a listener. The selection lives in the adapter's selected field.
 * Changing it rebinds every row, so each holder recomputes its own highlight from that field.
 */
package app.mitetix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.camera.order.CameraUtils2;
import app.camera.core.util.material.model.bean.IllegalStateFailure;
import app.ui.base.BaseRecyclerAdapter;

import com.abc.camera.view.MaterialListLayout;
import com.bumptech.glide.Glide;
import com.lanlevel.cameraaccts.R;

public class ItemAdapter extends BaseRecyclerAdapter<IllegalStateFailure> {
    public static class ItemViewHolder extends BaseRecyclerAdapter.ItemViewHolder {
        public final FrameLayout frame;
        public final ImageView image;
        public final TextView title;
        public final MaterialListLayout.AppContext listener;

        public ItemViewHolder(View itemView, MaterialListLayout.AppContext listener) {
            super(itemView);
            this.frame = itemView.findViewById(R.id.rt);
            this.image = itemView.findViewById(R.id.a0a);
            this.title = itemView.findViewById(R.id.b4c);
            this.listener = listener;
        }

        public void bind(IllegalStateFailure item, IllegalStateFailure selected, int position) {
            // This is a suffix match, not equality. With a selected path of "a.png", an item at
            // "x/a.png" is highlighted too. A null selection highlights nothing.
            boolean isSelected = selected != null && item.getPath().endsWith(selected.getPath());
            frame.setBackgroundResource(isSelected ? R.drawable.og : R.color.st);
            // The image is requested at 400x400 whatever the cell's actual size.
            Glide.with(itemView).load(item.getImageUrl()).override(400, 400).into(image);
            title.setText(item.getTitle());
            frame.setOnClickListener(v -> {
                if (listener != null) {
                    // The position is captured at bind time, so it is the index as of this row's
                    // last rebind.
                    listener.onItemSelected(position, item);
                }
            });
        }
    }

    public final MaterialListLayout.AppContext listener;
    public IllegalStateFailure selected = null;

    public ItemAdapter(MaterialListLayout.AppContext listener) {
        super();
        this.listener = listener;
    }

    public void setSelected(IllegalStateFailure item) {
        this.selected = item;
        // All rows are rebound, so both the previously selected row and the newly selected row
        // refresh their backgrounds.
        notifyItemRangeChanged(0, getItems().size(), false);
    }

    /**
     * Uses exact path equality, unlike the suffix test in bind, and selects the match as a side
     * effect.
     */
    public int findItemIndex(String path) {
        int index = 0;
        for (IllegalStateFailure item : getItems()) {
            if (item.getPath().equals(path)) {
                setSelected(item);
                return index;
            }
            index++;
        }

        // With no match, this returns the item count, one past the last index, and the selection
        // is left unchanged.
        return index;
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerAdapter.ItemViewHolder holder, int position) {
        IllegalStateFailure data = getData(position);
        // Binding is skipped when getData yields null for this position.
        if (data == null) {
            return;
        }
        if (holder instanceof ItemViewHolder){
            ((ItemViewHolder) holder).bind(data, selected, position);
        }
    }

    @Override
    public BaseRecyclerAdapter.ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View inflate = getLayoutInflater(parent.getContext()).inflate(R.layout.a30, parent, false);

        int screenWidth = (int) CameraUtils2.getScreenWidth(inflate.getContext());
        // Each cell is 1/4.5 of the screen width. For example, 1080 px gives 240 px, so about four
        // and a half cells fit across.
        inflate.getLayoutParams().width = (int) (screenWidth / 4.5f);

        return new ItemViewHolder(inflate, listener);
    }
}
