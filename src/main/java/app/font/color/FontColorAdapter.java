/*
 * Binds a list of color ints to swatch views in a RecyclerView and tracks one selected position.
 * Each bind paints the swatch, marks it selected when its position equals selectedPosition, and
 * installs a click handler that captures that position and color. A click updates
 * selectedPosition, redraws every row, then reports the color to the registered listener.
 * setSelectedColor and setColors change state without refreshing, so the caller must call a notify
 * method afterwards for the change to show.
 */
package app.font.color;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import com.abc.camera.text.widget.TextColorView;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class FontColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setColors is called; every reader checks for null or empty before indexing.
     */
    public ArrayList<Integer> colors;
    /**
     * -1 means nothing is selected, since no adapter position equals it.
     */
    public int selectedPosition = -1;
    public ColorSelectListener listener;

    public static final class ColorViewHolder extends RecyclerView.ViewHolder {
        public TextColorView colorView;

        public ColorViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            colorView = (TextColorView) view.findViewById(R.id.tc_view);
        }

        public final TextColorView getColorView() {
            return colorView;
        }
    }

    /**
     * Handles a click on one row; the position and color were captured when that row was bound.
     */
    public static final void onItemClick(FontColorAdapter fontColorAdapter, int i, Integer num, View view) {
        Intrinsics.checkNotNullParameter(fontColorAdapter, "this$0");
        fontColorAdapter.selectedPosition = i;
        // A full refresh is needed so the previously selected row is rebound and loses its
        // selected state.
        fontColorAdapter.notifyDataSetChanged();
        // A null entry still moves the selection but never reaches the listener.
        if (num != null) {
            int intValue = num.intValue();
            ColorSelectListener colorSelectListener = fontColorAdapter.listener;
            if (colorSelectListener != null) {
                colorSelectListener.onColorSelected(intValue);
            }
        }
    }

    @Override
    public int getItemCount() {
        Collection collection = this.colors;
        if (!(collection == null || collection.isEmpty())) {
            ArrayList<Integer> arrayList = this.colors;
            Intrinsics.checkNotNull(arrayList);
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof ColorViewHolder) {
            ArrayList<Integer> arrayList = this.colors;
            // A null entry leaves the swatch background unchanged; only the selected state and
            // click handler are still set.
            Integer color = arrayList == null ? null : arrayList.get(i);
            if (color != null) {
                int intValue = color.intValue();
                TextColorView colorView = ((ColorViewHolder) holder).getColorView();
                if (colorView != null) {
                    colorView.setContentBackgroundColor(intValue);
                }
            }
            TextColorView colorView2 = ((ColorViewHolder) holder).getColorView();
            if (colorView2 != null) {
                colorView2.setSelected(this.selectedPosition == i);
            }
            // The lambda keeps this bind's position and color, which stay current because every
            // click rebinds all rows.
            holder.itemView.setOnClickListener(clicked -> onItemClick(this, i, color, clicked));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.font_color_item_view, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context).inflate(\n                R.layout.font_color_item_view, parent,\n                false\n            )");
        return new ColorViewHolder(inflate);
    }

    // Marks the first position holding the given color as selected, without refreshing the views.
    public final void setSelectedColor(@ColorInt int color) {
        if (getItemCount() <= 0) {
            return;
        }
        int index = 0;
        ArrayList<Integer> arrayList = this.colors;
        Intrinsics.checkNotNull(arrayList);
        int size = arrayList.size() - 1;
        if (size >= 0) {
            // Linear scan for the first equal value: with colors [red, blue, red] and red,
            // selectedPosition becomes 0; with no match it keeps its old value.
            while (true) {
                int next = index + 1;
                ArrayList<Integer> arrayList2 = this.colors;
                Intrinsics.checkNotNull(arrayList2);
                Integer num = arrayList2.get(index);
                if (num != null && num.intValue() == color) {
                    this.selectedPosition = index;
                    return;
                } else if (next <= size) {
                    index = next;
                } else {
                    return;
                }
            }
        }
    }

    // Clears the previously held list before taking the new one.
    public final void setColors(ArrayList<Integer> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "data");
        // The previous list object is emptied in place before the field is pointed at the new one;
        // selectedPosition is not reset.
        ArrayList<Integer> arrayList2 = this.colors;
        if (arrayList2 != null) {
            arrayList2.clear();
        }
        this.colors = arrayList;
    }

    public final void setColorSelectListener(ColorSelectListener colorSelectListener) {
        Intrinsics.checkNotNullParameter(colorSelectListener, "fontColorSelectListener");
        this.listener = colorSelectListener;
    }
}
