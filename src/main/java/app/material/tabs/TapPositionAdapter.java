package app.material.tabs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.lanlevel.cameraaccts.R;

import app.gender.flow.AgeLabel;
import app.ui.base.BaseRecyclerAdapter;

/**
 * The tap positions of GeneralTapPositionView: one row per label with its title; the row at the
 * selected index shows as selected. A tap hands the row's view and index to the item click
 * listener.
 */
public final class TapPositionAdapter extends BaseRecyclerAdapter<AgeLabel> {
    public Integer selectedIndex;

    public final Integer getSelectedIndex() {
        return selectedIndex;
    }

    public final void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public final void setData(List<AgeLabel> data, int selectedIndex) {
        this.selectedIndex = selectedIndex;
        setData(data);
    }

    public final void setItemClickListener(Function2<? super View, ? super Integer, Unit> listener) {
        setClickListener(listener);
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder holder, int position) {
        AgeLabel label = getData(position);
        if (label == null) {
            return;
        }
        TextView title = holder.itemView.findViewById(R.id.tv_title);
        if (title != null) {
            title.setText(label.getTitle());
        }
        holder.itemView.setSelected(selectedIndex != null && selectedIndex == position);
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(getLayoutInflater(parent.getContext()).inflate(R.layout.item_tap_position, parent, false));
    }
}
