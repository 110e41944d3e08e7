/*
 * Shows a list of GradeItem entries as equal square cells and tracks one highlighted position.
 * Taps go to an optional listener. A tap saves the old position, stores the new one, calls the
 * listener and rebinds every cell so the check mark moves. Each item also has its own selected
 * flag, which selectAll and setCurrentChecked change without moving the highlight. Items stay null
 * until setItems is called, and most methods treat a null list as empty.
 */
package app.mitetix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.CameraApp;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.common.face.util.screen.StringDecoder;

public final class TapPositionAdapter extends RecyclerView.Adapter<TapPositionAdapter.PositionViewHolder> {
    /**
     * Null until setItems runs, which stores the caller's list reference as is.
     */
    public List<? extends GradeItem> items;
    public OnItemSelectedListener listener;
    // Four square items per row, with 52dp of horizontal spacing in total
    public float itemSize = ((StringDecoder.getScreenWidth(CameraApp.Companion.getGlobalContext()) - StringDecoder.dpToPx(CameraApp.Companion.getGlobalContext(), 52.0f)) / 4);
    /**
     * Index of the highlighted cell; it starts at 0, so the first item is highlighted before any
     * tap.
     */
    public int selectedPosition;

    /**
     * Position that was highlighted just before the latest tap, used only to detect a repeat tap
     * on the same cell.
     */
    public int prevSelected;

    /**
     * The old position is saved before it is overwritten, so the listener's flag is true only for
     * a repeat tap: with 2 highlighted, tapping 2 gives true and tapping 3 gives false. The full
     * refresh then rebinds all cells, so the old cell loses its check mark.
     */
    public static final void onItemClicked(TapPositionAdapter tapPositionAdapter, int i, GradeItem gradeItem, View view) {
        Intrinsics.checkNotNullParameter(tapPositionAdapter, "this$0");
        Intrinsics.checkNotNullParameter(gradeItem, "$dataBean");
        tapPositionAdapter.prevSelected = tapPositionAdapter.selectedPosition;
        tapPositionAdapter.selectedPosition = i;
        OnItemSelectedListener onItemSelectedListener = tapPositionAdapter.listener;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(gradeItem, tapPositionAdapter.prevSelected == i, i);
        }
        tapPositionAdapter.notifyDataSetChanged();
    }

    public static final class PositionViewHolder extends RecyclerView.ViewHolder {
        public final View badge;
        public final View checkMark;
        public final View container;
        public final ImageView image;
        public final TextView label;

        /**
         * Finds the child views once and sizes the root as a square with side i pixels.
         */
        public PositionViewHolder(View view, int i) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.akq);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById<View>(R.id.rl_container)");
            this.container = findViewById;
            this.image = (ImageView) view.findViewById(R.id.a1r);
            this.checkMark = view.findViewById(R.id.a2j);
            this.label = (TextView) view.findViewById(R.id.b19);
            this.badge = view.findViewById(R.id.a95);
            // This changes the layout params created during inflation against the parent, so the
            // row must be inflated with a parent for these params to exist.
            view.getLayoutParams().width = i;
            view.getLayoutParams().height = i;
        }

        public final View getContainer() {
            return this.container;
        }

        /**
         * Here z is whether this cell is the adapter's highlighted position; it drives the check
         * mark, not the item's own selected flag.
         */
        public final void bind(GradeItem gradeItem, boolean z) {
            Intrinsics.checkNotNullParameter(gradeItem, "bean");
            this.checkMark.setVisibility(z ? View.VISIBLE : View.GONE);
            this.label.setText(gradeItem.getTitle());
            this.image.setImageResource(gradeItem.getIconRes());
            if (z && !gradeItem.isUnlocked()) {
                this.badge.setVisibility(View.GONE);
            } else {
                this.badge.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        List<? extends GradeItem> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.listener = onItemSelectedListener;
    }

    /**
     * Sets every item's own selected flag to true, leaves selectedPosition unchanged and redraws
     * all cells.
     */
    public final void selectAll() {
        List<? extends GradeItem> list = this.items;
        if (list != null) {
            Iterator<? extends GradeItem> it = list.iterator();
            while (it.hasNext()) {
                ((GradeItem) it.next()).setSelected(true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * With no items, getItemCount returns 0 and nothing happens; otherwise only the highlighted
     * item's flag changes and only that one cell is refreshed.
     */
    public final void setCurrentChecked(boolean z) {
        int itemCount = getItemCount();
        if ((this.selectedPosition >= 0 && this.selectedPosition < itemCount)) {
            List<? extends GradeItem> list = this.items;
            GradeItem gradeItem = list == null ? null : list.get(this.selectedPosition);
            if (gradeItem == null) {
                return;
            }
            gradeItem.setSelected(z);
            notifyItemChanged(this.selectedPosition);
        }
    }

    @Override
    public PositionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.a50, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context)\n                .inflate(R.layout.item_tap_position_view, parent, false)");
        // Truncates the float itemSize to whole pixels, so every holder from this adapter gets the
        // same side length.
        return new PositionViewHolder(inflate, (int) this.itemSize);
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Out-of-range positions are ignored without a refresh, including any position while the list
     * is null or empty.
     */
    public final void setSelectedPosition(int i) {
        if (i >= 0 && i < getItemCount()) {
            this.selectedPosition = i;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null only when no list is set; otherwise it indexes the list at selectedPosition
     * directly.
     */
    public final GradeItem getSelectedItem() {
        List<? extends GradeItem> list = this.items;
        if (list == null) {
            return null;
        }
        return list.get(this.selectedPosition);
    }

    @Override
    public void onBindViewHolder(PositionViewHolder positionViewHolder, int i) {
        Intrinsics.checkNotNullParameter(positionViewHolder, "holder");
        List<? extends GradeItem> list = this.items;
        GradeItem gradeItem = list == null ? null : list.get(i);
        if (gradeItem == null) {
            return;
        }
        positionViewHolder.bind(gradeItem, this.selectedPosition == i);
        // A new click listener is attached on every bind and captures this position and item, so a
        // recycled holder reports the item it shows now.
        positionViewHolder.getContainer().setOnClickListener(view -> onItemClicked(this, i, gradeItem, view));
    }

    /**
     * Replaces the list and redraws everything, but selectedPosition keeps its value even if it is
     * past the end of the new list.
     */
    public final void setItems(List<? extends GradeItem> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    public interface OnItemSelectedListener {
        /**
         * The flag z is true when the tapped position equals the one highlighted before the tap,
         * and i is the tapped position.
         */
        void onItemSelected(GradeItem gradeItem, boolean z, int i);
    }
}
